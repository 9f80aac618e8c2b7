/*
 * A waiting dialog whose only job is to start the frame animation of iv_wait_animbg when its UI is
 * set up; its data and event hooks do nothing.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_WaitDialog extends AsynchronousDialogListenerImpl {

	public ImageView iv_wait_animbg = null;

	@Override
	protected void initUI(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog) {
		//启动动画
		AnimationDrawable animationDrawable = (AnimationDrawable) iv_wait_animbg
				.getDrawable();
		animationDrawable.start();
	}

	@Override
	protected void initData(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

	}

	@Override
	protected void initEvent(Service_Transaction serviceTransaction,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws Exception {

	}

}
