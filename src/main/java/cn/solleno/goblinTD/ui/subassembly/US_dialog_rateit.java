/*
 * Shows the rate-it dialog from the dialog_rateit layout inside MainFrame, using the Activity from
 * the Service_Transaction singleton's context. Before show(), create dismisses the rate-it dialog
 * recorded in currDialog, then records the new one.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog_Rateit;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class US_dialog_rateit extends AsynchronousDialog {

	public static US_dialog_rateit currDialog=null;
	/**
	 * Typed to ADL_Dialog_Rateit, so no cast is needed.
	 */
	public US_dialog_rateit(Activity activity, ADL_Dialog_Rateit listener) {
		super(activity,R.id.MainFrame, R.layout.dialog_rateit,listener);
	}

	public static US_dialog_rateit create(ADL_Dialog_Rateit adl){
		US_dialog_rateit dialog=null;
		try {
			Service_Transaction serviceTransaction=Service_Transaction.getInstance();
			dialog=new US_dialog_rateit((Activity)serviceTransaction.getContext(),adl);
			if(currDialog!=null){
				currDialog.dismiss();
				currDialog=null;
			}
			dialog.show();
			currDialog=dialog;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// Null if a MalformedURLException was caught before construction.
		return dialog;
	}
}
