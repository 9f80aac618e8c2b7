/*
 * Sets up the game's main menu screen: onCreate resolves a server address through IpSteering,
 * then, unless IndexUIFunc's memory check reports true, normalMode scales display density,
 * inflates the full-screen layout, wires events and runs the startup steps in order (screen-size
 * warning, notice and auto-update dialogs, map download check, version label, default settings).
 * The resolved serverIP is kept in an inherited field and reused by the notice, update, map and
 * challenge-panel calls. The static indexActivityContext is set once normalMode has run, and
 * onCreate compares against it to decide whether super.onCreate still has to be called.
 */
package cn.solleno.goblinTD;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4Binding;
import cn.solleno.goblinTD.ui.UI_Const;
import cn.solleno.goblinTD.ui.subassembly.US_Index_ChallMapSelect;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_ChallMapSelect;
import cn.elromex.common.Activity_Util;
import cn.elromex.notice.AutoUpdateDialog;
import cn.elromex.notice.AutoUpdateParameter;
import cn.elromex.notice.IpSteering;
import cn.elromex.notice.NoticeDialog;

import com.dramenia.NotificationType;
import com.dramenia.UMFeedbackService;
import com.mobclick.android.MobclickAgent;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyLog;

import java.net.MalformedURLException;
import java.net.URL;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/**
 *
 * 描述     主界面 首屏<br/>
 *
 */
public class IndexActivity extends IndexActivity_Request {
	/**
	 * IndexActivity.this
	 */
	public static Activity indexActivityContext = null;

