/*
 * Once an asynchronous dialog has been shown, this base listener fetches the current Activity from
 * the Service_Transaction singleton and passes itself to Activity_Util.fillID. It then calls the
 * subclass hooks initUI, initEvent and initData, in that order. Any exception from these steps is
 * printed and swallowed, so a failure in an early hook skips the later ones while the dialog stays
 * open. onShow and onDismiss do nothing, so subclasses only supply the three hooks.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.elromex.common.Activity_Util;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public  abstract class AsynchronousDialogListenerImpl implements AsynchronousDialogListener {
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	
	public void onShowed(AsynchronousDialog asynchronousDialog)  {
		try {
			Service_Transaction serviceTransaction=Service_Transaction.getInstance();
			// fillID runs before any subclass hook, so whatever it prepares on this listener is
			// already in place when initUI starts.
			Activity_Util.fillID((Activity) serviceTransaction.getContext(), this, null);
			// Order matters: events are bound after the UI is set up, and data is loaded last; a
			// throw from any step skips the steps after it.
			initUI(serviceTransaction,(Activity) serviceTransaction.getContext(),asynchronousDialog);
			initEvent(serviceTransaction,(Activity) serviceTransaction.getContext(),asynchronousDialog);
			initData(serviceTransaction,(Activity) serviceTransaction.getContext(),asynchronousDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}	

	}
	/**
	 * 初始化布局
	 * @throws Exception
	 */
	protected abstract void initUI(Service_Transaction serviceTransaction,
			Activity context, AsynchronousDialog asynchronousDialog) throws Exception;

	/**
	 * 初始化事件
	 * @throws Exception
	 */
	protected abstract void initEvent(Service_Transaction serviceTransaction,
			Activity context, AsynchronousDialog asynchronousDialog) throws Exception;

	/**
	 * 初始化数据
	 * @throws Exception
	 */
	protected abstract void initData(Service_Transaction serviceTransaction,
			Activity context, AsynchronousDialog asynchronousDialog) throws Exception;
	
	public void onDismiss(AsynchronousDialog asynchronousDialog) {

	}
	

}
