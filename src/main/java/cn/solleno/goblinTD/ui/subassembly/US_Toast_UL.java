/*
 * Builds, but does not show, a centred toast that only displays the fixed toast_uplevel layout,
 * with no text set from code.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.solleno.goblinTD.R;

public class US_Toast_UL {

	// Can't be instantiated!
	private US_Toast_UL(Context context) {
	}

	/**
	 * The context must be an Activity. Any failure, including the cast, is printed and null is
	 * returned, so callers must check before calling show().
	 */
	public static Toast makeText(Context context, int longtime) {

		try {
			Activity activity = (Activity) context;
			LayoutInflater inflater = activity.getLayoutInflater();
			View layout = inflater
					.inflate(R.layout.toast_uplevel,
							(ViewGroup) activity.findViewById(R.id.rr_toast_ul_root));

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
}
