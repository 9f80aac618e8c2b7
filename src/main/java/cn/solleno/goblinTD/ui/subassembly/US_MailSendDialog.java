/*
 * Shows the mail sending dialog in the MainFrame container. The create path hands the recipient
 * uid to the ADL_Mail callback, so that listener knows where the mail goes. The dialog that was
 * opened is kept in a static field.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Mail;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_MailSendDialog extends AsynchronousDialogPlus {
	
	public static US_MailSendDialog currDialog = null;
		
	public US_MailSendDialog(final Activity pContext, String uid) {
		super(pContext, R.id.MainFrame, R.layout.dialog_mail_send);
	}
	
	/**
	 * Callback must be an ADL_Mail. Any other listener type makes the cast throw
	 * ClassCastException, and a null one makes setUid throw NullPointerException.
	 */
	public US_MailSendDialog(final Activity pContext, String uid, final AsynchronousDialogListener Callback) {
		super(pContext, R.id.MainFrame, R.layout.dialog_mail_send, Callback);
		((ADL_Mail)Callback).setUid(uid);
	}
	
	/**
	 * Uses the activity from the transaction service and records the shown dialog in currDialog.
	 * It returns null after printing the trace if MalformedURLException occurs.
	 */
	public static US_MailSendDialog create(String uid, final AsynchronousDialogListener Callback)
	{
		try {

			Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			US_MailSendDialog mailSendDialog = new US_MailSendDialog((Activity)serviceTransaction.getContext(), uid, Callback);
			mailSendDialog.show();
			currDialog = mailSendDialog;
			return mailSendDialog;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		return null ;
	}

}
