/*
 * Shows the gold purchase dialog in the MainFrame container. Before showing it, create gives the
 * ADL_Pay callback the transaction service and the activity, then stores the dialog in a static
 * field.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Pay;

import java.net.MalformedURLException;

public class US_PayDialog extends AsynchronousDialogPlus {
	
	public static US_PayDialog currDialog = null;
		
	public US_PayDialog(final Activity pContext) {
		super(pContext, R.id.MainFrame, R.layout.dialog_pay_for_gold);
	}
	
	public US_PayDialog(final Activity pContext, ADL_Pay Callback) {
		super(pContext, R.id.MainFrame, R.layout.dialog_pay_for_gold, Callback);
	}
	
	public static US_PayDialog create(ADL_Pay Callback)
	{
		try {

			Service_Transaction serviceTransaction = Service_Transaction.getInstance();

			US_PayDialog payDialog = new US_PayDialog((Activity)serviceTransaction.getContext(), Callback);
			// The service and activity are set on the callback before show(), so they are in place
			// when the dialog opens. getContext() must be an Activity. On MalformedURLException,
			// null is returned and currDialog is unchanged.
			Callback.setMservice_Transaction(serviceTransaction);
			Callback.setContext((Activity)serviceTransaction.getContext());
			payDialog.show();
			currDialog = payDialog;
			return payDialog;
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
		
		return null ;
	}
}
