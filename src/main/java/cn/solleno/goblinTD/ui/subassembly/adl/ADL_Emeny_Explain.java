/*
 * Backs an enemy explanation panel whose only behavior is a close button; its UI and data steps do
 * nothing. The type value is held for callers through getType and setType and is not read anywhere
 * else in this class. Dismissing clears US_Enemy_Explain.currPanl so a new panel can be made.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_Enemy_Explain;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_Emeny_Explain extends AsynchronousDialogListenerImpl {
	/**
	 * 按钮，关闭
	 */
	public Button button_te_close   = null;
	/**
	 * 类型，explain的类型
	 */
	private int type                = -1;
	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		US_Enemy_Explain.currPanl = null;
	}

	@Override
	protected void initUI(Service_Transaction service_Transaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

	}

	@Override
	protected void initData(Service_Transaction service_Transaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {
	}

	@Override
	protected void initEvent(final Service_Transaction serviceTransaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws Exception {
		// The listener uses the dialog parameter, which is why that parameter is declared final.
		button_te_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
	}
	/**
	 * 获得类型
	 * @return int
	 */
	public int getType() {
		return type;
	}
	/**
	 * 设置类型
	 * @param type
	 * void
	 */
	public void setType(int type) {
		this.type = type;
	}
}
