/*
 * Builds, but does not show, a toast that describes the current time block. Service_Transaction
 * supplies the block id. That id names the drawable directly, and its last character picks the
 * title and description string resources. The description is filled with a percentage from the
 * configuration service.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.TextStyle;

public class US_Toast_TB {

	// Can't be instantiated!
	private US_Toast_TB(Context context) {
	}

	/**
	 * Returns null when Service_Transaction or its time-block service is missing. Any exception
	 * during the build is printed and also gives null, so callers must check before calling
	 * show().
	 */
	public static Toast makeText(Context context, int longtime) {

		try {
			Service_Transaction st = Service_Transaction.getInstance();
			if (st == null || st.service_TimeBlock == null) {
				return null;
			}

			String tbID = st.service_TimeBlock.getNowTB();

			Activity activity = (Activity) context;
			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater
					.inflate(R.layout.toast_timeblock,
							(ViewGroup) activity.findViewById(R.id.toast_layout_root));
			// 显示信息
			TextView tView = (TextView) layout
					.findViewById(R.id.tv_toastTB_mess);
			TextView tViewD = (TextView) layout
					.findViewById(R.id.tv_toastTB_itemd);
			ImageView iView = (ImageView) layout
					.findViewById(R.id.iv_toastTB_itemPic);

			// The time-block id itself is used as the drawable resource name.
			int picRID = R_Util.getR_IntValueByClassName(tbID,
					"drawable", context.getPackageName());

			// the last character of the time block id is its number
			int id = Integer.parseInt(tbID.charAt(tbID.length() - 1) + "");

			iView.setImageDrawable(context.getResources().getDrawable(picRID));
			tView.setText(getTitle(id, context));
			tViewD.setText(getDescription(id, context, st));

			Toast toast = new Toast(activity);
			toast.setView(layout);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.setDuration(longtime);
			return toast;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds the resource name from the number and looks it up by name. For example, id 3 gives
	 * tb_3_name, and that string is returned.
	 */
	private static String getTitle(int id, Context context) {
		String data = "tb_%s_name";
		data = String.format(data, id);
		int rid = R_Util.getR_IntValueByClassName(data, "string", context
				.getPackageName());

		return context.getString(rid);
	}

	/**
	 * The description template gets one argument: 100 times the configured value, followed by %. A
	 * value of 0.25 is inserted as 25.0% because float concatenation is used. The filled text is
	 * styled in red.
	 */
	private static CharSequence getDescription(int id, Context context,
			Service_Transaction st) {
		String data = "tb_%s_description";
		data = String.format(data, id);
		int rid = R_Util.getR_IntValueByClassName(data, "string", context
				.getPackageName());
		data = context.getString(rid);
		CharSequence ret;
		try {

			float value = st.service_Conf.getParams(context, "GBT", "1", ""
					+ id, "P1");
			data = String.format(data, 100 * value + "%");
			ret = TextStyle.getStyleTextCharSequence(data, Color.RED);
		} catch (Exception e) {
			ret = data;
		}
		return ret;
	}
}
