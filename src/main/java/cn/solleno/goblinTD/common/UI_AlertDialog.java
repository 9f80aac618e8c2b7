/*
 * Static helpers that build Android dialogs from string resource ids: a progress dialog showing a
 * message, and a network-error alert with the app name as its title and optional retry and cancel
 * buttons.
 */
package cn.solleno.goblinTD.common;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.solleno.goblinTD.R;

public class UI_AlertDialog {

	/**
	 * The dialog is only built and returned, not shown, so the caller decides when to show and
	 * dismiss it.
	 */
	public static ProgressDialog getProgressDialog(Context ctx, int message) {
		ProgressDialog pDialog = new ProgressDialog(ctx);
		pDialog.setMessage(ctx.getString(message));
		return pDialog;
	}

	// alert 消息框
	public static void OnNetError(Context ctx,
			DialogInterface.OnClickListener onClickListenerAction,
			DialogInterface.OnClickListener onClickListenerCannel) {
		showAlertDialog(ctx, R.string.app_name, R.string.Loading_error,
				R.string.Loading_retry, R.string.Loading_cannel,
				onClickListenerAction, onClickListenerCannel);
	}

	private static void showAlertDialog(Context ctx, int title, int message,
			int actionTitle, int cannel,
			DialogInterface.OnClickListener onClickListenerAction,
			DialogInterface.OnClickListener onClickListenerCannel) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setTitle(title);
		builder.setMessage(message);

		// Each button is added only when its listener is non-null, so passing null for both shows
		// an alert with no buttons.
		if (onClickListenerAction != null) {
			builder.setPositiveButton(actionTitle, onClickListenerAction);
		}

		if (onClickListenerCannel != null) {
			builder.setNegativeButton(cannel, onClickListenerCannel);
		}
		// The Builder's show creates and displays the dialog, and no reference to it is kept, so
		// the buttons are the only way the caller can react to it.
		builder.show();
	}
}
