/*
 * Stand-in for the Umeng feedback SDK (com.dramenia.UMFeedbackService): there is no feedback
 * service here, so the feedback screen is a dialog that says so, and no reply ever comes.
 */
package com.dramenia;

import android.app.AlertDialog;
import android.content.Context;

public class UMFeedbackService {

	public static void openUmengFeedbackSDK(Context context) {
		new AlertDialog.Builder(context).setTitle("Feedback").setMessage("There is no feedback service here.")
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/** No reply ever comes, so there is nothing to notify. */
	public static void enableNewReplyNotification(Context context, NotificationType type) {
	}
}
