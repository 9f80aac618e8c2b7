/*
 * Builds and shows the dialog with the dialog_view_rd layout in the MainFrame view. The
 * Service_Transaction context is cast to an Activity to host it, and the last dialog made through
 * create() is remembered in currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_RDViewDialog extends AsynchronousDialogPlus {
	static public US_RDViewDialog currDialog = null;

	public US_RDViewDialog(final Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_view_rd);
	}

	public US_RDViewDialog(final Activity pActivity,
			final AsynchronousDialogListener pDialogListener) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_view_rd,
				pDialogListener);
	}

	/**
	 * A MalformedURLException in the try is only printed. The result is null if it comes before
	 * construction, and currDialog is updated only after show() succeeds.
	 */
	public static US_RDViewDialog create(AsynchronousDialogListener adl_view) {
		US_RDViewDialog rd = null;
		try {
			Service_Transaction st = Service_Transaction.getInstance();

			rd = new US_RDViewDialog((Activity) st.getContext(), adl_view);
			rd.show();
			currDialog = rd;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return rd;
	}

}
