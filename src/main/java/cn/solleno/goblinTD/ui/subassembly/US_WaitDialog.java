/*
 * Shows a wait dialog from the dialog_wait layout inside MainFrame, and keeps at most one of them
 * on screen through the static currDialog slot. create takes the Activity from the
 * Service_Transaction singleton's context, dismisses any wait dialog already recorded, then shows
 * the new one and records it.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_WaitDialog extends AsynchronousDialog {
	
	public static US_WaitDialog currDialog=null;
	
	public US_WaitDialog(Activity activity) {
		super(activity, R.id.MainFrame, R.layout.dialog_wait);		
	}
	
	public US_WaitDialog(Activity activity, AsynchronousDialogListener listener) {
		super(activity, R.id.MainFrame, R.layout.dialog_wait, listener);
	}

	public static US_WaitDialog create(AsynchronousDialogListener adl){
		US_WaitDialog wd=null;
		try {
			Service_Transaction serviceTransaction=Service_Transaction.getInstance();
			wd=new US_WaitDialog((Activity)serviceTransaction.getContext(),adl);
			if(currDialog!=null){
				currDialog.dismiss();
				currDialog=null;
			}
			wd.show();
			currDialog=wd;
			
		} catch (MalformedURLException e) {		
			e.printStackTrace();
		}
		// Null if a MalformedURLException was caught before the dialog was constructed, so callers
		// must check the result.
		return wd;
	}
}
