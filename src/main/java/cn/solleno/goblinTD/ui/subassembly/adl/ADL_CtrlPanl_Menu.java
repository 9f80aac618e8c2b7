/*
 * Runs the in-game pause menu. `initData` sets each toggle button's image from the current state,
 * and `initEvent` makes each tap flip that state. The build-field and tower-level buttons read the
 * live visibility of UI objects in the `UI_Mutual` singleton and also save the new value in
 * settings. The sound and music buttons read and write settings, and copy the value into temporary
 * fields on `GameActivity`. Resume closes the menu, while exit and return finish the activity;
 * exit also sets a result code. `onDismiss` clears `US_CtrlPanl_Menu.currDialog`.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.AsynchronousDialogListenerImpl;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Menu;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 * 游戏控制菜单面板
 */
public class ADL_CtrlPanl_Menu extends AsynchronousDialogListenerImpl {

	// ===========================================================
	// 控制面板
	// ===========================================================
	public Button button_menu_sound = null;

	public Button button_menu_vib = null;

	public Button button_menu_exit = null;

	public Button button_menu_resume = null;

	public Button button_menu_return = null;

	public Button button_menu_music = null;

	/**
	 * The images of this button and `button_menu_levelview` follow the live visibility of scene
	 * objects, not stored settings.
	 */
	public Button button_menu_buildfield = null;

	public Button button_menu_levelview = null;

	// ===========================================================
	// 控制面板
	// ===========================================================

	@Override
	protected void initUI(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws IllegalArgumentException, IllegalAccessException {


	}

	@Override
	protected void initData(Service_Transaction service,
			Activity activity, AsynchronousDialog asynchronousDialog)
			throws MalformedURLException {
		// The cast assumes the shared instance is a `UI_Mutual`; any other subclass makes this
		// throw `ClassCastException`.
		UI_Mutual uiMutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		// On opening, the build-field image reflects `us_BuildField.isCanView()`. For example, if
		// the field is hidden, the image is `b_bf_off`.
		if (uiMutual.um_Build.us_BuildField.isCanView()) {
			
			button_menu_buildfield.setBackgroundResource(R.drawable.b_bf_on);
		} else {
			button_menu_buildfield.setBackgroundResource(R.drawable.b_bf_off);
		}
		if (uiMutual.um_Build.us_Tower_LevelText.isVisible()) {
			button_menu_levelview
					.setBackgroundResource(R.drawable.b_towerlevel_on);
		} else {
			button_menu_levelview
					.setBackgroundResource(R.drawable.b_towerlevel_off);
		}
		// Sound and music are read from saved settings, unlike the two view toggles above, which
		// are read from UI objects.
		if (service.service_Conf
				.getSettings(R.string.setting_key_Sound)) {
			button_menu_sound.setBackgroundResource(R.drawable.b_sound_on);
		} else {
			button_menu_sound.setBackgroundResource(R.drawable.b_sound_off);
		}
		if (service.service_Conf
				.getSettings(R.string.setting_key_Music)) {
			button_menu_music.setBackgroundResource(R.drawable.b_music_on);
		} else {
			button_menu_music.setBackgroundResource(R.drawable.b_music_off);
		}
	};

	@Override
	protected void initEvent(final Service_Transaction service,
			final Activity activity, final AsynchronousDialog asynchronousDialog) {
		// This instance is captured by the two view-toggle listeners below.
		final UI_Mutual uiMutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		button_menu_buildfield.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The live state is read again on each tap, so the toggle stays correct even if
				// something else changed it. The order is: swap the image, flip the UI object,
				// then save the setting.
				boolean b = uiMutual.um_Build.us_BuildField.isCanView();
				if (b) {
					button_menu_buildfield
							.setBackgroundResource(R.drawable.b_bf_off);
					uiMutual.um_Build.us_BuildField.setCanView(false);
					service.service_Conf.putSettings(
							R.string.setting_key_BuildField, false);
				} else {
					button_menu_buildfield
							.setBackgroundResource(R.drawable.b_bf_on);
					uiMutual.um_Build.us_BuildField.setCanView(true);
					service.service_Conf.putSettings(
							R.string.setting_key_BuildField, true);
				}
			}
		});

		button_menu_levelview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Same pattern as the build-field toggle: a true result hides the tower level
				// text, shows the off image and saves false.
				boolean b = uiMutual.um_Build.us_Tower_LevelText.isVisible();
				if (b) {
					button_menu_levelview
							.setBackgroundResource(R.drawable.b_towerlevel_off);
					uiMutual.um_Build.us_Tower_LevelText.setVisible(false);
					service.service_Conf.putSettings(
							R.string.setting_key_TowerLevel, false);
				} else {
					button_menu_levelview
							.setBackgroundResource(R.drawable.b_towerlevel_on);
					uiMutual.um_Build.us_Tower_LevelText.setVisible(true);
					service.service_Conf.putSettings(
							R.string.setting_key_TowerLevel, true);
				}
			}
		});

		button_menu_sound.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Reads the stored value, negates it, and writes it back. For example, stored true
				// becomes false, the `b_sound_off` image is shown, and `soundTurnTmp` is set to
				// false.
				Boolean sound = service.service_Conf
						.getSettings(R.string.setting_key_Sound);
				sound = !sound;
				// Besides the setting, the new value is copied to `GameActivity.soundTurnTmp`.
				// This relies on the activity being a `GameActivity`.
				service.service_Conf.putSettings(R.string.setting_key_Sound,
						sound);

				((GameActivity) activity).soundTurnTmp = sound;
				if (sound) {
					((Button) v).setBackgroundResource(R.drawable.b_sound_on);
				} else {
					((Button) v).setBackgroundResource(R.drawable.b_sound_off);
				}
			}
		});

		button_menu_music.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Same flow as sound, but the copy goes into `musicTurnTmp`.
				Boolean music = service.service_Conf
						.getSettings(R.string.setting_key_Music);
				music = !music;
				service.service_Conf.putSettings(R.string.setting_key_Music,
						music);

				((GameActivity) activity).musicTurnTmp = music;
				if (music) {
					((Button) v).setBackgroundResource(R.drawable.b_music_on);
				} else {
					((Button) v).setBackgroundResource(R.drawable.b_music_off);
					// Turning music off also stops every track through the archive's `mMusic`.
					// Turning it on only changes the setting and image; it starts no playback
					// here.
					service.getArchive().mMusic.stopAll();
				}
			}
		});

		button_menu_vib.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});

		// Exit disables both exit and return so no second tap can act while the activity finishes.
		// It then sets `resultCode_exit` before calling `finish()`.
		button_menu_exit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				button_menu_return.setEnabled(false);

				v.setEnabled(false);
				((Activity) service.getContext())
						.setResult(R.string.resultCode_exit);
				((Activity) service.getContext()).finish();
			}
		});

		// Resume only dismisses this menu dialog and leaves every setting as it is.
		button_menu_resume.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				asynchronousDialog.dismiss();
			}
		});

		// Return disables both buttons in the same way but finishes without setting a result code,
		// unlike exit.
		button_menu_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				v.setEnabled(false);
				button_menu_exit.setEnabled(false);
				((Activity) service.getContext()).finish();
			}
		});

	};

	@Override
	public void onDismiss(AsynchronousDialog asynchronousDialog) {
		// Clearing the static reference marks that no menu dialog is open any more.
		US_CtrlPanl_Menu.currDialog = null;
	}

	@Override
	public void onShow(AsynchronousDialog asynchronousDialog) {
	};

}
