/*
 * Builds and shows the royal shop dialog from the dialog_royal_shop layout in the MainFrame view.
 * create() takes its Activity from the Service_Transaction context and keeps the newest dialog it
 * made in the static currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_RoyalShopDialog extends AsynchronousDialogPlus {
	static public US_RoyalShopDialog currDialog = null;

	public US_RoyalShopDialog(final Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_royal_shop);
	}

	public US_RoyalShopDialog(final Activity pActivity,
			final AsynchronousDialogListener pDialogListener) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_royal_shop,
				pDialogListener);
	}

	/**
	 * A MalformedURLException is printed rather than thrown. Callers must handle a null result,
	 * and currDialog stays unchanged whenever show() is not reached or fails.
	 */
	public static US_RoyalShopDialog create(
			AsynchronousDialogListener adlShopDialog) {
		US_RoyalShopDialog shop = null;
		try {
			Service_Transaction st = Service_Transaction.getInstance();

			shop = new US_RoyalShopDialog((Activity) st.getContext(),
					adlShopDialog);
			shop.show();
			currDialog = shop;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return shop;
	}

}
