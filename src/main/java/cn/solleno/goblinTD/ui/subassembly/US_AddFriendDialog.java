/*
 * Add-friend dialog that shows the dialog_af layout inside the MainFrame container. create builds
 * it on the Activity held by Service_Transaction, shows it, and records it in the static
 * currDialog so other code can reach the open instance. If show throws MalformedURLException, the
 * error is printed and null is returned, and currDialog keeps its previous value.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_AddFriendDialog extends AsynchronousDialogPlus {
	public static US_AddFriendDialog currDialog = null;

	public US_AddFriendDialog(Activity activity) {
		super(activity, R.id.MainFrame, R.layout.dialog_af);
	}

	/**
	 * 自己的监听器
	 * 
	 * @param activity
	 * @param asynchronousDialogListener
	 */
	public US_AddFriendDialog(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.MainFrame, R.layout.dialog_af,
				asynchronousDialogListener);
	}

	public static US_AddFriendDialog create(
			AsynchronousDialogListener asynchronousDialogListener) {
		US_AddFriendDialog dialog_friend = null;
		try {
			Service_Transaction serviceTransaction = Service_Transaction
					.getInstance();
			dialog_friend = new US_AddFriendDialog(
					(Activity) serviceTransaction.getContext(),
					asynchronousDialogListener);
			dialog_friend.show();
			// Set only after show has returned, so a failed show never replaces the recorded
			// dialog.
			currDialog = dialog_friend;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			dialog_friend = null;
		}
		return dialog_friend;
	}
}