	private static String TAPJOY_APP_ID = "YOUR_TAPJOY_APP_ID";
	private static String SECRET_KEY = "YOUR_TAPJOY_SECRET_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			IpSteering dm = new IpSteering(
					getString(R.string.ServerMap_URL),//URL
					getString(R.string.ServerMap_Local));//默认地址
			// Loads the server map; serverIP must be set here before normalMode, since notice,
			// autoUp, checkAndDlMaps and showChallMapsUI all build their URLs or services from it.
			dm.load(this);
			serverIP = dm.getServerURL();

			// When the memory check reports true, none of the rest runs; super.onCreate is then
			// called below instead of inside normalMode.
			if (!IndexUIFunc.checkOutOfMemoryError(this)) {

				// Clears the shared AsynchronousDialog.DialogStack before any dialog of this
				// screen is shown.
				AsynchronousDialog.DialogStack.clear();
				normalMode(savedInstanceState);
				// Marks that normalMode, which itself calls super.onCreate, has run; normalMode
				// catches its own exceptions, so this line is still reached when one of its steps
				// fails.
				IndexActivity.indexActivityContext = this;

				MobclickAgent.onError(this);
				// 打开新消息推送提醒
				UMFeedbackService.enableNewReplyNotification(this,
						NotificationType.AlertDialog);
				umeng.umeng_event(R.string.uevent_user,
						R.string.uevent_user_index);

				if (indexActivityContext != null) {
					TapjoyLog.enableLogging(true);
					TapjoyConnect.requestTapjoyConnect(indexActivityContext,
							TAPJOY_APP_ID, SECRET_KEY);
				}
			}

		} catch (Exception e) {
			// Any failure from IpSteering or the calls above is only logged; the check below still
			// gives the activity its super.onCreate call if normalMode never ran.
			e.printStackTrace();
		}
		// normalMode never ran when the memory check reported true or loading threw before it.
		if (indexActivityContext != this) {
			super.onCreate(savedInstanceState);
		}

	}

	/**
	 * normalMode(正常模式启动) <br/>
	 * 
	 */
	private void normalMode(Bundle savedInstanceState) {
		try {
			// Must run before setContentView so the layout's dp sizes are converted with the
			// adjusted density; the base 1.5 matches the divisor used in Px_VD2TD.
			autoAdjustDensity(1.5f, UI_Const.standardWidth,
					UI_Const.standardHeight);

			super.onCreate(savedInstanceState);
			// requestWindowFeature has to come before setContentView, otherwise Android throws and
			// the catch below skips every later step.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.indexlayout);
			Activity_Util.fillID(this);

			// Each step below runs only if the ones before it did not throw: a malformed notice or
			// update URL, for example, skips the map check, the version label and setInitValue.
			initEvent();
			showDisplayDialog(checkDisplay());
			noticeSys(serverIP);
			IndexUIFunc.checkAndDlMaps(serverIP, this, new ProgressDialog(this));
			showVer();
			setInitValue();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 以设计像素为标准将XXdp转换为当前手机终端所对应的XXpx <br/>
	 * 单位dp
	 */
	public int Px_VD2TD(float px_vd) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Design values assume density 1.5, so a design value of 30 on a device whose density is
		// 2.0 gives 30 / 1.5 * 2.0 = 40 pixels; the cast truncates any fraction.
		return (int) (px_vd / 1.5f * dm.density);
	}

	// 按屏幕与标准尺寸的较小缩放比调整显示密度
	private void autoAdjustDensity(float standardDensity, int standardWidth, int standardHeight) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Takes the smaller of the width and height ratios so the standard layout fits both ways;
		// a screen twice the standard width but 1.5 times its height gives scale 1.5 and density
		// 1.5 * 1.5 = 2.25.
		float cale_Width = ((float)dm.widthPixels)/standardWidth;
		float cale_Height = ((float)dm.heightPixels)/standardHeight;
		float scale = cale_Width;
		if(cale_Width>cale_Height){
			scale = cale_Height;
		}
		dm.density = standardDensity * scale;
	}

	/**
	 * 软件使用通知接口
	 * 
	 * @param serverIP
	 * @throws MalformedURLException
	 */
	protected void noticeSys(String serverIP) throws MalformedURLException {
		// The notice dialog is created and shown before the auto-update dialog; a
		// MalformedURLException from either propagates to normalMode's catch.
		notice(serverIP);
		autoUp(serverIP);
	}

	/**
	 * cn_plato软件公告
	 * 
	 * @throws MalformedURLException
	 */
	public void notice(String serverIP) throws MalformedURLException {
		String data = getString(R.string.cf_notice_URL);
		// The resource string is a format template whose placeholder takes the server address
		// resolved in onCreate.
		data = String.format(data, serverIP);
		NoticeDialog nd = new NoticeDialog(new URL(data), this, mHandler);
		nd.show();

	}

	/**
	 * cn_plato自动升级
	 * 
	 * @throws MalformedURLException
	 */
	protected void autoUp(String serverIP) throws MalformedURLException {
		String cf_autoUpDL_URL = getString(R.string.cf_autoUpDL_URL);
		cf_autoUpDL_URL = String.format(cf_autoUpDL_URL, serverIP);

		String cf_autoUp_URL = getString(R.string.cf_autoUp_URL);
		cf_autoUp_URL = String.format(cf_autoUp_URL, serverIP);

		AutoUpdateParameter ap = new AutoUpdateParameter(new URL(
				cf_autoUpDL_URL), new URL(cf_autoUp_URL),
				getString(R.string.cf_autoUpcache_URL));
		AutoUpdateDialog aud = new AutoUpdateDialog(ap, this, mHandler);
		aud.show(true);
	}

	/**
	 * 设置全局配置的初始值
	 */
	private void setInitValue() {
		// 获得首选项实例
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edit = preferences.edit();
		String cf_Music_Title = getString(R.string.setting_key_Music);
		// Rewrites each key with its stored value, defaulting to true when absent, so on a first
		// run the Music, Sound, Vibrator and NetSave keys are switched on while existing choices
		// are kept.
		edit.putBoolean(cf_Music_Title,
				preferences.getBoolean(cf_Music_Title, true));

		cf_Music_Title = getString(R.string.setting_key_Sound);
		edit.putBoolean(cf_Music_Title,
				preferences.getBoolean(cf_Music_Title, true));

		cf_Music_Title = getString(R.string.setting_key_Vibrator);
		edit.putBoolean(cf_Music_Title,
				preferences.getBoolean(cf_Music_Title, true));

		cf_Music_Title = getString(R.string.setting_key_NetSave);
		edit.putBoolean(cf_Music_Title,
				preferences.getBoolean(cf_Music_Title, true));

		cf_Music_Title = getString(R.string.setting_key_pVolume);
		// The volume key is filled the same way, defaulting to 1.0f.
		edit.putFloat(cf_Music_Title,
				preferences.getFloat(cf_Music_Title, 1.0f));

		// commit writes all five keys in one synchronous call.
		edit.commit();

	}

	/**
	 * 显示版本信息
	 */
	private void showVer() throws PackageManager.NameNotFoundException {
		PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);

		// Shows the package versionName, a dot, then the view name looked up for the local
		// player's UID.
		tv_index_ver.setText(String.format("%s.%s", pi.versionName,
				Service_Player4Binding.BindingUser.getViewUserName(Service_Player.creatPlayerUID(this))));
	}

	/**
	 * Dialog对话框，显示屏幕限制
	 * 
	 * @param limit
	 *            当前屏幕分辨率，为空则不显示
	 */
	private void showDisplayDialog(String limit) {
		// A null limit means the screen passed checkDisplay, so no dialog is shown.
		if (limit != null) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(String.format(getApplicationContext().getString(
					R.string.dialog_text_display), limit));
			builder.setTitle(R.string.app_name);

			DialogInterface.OnClickListener exitListener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					// The only button ends the whole process, not just this activity.
					System.exit(0);// 退出应用程序
				}

			};
			builder.setPositiveButton(R.string.index_button_exit, exitListener);

			builder.create().show();
		}
	}

	/**
	 * 返回屏幕设置信息
	 * 
	 * @return 如果显示则返回屏幕分辩率，否则返回空
	 */
	private String checkDisplay() {
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		// Both dimensions must reach the thresholds: 854×480 passes, while 800×400 fails and
		// yields "400*800", height first.
		if (display.getWidth() >= 800 && display.getHeight() >= 480) {
			return null;
		} else {
			return new StringBuilder(String.valueOf(display.getHeight()))
					.append("*").append(display.getWidth()).toString();
		}
	}

	/**
	 * onResume()
	 * <p>
	 * 系统回调函数。
	 * </p>
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause so the analytics session follows the time this screen
		// is in the foreground.
		MobclickAgent.onResume(this);
	}

	/**
	 * onPause()
	 * <p>
	 * 系统回调函数。
	 * </p>
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * finish()
	 * <p>
	 * 系统回调函数。
	 * </p>
	 */
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void showChallMapsUI() {
		// 是否已经存在选择面板
		if (US_Index_ChallMapSelect.currPanl != null) {
			// Acts as a toggle: a panel already on screen is dismissed instead of a second one
			// being created.
			US_Index_ChallMapSelect.currPanl.dismiss();
		} else {
			US_Index_ChallMapSelect.create(this,
					new ADL_Indexl_ChallMapSelect(this,
							new ST_Social_Binding(IndexUIFunc.getAmfService(serverIP, this))));
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Fire animations start only while the window has focus and stop when it is lost, since an
		// AnimationDrawable started before its window is attached may not play.
		if (hasFocus) {
			((AnimationDrawable) iv_index_fire.getDrawable()).start();
			((AnimationDrawable) iv_index_fire_stage.getDrawable()).start();

		} else {
			((AnimationDrawable) iv_index_fire.getDrawable()).stop();
			((AnimationDrawable) iv_index_fire_stage.getDrawable()).stop();
		}
	}

}
