/*
 * Friend-auction dialog that shows the dialog_auction_friend layout inside the MainFrame
 * container. create builds it on the Activity from Service_Transaction, shows it, and remembers it
 * in the static currDialog so other code can reach it. If show throws MalformedURLException, the
 * error is printed and null is returned, and currDialog stays unchanged.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 好友拍卖
 */

public class US_AuctionFriendDialog extends AsynchronousDialogPlus {
	public static US_AuctionFriendDialog currDialog = null;

	public US_AuctionFriendDialog(Activity activity) {
		super(activity, R.id.MainFrame, R.layout.dialog_auction_friend);
	}

	/**
	 * 自己的监听器
	 * 
	 * @param activity
	 * @param asynchronousDialogListener
	 */
	public US_AuctionFriendDialog(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.MainFrame, R.layout.dialog_auction_friend,
				asynchronousDialogListener);
	}

	public static US_AuctionFriendDialog create(
			AsynchronousDialogListener asynchronousDialogListener) {
		US_AuctionFriendDialog dialog_auction = null;
		try {
			Service_Transaction serviceTransaction = Service_Transaction
					.getInstance();
			dialog_auction = new US_AuctionFriendDialog(
					(Activity) serviceTransaction.getContext(),
					asynchronousDialogListener);
			dialog_auction.show();
			// Assigned after show returns, so a failed show leaves the previously recorded dialog
			// in place.
			currDialog = dialog_auction;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			dialog_auction = null;
		}
		return dialog_auction;
	}
}
