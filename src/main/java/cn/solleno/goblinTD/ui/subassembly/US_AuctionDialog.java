/*
 * Auction dialog that shows the dialog_auction layout inside the MainFrame container. create
 * builds it on the Activity from Service_Transaction, shows it, and stores it in the static
 * currDialog for later access. If show throws MalformedURLException, the error is printed and null
 * is returned, while currDialog keeps whatever dialog it held before.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 拍卖
 */

public class US_AuctionDialog extends AsynchronousDialogPlus {
	public static US_AuctionDialog currDialog = null;

	public US_AuctionDialog(Activity activity) {
		super(activity, R.id.MainFrame, R.layout.dialog_auction);
	}

	/**
	 * 自己的监听器
	 * 
	 * @param activity
	 * @param asynchronousDialogListener
	 */
	public US_AuctionDialog(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.MainFrame, R.layout.dialog_auction,
				asynchronousDialogListener);
	}

	public static US_AuctionDialog create(
			AsynchronousDialogListener asynchronousDialogListener) {
		US_AuctionDialog dialog_auction = null;
		try {
			Service_Transaction serviceTransaction = Service_Transaction
					.getInstance();
			dialog_auction = new US_AuctionDialog(
					(Activity) serviceTransaction.getContext(),
					asynchronousDialogListener);
			dialog_auction.show();
			// Recorded only after a successful show, so the field never points at a dialog that
			// failed to open.
			currDialog = dialog_auction;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			dialog_auction = null;
		}
		return dialog_auction;
	}
}
