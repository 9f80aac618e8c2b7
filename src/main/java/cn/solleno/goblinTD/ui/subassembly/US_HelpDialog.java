/*
 * Shows the dialog_help layout through AndEngine's AsynchronousDialog and keeps at most one of
 * these open: create dismisses the previously stored dialog before showing the new one and storing
 * it in currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_HelpDialog extends AsynchronousDialog {
	public static US_HelpDialog currDialog = null;
	
	public US_HelpDialog(Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_help);
	}
	
	public US_HelpDialog(Activity pActivity, AsynchronousDialogListener aDL) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_help,aDL);
	}

	public static US_HelpDialog create(AsynchronousDialogListener aDL){
		try{
			Service_Transaction st = Service_Transaction.getInstance();
			US_HelpDialog dialog = new US_HelpDialog((Activity) st.getContext(), aDL);
			
			// The new dialog is built before the old one is closed. If getInstance throws, nothing
			// is dismissed and null is returned.
			if (currDialog != null) {
				currDialog.dismiss();
				currDialog = null;
			}
			
			dialog.show();
			currDialog = dialog;
			return dialog;
		}catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
