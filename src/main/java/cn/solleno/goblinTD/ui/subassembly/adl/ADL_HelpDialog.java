/*
 * Backs a help screen that closes when its full-size background button is tapped; the UI and data
 * steps do nothing.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_HelpDialog;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_HelpDialog extends AsynchronousDialogListenerImpl {
	/**
	 * 按钮，帮助背景
	 */
	public Button button_help_bg   = null;
	
	@Override
	protected void initUI(final Service_Transaction serviceTransaction, final Activity activity,
			final AsynchronousDialog asynchronousDialog) throws Exception {
	}

	@Override
	protected void initEvent(final Service_Transaction serviceTransaction, Activity activity,
			final AsynchronousDialog asynchronousDialog) throws Exception {
		button_help_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared US_HelpDialog handle is cleared here in the click handler, since this
				// class does not override onDismiss.
				asynchronousDialog.dismiss();
				US_HelpDialog.currDialog = null;
			}
		});
	}

	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
	}
}
