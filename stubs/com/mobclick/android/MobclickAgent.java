/*
 * Stand-in for the Umeng analytics SDK (com.mobclick.android.MobclickAgent): there is no
 * analytics service here; events only go to the log.
 */
package com.mobclick.android;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	/** The SDK would report uncaught errors from here on. */
	public static void onError(Context context) {
	}

	/**
	 * Empty in this stub, while the Umeng SDK starts timing a session in onResume and ends and
	 * reports it in onPause.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String event, String label) {
		Log.d("MobclickAgent", event + ": " + label);
	}
}
