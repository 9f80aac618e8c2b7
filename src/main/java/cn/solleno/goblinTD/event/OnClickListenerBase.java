/*
 * Abstract Android click listener that stores an Activity and a Handler for subclasses; onClick is
 * left for them to implement.
 */
package cn.solleno.goblinTD.event;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

public abstract class OnClickListenerBase implements View.OnClickListener {

	protected Activity activity = null;
	protected Handler mHandler = null;

	public OnClickListenerBase(Activity pActivity,Handler pHandler) {
		activity = pActivity;
		mHandler = pHandler;
	}
	
}
