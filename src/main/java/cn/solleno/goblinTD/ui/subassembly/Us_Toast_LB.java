/*
 * Builds a custom Toast from the toast_lb_show layout that shows a stage label, a description and
 * a ranking number on a button. It is centred vertically and uses the duration the caller gives.
 * The context must be an Activity, because it supplies the layout inflater and the lookup of the
 * inflation root.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.solleno.goblinTD.R;

public class Us_Toast_LB {
	/**
	 * Private, so the class is used only through its static factory.
	 */
	private Us_Toast_LB(Context context){
		
	}
	
	public static Toast makeText(Context context,String stage,String description, int Rankings,int longTime){
		// ClassCastException if the context is not an Activity.
		Activity activity=(Activity) context;
		LayoutInflater inflater=activity.getLayoutInflater();
		View layout=inflater.inflate(R.layout.toast_lb_show, (ViewGroup) activity.findViewById(R.id.toast_lb_main));
		TextView tView=(TextView)layout.findViewById(R.id.toast_lb_stage);
		TextView tViewD=(TextView)layout.findViewById(R.id.toast_lb_lb);
		Button tButtonD=(Button)layout.findViewById(R.id.toast_lb_image);
		// Concatenating with "" turns the int into text, for example 3 becomes "3". A bare int
		// would go to setText(int), which treats it as a string resource id.
		tButtonD.setText(""+Rankings);
		tView.setText(stage);	
		tViewD.setText(description);
		Toast toast=new Toast(activity);
		toast.setView(layout);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		// Passed straight to Toast.setDuration, which expects Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		toast.setDuration(longTime);
		// Returned unshown; the caller must call show().
		return toast;
		}
	
}
