/*
 * Drives a message dialog that picks one of three layouts from its text array and OK listener:
 * several strings give a paged sequence with Next and Skip, one string plus an OK listener gives
 * an OK/Cancel question, and anything else gives a single OK button that closes. initUI labels or
 * hides the two buttons, initData shows the current string and image, and initEvent wires the
 * clicks. All three read the same str, index and onClickListener_OK, so these must be set before
 * the dialog is built. The shared index is the paging cursor and goes back to 0 on close.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_dialog_item;
import cn.elromex.common.R_Util;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * 模式对话框
 * 类描述：对话框项目
 */
public class ADL_Dialog_Item extends ADL_Dialog {
	/**
	 * 按钮,对话框背景
	 */
	public Button button_dialog_voitem_bg        = null;
	/**
	 * 文本，对话框文本
	 */
	public TextView tv_dialog_voitem_content     = null;
	/**
	 * 图片，对话框图片
	 */
	public ImageView imageView_dialog_voitem     = null;
	/**
	 * 图片名称
	 */
	private String image                         = null;
	/**
	 * 文本信息
	 */
	private CharSequence[] str                   = null;
	/**
	 *  文本索引
	 */
	private int index                            = 0;
	/**
	 * 是否有取消按钮
	 */
	private boolean cannel                       = true;
	/**
	 *  取消按钮
	 */
	public Button button_dialog_voitem_1         = null;
	/**
	 * OK按钮
	 */
	public Button button_dialog_voitem_2         = null;
	/**
	 * OK按钮事件
	 */
	private View.OnClickListener onClickListener_OK   = null;
	
	/**
	 * Stores whether button 1 (Skip, Cancel or OK, depending on mode) stays visible; initEvent
	 * hides it when this is false.
	 */
	@Override
	public void setCannel(boolean cannel) {
		this.cannel = cannel;
	}

	@Override
	protected void initUI(final Service_Transaction service_Transaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws IllegalArgumentException, IllegalAccessException {
		// Sequence mode is tested first, so a multi-string array that also has an OK listener
		// still pages rather than asking a question.
		if(isSequenceMode()) {
			button_dialog_voitem_2.setText(R.string.dialog_text_next);
			button_dialog_voitem_1.setText(R.string.dialog_text_skip);
		} else 
		if(isQuestionMode()) {
			button_dialog_voitem_2.setText(R.string.dialog_text_ok);
			button_dialog_voitem_1.setText(R.string.dialog_text_cancel);
		} else {
			// In plain mode button 1 takes the OK label and closes the dialog, so button 2 is
			// hidden.
			button_dialog_voitem_2.setVisibility(View.INVISIBLE);
			button_dialog_voitem_1.setText(R.string.dialog_text_ok);
		}
	}

	@Override
	protected void initData(final Service_Transaction service_Transaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {
		// Needs str set and index inside it, otherwise this line throws.
		tv_dialog_voitem_content.setText(str[index]);
		// The image is looked up by name as a drawable in the activity's package, and the same
		// image is kept for every page.
		imageView_dialog_voitem.setImageResource(R_Util.getR_IntValueByClassName(image,"drawable",activity.getPackageName()));
	}

	@Override
	protected void initEvent(final Service_Transaction service_Transaction,
			final Activity activity, final AsynchronousDialog asynchronousDialog) {
		View.OnClickListener onClickListener_close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rewinds the cursor so the next showing starts at the first string.
				index = 0;
				asynchronousDialog.dismiss();
			}
		};
		if(this.isSequenceMode()) {
			button_dialog_voitem_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Example with three strings: a click moves index from 0 to 1, a second click
					// moves it to 2, which equals length minus 1, so the check below hides Next in
					// that same click.
					if(index < str.length -1) {
						index ++;
						tv_dialog_voitem_content.setText(str[index]);
						imageView_dialog_voitem.setImageResource(R_Util.getR_IntValueByClassName(image,"drawable",activity.getPackageName()));
					}
					// Checked after the increment, so Next disappears as soon as the last string
					// is on screen, leaving only Skip to close.
					if(index == str.length -1) {
						v.setVisibility(View.INVISIBLE);
					}
				}
			});
		} else
		if(this.isQuestionMode()) {
			// In question mode the caller's listener runs on OK; this code does not dismiss the
			// dialog for it.
			button_dialog_voitem_2.setOnClickListener(onClickListener_OK);
		}
		button_dialog_voitem_1.setOnClickListener(onClickListener_close);
		
		if(!cannel) {
			button_dialog_voitem_1.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * True only for two or more strings; a null array is not sequence mode.
	 */
	private boolean isSequenceMode() {
		return str != null && str.length > 1;
	}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clears the shared handle so a new item dialog can be created.
		US_dialog_item.currDialog = null;
	}
	
	/**
	 * 判断二选一模式
	 * @return boolean
	 */
	private boolean isQuestionMode() {
		// A single string without an OK listener falls through to plain mode.
		return str != null && str.length == 1 && onClickListener_OK != null;
	}
	/**
	 * 获取文本数据
	 * @return CharSequence[]
	 */
	@Override
	public CharSequence[] getStr() {
		return str;
	}

	/**
	 * 设置文本数据
	 * @param str
	 * void
	 */
	@Override
	public void setStr(CharSequence[] str) {
		this.str = str;
	}
	/**
	 * 获取OK事件
	 * @return OnClickListener
	 */
	@Override
	public View.OnClickListener getOnClickListener_OK() {
		return onClickListener_OK;
	}
	/**
	 * 设置OK事件
	 * @param onClickListener_OK
	 * void
	 */
	@Override
	public void setOnClickListener_OK(View.OnClickListener onClickListener_OK) {
		this.onClickListener_OK = onClickListener_OK;
	}
	/**
	 * 获得图片名称
	 * @return String
	 */
	public String getImage() {
		return image;
	}
	/**
	 * 设置图片名称
	 * @param image
	 * void
	 */
	public void setImage(String image) {
		this.image = image;
	}
}
