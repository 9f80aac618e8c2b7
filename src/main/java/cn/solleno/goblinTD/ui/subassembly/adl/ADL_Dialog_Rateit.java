/*
 * Handles a rating prompt with an animated image and OK and Cancel buttons. initUI starts the
 * frame animation and onDismiss stops it, so the drawable on iv_rateit_fire must be an
 * AnimationDrawable or the casts throw. Cancel only closes; OK closes, hands the rating result
 * code back to the activity's caller and finishes the activity.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_dialog_rateit;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

//评价
/**
 * 
 * 类描述：模式对话框 评价
 */
public class ADL_Dialog_Rateit extends AsynchronousDialogListenerImpl {
	/**
	 * 视图，动画图片
	 */
	public ImageView iv_rateit_fire      = null;
	/**
	 * 按钮，OK
	 */
	public Button button_rateit_ok       = null;
	/**
	 * 按钮，取消
	 */
	public Button button_rateit_cannel   = null;

	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		((AnimationDrawable)iv_rateit_fire.getDrawable()).stop();
		// Clears the shared handle so the rating dialog can be opened again.
		US_dialog_rateit.currDialog = null;
	}

	@Override
	protected void initUI(final Service_Transaction service_Transaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws IllegalArgumentException, IllegalAccessException {
		((AnimationDrawable)iv_rateit_fire.getDrawable()).start();
	}

	@Override
	protected void initData(final Service_Transaction service_Transaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {
		
	}

	@Override
	protected void initEvent(final Service_Transaction service_Transaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog) {
		button_rateit_cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
			}
		});
		button_rateit_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynchronousDialog.dismiss();
				//评价，返回评价结果码并结束当前界面
				activity.setResult(R.string.resultCode_rating);
				// The result code is the string resource ID R.string.resultCode_rating, set just
				// before finish so the caller receives it.
				activity.finish();
			}
		});
	}

}
