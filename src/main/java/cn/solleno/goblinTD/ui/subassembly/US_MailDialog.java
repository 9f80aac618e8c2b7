/*
 * Shows the mail dialog by inflating the mail layout into the MainFrame container of the activity
 * held by the transaction service. The shown dialog is stored in a static field so other code can
 * reach the open instance.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_MailDialog extends AsynchronousDialogPlus {

	public static US_MailDialog currDialog = null;
	
	public US_MailDialog(final Activity pContext) {
		super(pContext, R.id.MainFrame, R.layout.dialog_mail);
	}
	
	public US_MailDialog(final Activity pContext, final AsynchronousDialogListener Callback) {
		super(pContext, R.id.MainFrame, R.layout.dialog_mail, Callback);
	}
	
	/**
	 * Builds the dialog on the activity returned by getContext(), so that context must be an
	 * Activity. The dialog is stored in currDialog only after show() succeeds. On
	 * MalformedURLException the trace is printed, null is returned and currDialog keeps its old
	 * value.
	 */
	public static US_MailDialog create(final AsynchronousDialogListener Callback)
	{
		try {

			Service_Transaction serviceTransaction = Service_Transaction.getInstance();

			US_MailDialog mailDialog = new US_MailDialog((Activity)serviceTransaction.getContext(), Callback);
			mailDialog.show();
			currDialog = mailDialog;
			return mailDialog;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return null ;
	}
}
