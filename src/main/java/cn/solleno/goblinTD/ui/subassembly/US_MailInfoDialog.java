/*
 * Shows the mail detail dialog in the MainFrame container of the activity held by the transaction
 * service. The latest dialog opened through create is kept in a static field.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_MailInfoDialog extends AsynchronousDialogPlus {
	
public static US_MailInfoDialog currDialog = null;
	
	public US_MailInfoDialog(final Activity pContext) {
		super(pContext, R.id.MainFrame, R.layout.dialog_mail_info);
	}
	
	public US_MailInfoDialog(final Activity pContext, final AsynchronousDialogListener Callback) {
		super(pContext, R.id.MainFrame, R.layout.dialog_mail_info, Callback);
	}
	
	/**
	 * getContext() is cast to Activity, so the transaction service must hold an Activity.
	 * currDialog is set only after show() returns. If MalformedURLException is thrown, the trace
	 * is printed, null is returned and currDialog keeps its previous value.
	 */
	public static US_MailInfoDialog create(final AsynchronousDialogListener Callback)
	{
		try {

			Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			US_MailInfoDialog mailInfoDialog = new US_MailInfoDialog((Activity)serviceTransaction.getContext(), Callback);
			mailInfoDialog.show();
			currDialog = mailInfoDialog;
			return mailInfoDialog;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return null ;
	}
}
