/*
 * Builds and shows the friend dialog from the frienddialog layout in the MainFrame container,
 * using the context of the Service_Transaction instance as the activity, and records it in
 * currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_FriendDialog extends AsynchronousDialogPlus {
	public static US_FriendDialog currDialog = null;

	public US_FriendDialog(Activity act) {
		super(act, R.id.MainFrame, R.layout.frienddialog);
	}
	
	public US_FriendDialog(Activity act,AsynchronousDialogListener asynchronousDialogListener) {
		super(act, R.id.MainFrame, R.layout.frienddialog,asynchronousDialogListener);
	}
	
	public static US_FriendDialog create(AsynchronousDialogListener asynchronousDialogListener) {
		try {
			Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			
			US_FriendDialog dialog = new US_FriendDialog((Activity) serviceTransaction.getContext(),asynchronousDialogListener);
			dialog.show();
			// Set only after show returns; when the try fails, null is returned and this field
			// keeps its earlier value.
			currDialog = dialog;
			return dialog;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
