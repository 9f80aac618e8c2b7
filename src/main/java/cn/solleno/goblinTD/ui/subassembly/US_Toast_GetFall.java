/*
 * Builds, but does not show, a centred toast from the toast_getfall layout. It shows an image and
 * two text lines: a title and a description. No text colour is set, so the layout's own colours
 * apply.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;

public class US_Toast_GetFall {

	// Can't be instantiated!
	private US_Toast_GetFall(Context context) {
	}

	/**
	 * itemPic is a drawable resource id given to setImageResource. The context must be an
	 * Activity. longtime should be a Toast duration constant. The inflation parent is the view
	 * found by toast_layout_root, the same id US_Toast uses.
	 */
	public static Toast makeText(Context context, String title,
			CharSequence description, int itemPic, int longtime) {
		Activity activity = (Activity) context;
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater
				.inflate(R.layout.toast_getfall,
						(ViewGroup) activity
								.findViewById(R.id.toast_layout_root));
		// 显示信息
		TextView tView = (TextView) layout
				.findViewById(R.id.tv_toastGF_mess);
		TextView tViewD = (TextView) layout
				.findViewById(R.id.tv_toastGF_itemd);
		ImageView iView = (ImageView) layout
				.findViewById(R.id.iv_toastGF_itemPic);
		iView.setImageResource(itemPic);

		tView.setText(title);
		tViewD.setText(description);

		Toast toast = new Toast(activity);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(longtime);
		return toast;
	}
}
