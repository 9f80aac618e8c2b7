/*
 * Callbacks a dialog makes just before and after attaching its view, and before detaching it.
 */
package org.anddev.andengine.ui.dialog;

public interface AsynchronousDialogListener {

	public void onShow(AsynchronousDialog asynchronousDialog);
	
	public void onShowed(AsynchronousDialog asynchronousDialog);

	public void onDismiss(AsynchronousDialog asynchronousDialog);
}
