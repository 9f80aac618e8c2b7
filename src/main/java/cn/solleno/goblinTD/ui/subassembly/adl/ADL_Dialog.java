/*
 * Provides a general message dialog whose mode comes from `str` and `onClickListener_OK` when it
 * is built. More than one text gives sequence mode, with Next and Skip buttons. One text plus an
 * OK listener gives question mode, with OK and Cancel. Any other case gives prompt mode, with a
 * single OK button. `button_dialog_1` always closes the dialog and resets the page index.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_Dialog extends AsynchronousDialogListenerImpl {

	public Button button_dialog_bg = null;

	public TextView tv_dialog_content = null;

	/**
	 * Must be set before the dialog is built. `initData` reads `str[index]`, so a null array
	 * throws `NullPointerException` and an empty one throws `ArrayIndexOutOfBoundsException`.
	 */
	private CharSequence[] str = null;

	/**
	 * Index of the text currently shown in sequence mode; it runs from 0 to `str.length - 1`.
	 */
	private int index = 0;

	/**
	 * When false, `button_dialog_1` is hidden. In prompt mode that is the only visible button, so
	 * no button can close the dialog.
	 */
	private boolean cannel = true;

	public void setCannel(boolean cannel) {
		this.cannel = cannel;
	}

	public Button button_dialog_1 = null;

	public Button button_dialog_2 = null;

	private View.OnClickListener onClickListener_OK = null;

	@Override
	protected void initUI(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws IllegalArgumentException, IllegalAccessException {
		// A single text with no OK listener fails both checks and falls through to prompt mode.
		if (isSequenceMode()) {// 序列模式
			button_dialog_2.setText(R.string.dialog_text_next);
			button_dialog_1.setText(R.string.dialog_text_skip);
		} else if (isQuestionMode()) {// 提问模式
			button_dialog_2.setText(R.string.dialog_text_ok);
			button_dialog_1.setText(R.string.dialog_text_cancel);
		} else {// 提示模式
			// `INVISIBLE` keeps the layout slot of the second button, so `button_dialog_1` does
			// not move.
			button_dialog_2.setVisibility(View.INVISIBLE);
			button_dialog_1.setText(R.string.dialog_text_ok);
		}

	}

	@Override
	protected void initData(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {
		tv_dialog_content.setText(str[index]);
	}

	@Override
	protected void initEvent(Service_Transaction service,
			Activity activity, final AsynchronousDialog asynchronousDialog) {

		View.OnClickListener onClickListener_close = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting to 0 means that if this listener is reused, the dialog starts again
				// from the first text.
				index = 0;
				asynchronousDialog.dismiss();
			}
		};

		if (isSequenceMode()) {// 序列模式
			button_dialog_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// With 3 texts: index 0 goes to 1 and shows the second text. The next tap goes
					// to 2, which equals `length - 1`, so the Next button hides. With 2 texts, the
					// first tap both advances and hides it.
					if (index < str.length - 1) {
						++index;
						tv_dialog_content.setText(str[index]);
					}
					if (index == str.length - 1) {// next to end
						v.setVisibility(View.INVISIBLE);
					}
				}
			});
		} else if (isQuestionMode()) {// 提问模式
			// In question mode OK runs only the supplied listener; nothing here dismisses the
			// dialog after OK.
			button_dialog_2.setOnClickListener(this.onClickListener_OK);
		}
		button_dialog_1.setOnClickListener(onClickListener_close);
		if (!cannel) {
			button_dialog_1.setVisibility(View.INVISIBLE);
		}
	}

	private boolean isSequenceMode() {
		return str != null && str.length > 1;
	}

	private boolean isQuestionMode() {
		return str != null && str.length == 1 && onClickListener_OK != null;
	}

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		US_dialog.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	}

	public CharSequence[] getStr() {
		return str;
	}

	public void setStr(CharSequence[] str) {
		this.str = str;
	}

	public View.OnClickListener getOnClickListener_OK() {
		return onClickListener_OK;
	}

	/**
	 * Setting this changes the mode only if it happens before `initUI` and `initEvent` run.
	 */
	public void setOnClickListener_OK(View.OnClickListener onClickListener_OK) {
		this.onClickListener_OK = onClickListener_OK;
	}

}
