/*
 * Builds and shows the shop dialog from the dialog_shop layout in the MainFrame view. The Activity
 * host comes from the Service_Transaction context, and currDialog holds the last shop made through
 * create().
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_ShopDialog extends AsynchronousDialogPlus {
	static public US_ShopDialog currDialog = null;

	public US_ShopDialog(final Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_shop);
	}

	public US_ShopDialog(final Activity pActivity,
			final AsynchronousDialogListener pDialogListener) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_shop, pDialogListener);
	}

	/**
	 * A MalformedURLException is printed, not thrown. The result is null if it hits before
	 * construction, and currDialog only changes after show() completes.
	 */
	public static US_ShopDialog create(AsynchronousDialogListener adlShopDialog) {
		US_ShopDialog shop = null;
		try {
			Service_Transaction st = Service_Transaction.getInstance();

			shop = new US_ShopDialog((Activity) st.getContext(), adlShopDialog);
			shop.show();
			currDialog = shop;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return shop;
	}

}
