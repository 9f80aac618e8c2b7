/*
 * Bag panel that shows the dialog_bag layout inside the MainFrame container. create builds it on
 * the Activity from Service_Transaction, shows it and stores it in the static currDialog; if show
 * throws MalformedURLException, null is returned and currDialog is left unchanged.
 * reflushBagDialog asks the dialog's listener to reload its data, so the dialog must have been
 * created with an ADL_Bag listener.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Bag;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 背包面板
 */

public class US_BagDialog extends AsynchronousDialogPlus {
	public static US_BagDialog currDialog = null;

	public US_BagDialog(Activity activity) {
		super(activity, R.id.MainFrame, R.layout.dialog_bag);
	}

	/**
	 * 自己的监听器
	 * 
	 * @param activity
	 * @param asynchronousDialogListener
	 */
	public US_BagDialog(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.MainFrame, R.layout.dialog_bag,
				asynchronousDialogListener);
	}

	public static US_BagDialog create(
			AsynchronousDialogListener asynchronousDialogListener) {
		US_BagDialog dialog_shop = null;
		try {
			Service_Transaction serviceTransaction = Service_Transaction
					.getInstance();
			dialog_shop = new US_BagDialog(
					(Activity) serviceTransaction.getContext(),
					asynchronousDialogListener);
			dialog_shop.show();
			currDialog = dialog_shop;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			dialog_shop = null;
		}
		return dialog_shop;
	}
	
	/**
	 * 刷新背包
	 */
	public void reflushBagDialog(){
		try {
			// The cast assumes an ADL_Bag listener; only MalformedURLException is caught here, so
			// a listener of another type makes the cast throw out of this method.
			ADL_Bag adl_bag = ((ADL_Bag)this.getAsynchronousDialogListener());
			adl_bag.reflushData();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
