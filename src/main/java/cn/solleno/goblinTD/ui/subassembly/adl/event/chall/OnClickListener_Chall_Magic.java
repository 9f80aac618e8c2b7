/*
 * Abstract click handler for the challenge magic buttons. A tap asks willRun: false calls
 * onCannel, while true builds the getMess text, shows it in red in a confirmation dialog, and runs
 * doit only when confirm is pressed. Subclasses implement the four hooks and share the protected
 * service, context and UI fields.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.chall;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.elromex.common.ui.TextStyle;

/**
 * magic 按钮的事件触发内容。基本结构基本都是显示一条信息，点击按钮后确认的情况下触发一个操作。基本的params只需要传入一条信息就可以了。
 */
public abstract class OnClickListener_Chall_Magic implements View.OnClickListener {
	protected Service_Transaction serviceTransaction = null; 
	protected Context context = null;
	protected UI_Mutual ui_Mutual = null;
	public OnClickListener_Chall_Magic(Service_Transaction serviceTransaction, Context context, UI_Mutual uiMutual) {
		this.serviceTransaction = serviceTransaction;
		this.context = context;
		ui_Mutual = uiMutual;
	}

	@Override
	public void onClick(View v) {
		if (willRun()) {
			action(serviceTransaction);
		} else {
			onCannel();
		}
	}

	private void action(final Service_Transaction serviceTransaction) {
		String data = getMess(serviceTransaction);
		
		// currDialog is static shared state; when a dialog is already showing, this tap only
		// dismisses it and no new prompt opens.
		if (US_dialog.currDialog == null) {
			US_dialog.create(
					new ADL_Dialog(), 
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The shown subclasses catch their own exceptions inside doit, so
							// dismiss is still reached after a failed action.
							doit(serviceTransaction);
							US_dialog.currDialog.dismiss();
						}
					}, 
					TextStyle.getStyleTextCharSequence(data, Color.RED));
		} else {
			US_dialog.currDialog.dismiss();
		}
	}
	
	protected abstract void onCannel();
	/**
	 * 
	 * @return true 继续操作，false 触发 onCannel
	 */
	protected abstract boolean willRun();
	protected abstract String getMess(Service_Transaction serviceTransaction);
	protected abstract void doit(Service_Transaction serviceTransaction); 
}
