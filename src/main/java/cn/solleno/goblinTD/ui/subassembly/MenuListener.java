/*
 * Drives the in-game system menu dialog. initUI labels the sound and music buttons from the stored
 * settings and attaches click handlers that flip those settings, close the dialog, or finish the
 * hosting activity. The button fields are assigned from outside before initUI runs. When the
 * dialog is dismissed, the static currDialog reference in US_CtrlPanl_Menu is reset to null.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

class MenuListener extends AsynchronousDialogListenerImpl {
	
	
	
	/**
	 * Each button starts null and initUI dereferences all six without a check, so every one must
	 * be assigned before initUI is called or a NullPointerException follows.
	 */
	public Button button_menu_sound = null;
	public Button button_menu_vib = null;
	public Button button_menu_exit = null;
	public Button button_menu_resume = null;
	public Button button_menu_return = null;
	public Button button_menu_music = null;
	
	/**
	 * 创建UI布局<br />
	 * 获取需要被控制的UI控件值<br />
	 * 赋予UI控件参数值
	 * @param service_Transaction transaction
	 * @param activity Android SDK的 Activity
	 * @param asynchronousDialog UI布局
	 * @throws IllegalAccessException e
	 * @throws IllegalArgumentException e
	 * 
	 */
	@Override
	protected void initUI(final Service_Transaction service_Transaction, Activity activity, final AsynchronousDialog asynchronousDialog) throws IllegalArgumentException, IllegalAccessException {
		
		// The label shows the stored value at the moment the menu is built: a stored true gives
		// the On text, false gives the Off text.
		if (service_Transaction.service_Conf.getSettings(R.string.setting_key_Sound)) {
			button_menu_sound.setText(R.string.gaming_sysmenu_SoundOn);
		} else {
			button_menu_sound.setText(R.string.gaming_sysmenu_SoundOff);
		}
		button_menu_sound.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the current value and stores its negation, so clicks alternate; a stored
				// true becomes false and the label switches to Off.
				boolean bn = !service_Transaction.service_Conf.getSettings(R.string.setting_key_Sound);
				service_Transaction.service_Conf.putSettings(R.string.setting_key_Sound, bn);
				if (bn) {
					((Button)view).setText(service_Transaction.getContext().getString(R.string.gaming_sysmenu_SoundOn));
				} else {
					((Button)view).setText(service_Transaction.getContext().getString(R.string.gaming_sysmenu_SoundOff));
				}
			}
		});
		
		if (service_Transaction.service_Conf.getSettings(R.string.setting_key_Music)) {
			button_menu_music.setText(R.string.gaming_sysmenu_MusicOn);
		} else {
			button_menu_music.setText(R.string.gaming_sysmenu_MusicOff);
		}
		button_menu_music.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				boolean bn = !service_Transaction.service_Conf.getSettings(R.string.setting_key_Music);
				service_Transaction.service_Conf.putSettings(R.string.setting_key_Music, bn);
				if (bn) {
					((Button)view).setText(service_Transaction.getContext().getString(R.string.gaming_sysmenu_MusicOn));
				} else {
					((Button)view).setText(service_Transaction.getContext().getString(R.string.gaming_sysmenu_MusicOff));
					// Only turning music off acts on playback, stopping everything in the
					// archive's music player; turning it on just changes the setting and label.
					service_Transaction.getArchive().mMusic.stopAll();
				}
			}
		});
		
		button_menu_vib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		
		button_menu_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((Activity)service_Transaction.getContext()).setResult(R.string.resultCode_exit);
				((Activity)service_Transaction.getContext()).finish();
			}
		});
		
		button_menu_resume.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resume only closes the dialog and leaves the settings and the activity
				// untouched.
				asynchronousDialog.dismiss();
			}
		});
		
		button_menu_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((Activity)service_Transaction.getContext()).finish();
			}
		});
	}
	
	@Override
	protected void initData(Service_Transaction service_Transaction, Activity activity, final AsynchronousDialog asynchronousDialog) throws MalformedURLException {
		
	}
	
	@Override
	protected void initEvent(Service_Transaction service_Transaction, Activity activity, final AsynchronousDialog asynchronousDialog) {
		
	}

	@Override
	public void onShow(AsynchronousDialog pAsynchronousDialog) {
		
	}

	@Override
	public void onDismiss(AsynchronousDialog pAsynchronousDialog) {
		// Runs when the menu closes, so the shared reference no longer holds this dialog.
		US_CtrlPanl_Menu.currDialog = null;
	}
	
}
