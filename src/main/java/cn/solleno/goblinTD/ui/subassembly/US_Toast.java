/*
 * Static helpers that build, but do not show, a custom Toast from the toast layout. A string
 * resource or text is placed in the tv_toast_bg TextView in a chosen colour (white by default),
 * and the toast is centred vertically. The caller must call show().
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

public class US_Toast {

	// Can't be instantiated!
	private US_Toast(Context context) {
	}

	/**
	 * Resolves the resource id to text, then falls through to the white-text overload.
	 */
	public static Toast makeText(Context context, int strid, int longtime) {
		String str = context.getString(strid);
		return makeText(context, str, longtime);
	}

	public static Toast makeText(Context context, CharSequence str, int longtime) {
		return makeText(context, str, longtime, Color.WHITE);
	}

	/**
	 * The context must be an Activity, or the cast throws ClassCastException. longtime goes
	 * straight to setDuration, so it should be a Toast duration such as LENGTH_SHORT or
	 * LENGTH_LONG.
	 */
	public static Toast makeText(Context context, CharSequence str,
			int longtime, int color) {
		Activity activity = (Activity) context;
		LayoutInflater inflater = activity.getLayoutInflater();
		// 注意使用的是toast.xml文件
		View layout = inflater.inflate(R.layout.toast,
				(ViewGroup) activity.findViewById(R.id.toast_layout_root));
		// 显示信息
		TextView tView = (TextView) layout.findViewById(R.id.tv_toast_bg);
		tView.setText(str);
		tView.setTextColor(color);
		Toast toast = new Toast(activity);
		toast.setView(layout);
		// Centred vertically with zero x and y offsets.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setDuration(longtime);

		return toast;
	}
}
