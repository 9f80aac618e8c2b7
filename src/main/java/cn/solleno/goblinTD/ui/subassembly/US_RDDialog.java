/*
 * Builds and shows the dialog with the dialog_rd layout inside the MainFrame view. Before showing
 * it, create() hands the Service_Transaction context to the listener. The last dialog built
 * through create() is kept in currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_RDDialog;

import java.net.MalformedURLException;

public class US_RDDialog extends AsynchronousDialogPlus {
	/**
	 * Set only by create(), after show() returns, and never cleared here. A dialog built with a
	 * constructor directly is not recorded.
	 */
	static public US_RDDialog currDialog = null;

	public US_RDDialog(final Activity pActivity) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_rd);
	}

	public US_RDDialog(final Activity pActivity,
			final ADL_RDDialog pDialogListener) {
		super(pActivity, R.id.MainFrame, R.layout.dialog_rd, pDialogListener);
	}

	/**
	 * A MalformedURLException raised in the try is printed and not rethrown. If it comes before
	 * construction, null is returned. If show() throws, the unshown dialog is returned and
	 * currDialog keeps its old value.
	 */
	public static US_RDDialog create(ADL_RDDialog adlRDDialog) {
		US_RDDialog rd = null;
		try {
			Service_Transaction st = Service_Transaction.getInstance();

			// The listener gets the context before the dialog is built, so it can use it from the
			// first callback.
			adlRDDialog.setContext(st.getContext());

			rd = new US_RDDialog((Activity) st.getContext(), adlRDDialog);
			rd.show();
			currDialog = rd;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return rd;
	}

}
