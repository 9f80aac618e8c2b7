/*
 * Builds, but does not show, a centred toast from the toast_blacktitle layout with two lines: a
 * title and an owner line, both in one colour. The convenience overload takes the title from the
 * map name for a level, and builds the owner line by formatting a string template with a user
 * name.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

public class US_ToastBlackTitle {

	// Can't be instantiated!
	private US_ToastBlackTitle(Context context) {
	}

	/**
	 * The map name comes from st.service_Map for the given level. The sns_commentTemplate_non
	 * string is run through String.format with userName, so the template needs a matching format
	 * specifier for the name. The text is always white.
	 */
	public static Toast makeText(Service_Transaction st, int level,
			String userName, int longtime) {
		String str = st.service_Map.getMapName(level);
		String owner = String.format(st.getContext().getString(
				R.string.sns_commentTemplate_non), userName);
		return makeText(st.getContext(), str, owner, longtime, Color.WHITE);
	}

	/**
	 * The context must be an Activity, or the cast throws. The title goes to tv_toast_bs_bg and
	 * the owner to tv_toast_bs_owner, both painted with the same colour.
	 */
	public static Toast makeText(Context context, CharSequence str,
			CharSequence owner, int longtime, int color) {
		Activity activity = (Activity) context;
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater
				.inflate(
						R.layout.toast_blacktitle,
						(ViewGroup) activity
								.findViewById(R.id.toast_bs_layout_root));
		// 显示信息
		TextView tView = (TextView) layout.findViewById(R.id.tv_toast_bs_bg);
		tView.setText(str);
		tView.setTextColor(color);

		TextView tView_owner = (TextView) layout
				.findViewById(R.id.tv_toast_bs_owner);
		tView_owner.setText(owner);
		tView_owner.setTextColor(color);
		Toast toast = new Toast(activity);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(longtime);
		return toast;
	}
}
