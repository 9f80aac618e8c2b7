/*
 * Drives the start screen under Robolectric: IndexActivity, SettingsActivity and ShortcutsActivity
 * are started, their buttons clicked and their dialogs pressed, and the test checks the panels
 * that open, the saved login type, preferences and the intents started for a result. setUp starts
 * GameServer, gives the device an IMEI and resets the screen's static panel and sign-in state,
 * because those fields outlive any one activity and would leak between tests. The helpers pump the
 * main looper with short sleeps, so that work finishing on other threads can post back before the
 * assertions run. exitStatus swaps in a SecurityManager so that a System.exit call is recorded
 * instead of ending the JVM.
 */
package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import cn.elromex.amf.server.GameServer;
import cn.elromex.notice.IpSteering;
import cn.solleno.goblinTD.paypal.PaypalButton;
import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Index_AreaSelect;
import cn.solleno.goblinTD.ui.subassembly.US_Index_ChallMapSelect;
import cn.solleno.goblinTD.ui.subassembly.US_LB_FullResult_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_AreaSelect;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_ChallMapSelect;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_LB_FullResult;
import cn.elromex.common.thread.IActionInAsynchronous;

import java.io.File;
import java.security.Permission;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** The start screen's jobs, from IndexActivity as the launcher starts it, against the stand-ins. */
@RunWith(GoblinTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class IndexActivityTest {

	/** The device's IMEI: the binding player's id. */
	static final String DEVICE = "356938035643809";

	/**
	 * Set in setUp and used for system services, resource strings and preferences.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		app = RuntimeEnvironment.getApplication();
		// The IMEI is the binding player's id and names the challenge save file, so it must be in
		// place before any activity reads it.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		// the start screen's state is static: each test starts signed out with no panel open
		IndexUIFunc.Log_Type = IndexUIFunc._Null_KEY;
		US_Index_AreaSelect.currPanl = null;
		US_Index_ChallMapSelect.currPanl = null;
		US_LB_FullResult_Dialog.currDialog = null;
		// Clears both sign-in singletons as well as Log_Type, so every test begins with no player
		// signed in.
		signOut();
	}

	@Test
	public void launchShowsNoticeUpdateMapOfferVersionAndDefaults() throws Exception {
		// The launch is expected to show notice, update and map-download dialogs, so an active
		// Wi-Fi connection is reported before the activity starts.
		wifi();
		// the device runs an older build than the server's version.txt names
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		IndexActivity activity = start(IndexActivity.class);

		assertEquals("127.0.0.1:18765", activity.serverIP);
		// waitFor rather than one assertion, because the dialogs appear only after work that posts
		// back to the main looper.
		waitFor(() -> dialog("Welcome to Goblin TD") != null);
		waitFor(() -> dialog(app.getString(R.string.au_d_title)) != null);
		// OK on the maps offer starts the download; the next line waits up to about 5 s for one
		// map's bitmap to land on the SD card.
		press(app.getString(R.string.dialog_text_dlMapsTitle));
		waitFor(() -> new File("/sdcard/goblinTD/map/bitmap/map_45.png").exists());
		assertTrue(activity.tv_index_ver.getText().toString().startsWith("1.0."));

		// Each default (false, 0f) differs from the expected value, so a setting the launch never
		// wrote fails the assertion.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		assertTrue(preferences.getBoolean(app.getString(R.string.setting_key_Music), false));
		assertTrue(preferences.getBoolean(app.getString(R.string.setting_key_NetSave), false));
		assertEquals(1.0f, preferences.getFloat(app.getString(R.string.setting_key_pVolume), 0f), 0f);
	}

	@Test
	@Config(qualifiers = "w480dp-h320dp-land")
	public void launchErrorPaths() throws Exception {
		// a screen under 800x480 is told, with its size
		start(IndexActivity.class);
		// With the w480dp-h320dp qualifiers the message carries "320*480", height before width.
		assertNotNull(dialog(String.format(app.getString(R.string.dialog_text_display), "320*480")));

		// no server map from the server: the one in the assets names the server
		IpSteering steering = new IpSteering("http://127.0.0.1:1/servermap.properties", app.getString(R.string.ServerMap_Local));
		steering.load(app);
		assertEquals("127.0.0.1:18765", steering.getServerURL());
	}

	@Test
	@Config(shadows = NoMemoryBitmap.class)
	public void tooLittleMemoryOnlyOffersExit() {
		Intent intent = new Intent(Intent.ACTION_MAIN).setClass(app, IndexActivity.class);
		// Only create() runs, not setup(), so the assertions see the activity right after an
		// onCreate that hit the out-of-memory path.
		IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).create().get();
		// Android ends an activity whose onCreate does not call through to Activity.onCreate
		assertTrue(ReflectionHelpers.<Boolean>getField(activity, "mCalled"));
		// OK on the memory dialog calls System.exit(0); exitStatus records the 0 and stops the
		// exit.
		assertEquals(Integer.valueOf(0), exitStatus(() -> press(app.getString(R.string.dialog_text_memory))));
	}

	/** A device without the memory for the start screen's test bitmap. */
	@Implements(Bitmap.class)
	public static class NoMemoryBitmap extends ShadowLegacyBitmap {
		/**
		 * Only this three-argument createBitmap overload throws; the other Bitmap calls keep
		 * ShadowLegacyBitmap's behaviour.
		 */
		@Implementation
		protected static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
			throw new OutOfMemoryError();
		}
	}

	@Test
	public void areaPanelSignsInEachWayAndRunsTheClick() {
		IndexActivity activity = start(IndexActivity.class);
		activity.button_challenge.performClick();
		// Opened from the challenge button, the area panel hides the ll_as_oe row; opened from
		// start game, it shows that row (next check).
		assertEquals(View.GONE, areaPanel().ll_as_oe.getVisibility());
		assertEquals(View.VISIBLE, areaPanel().ll_as_qe.getVisibility());
		areaPanel().button_as_close.performClick();
		assertNull(US_Index_AreaSelect.currPanl);

		activity.button_startGame.performClick();
		assertEquals(View.VISIBLE, areaPanel().ll_as_oe.getVisibility());
		// After the sign-in click, idle lets the login finish before the saved login type is read
		// back.
		areaPanel().button_as_iz.performClick();
		idle();
		assertEquals(IndexUIFunc._OF_KEY, IndexUIFunc.loadCurrlogType(activity));
		assertGame(activity, R.string.requestCode_stage, 1);

		// Each sign-in path begins with signOut, otherwise start game would skip the panel for a
		// player who is still signed in.
		signOut();
		activity.button_startGame.performClick();
		areaPanel().button_as_az.performClick();
		idle();
		assertEquals(IndexUIFunc._The9_KEY, IndexUIFunc.loadCurrlogType(activity));
		assertGame(activity, R.string.requestCode_stage, 1);

		signOut();
		activity.button_startGame.performClick();
		areaPanel().button_as_qz.performClick();
		assertEquals(IndexUIFunc._Binding_KEY, IndexUIFunc.loadCurrlogType(activity));
		assertGame(activity, R.string.requestCode_stage, 1);

		signOut();
		activity.button_startGame.performClick();
		areaPanel().button_as_oe.performClick();
		// The ll_as_oe route asks for confirmation first; only after OK does the game start in
		// mode 3 under requestCode_offline.
		press(app.getString(R.string.dialog_text_oz_message));
		assertGame(activity, R.string.requestCode_offline, 3);
	}

	@Test
	public void signedInPlayerStartsTheGame() {
		IndexActivity activity = start(IndexActivity.class);
		// With a player signed in, start game goes straight to the game and opens no area panel.
		OpenFeintApplication.initOpenFeint(app, null);
		idle();
		activity.button_startGame.performClick();
		assertNull(US_Index_AreaSelect.currPanl);
		assertGame(activity, R.string.requestCode_stage, 1);
	}

	@Test
	public void challengeOffersTheSaveThenMapsWithTheBestWave() throws Exception {
		// Puts a best wave of 30 for this device on the server before the challenge panel loads.
		submitScore("922117", 30);
		IndexActivity activity = start(IndexActivity.class);
		activity.button_challenge.performClick();
		areaPanel().button_as_qz.performClick();

		ADL_Indexl_ChallMapSelect maps = mapPanel();
		// Four challenge maps; the one at index 1 is expected to launch with challenge level 14.
		assertEquals(4, maps.ll_index_challengeMapPanl.getChildCount());
		maps.ll_index_challengeMapPanl.getChildAt(1).performClick();
		// The start button is enabled only after the map's data arrives, so the test waits for it
		// before reading the seek bar.
		waitFor(() -> maps.button_index_startChall.isEnabled());
		assertEquals(25, maps.seekBar_index_challwave.getMax());
		maps.seekBar_index_challwave.setProgress(3);
		maps.button_index_startChall.performClick();
		// Mode 2 with requestCode_challenge; the chosen level and the seek bar's 3 travel as
		// extras.
		Intent game = assertGame(activity, R.string.requestCode_challenge, 2);
		assertEquals(14, game.getIntExtra(Service_Transaction.Key_challLevel, 0));
		assertEquals(3, game.getIntExtra(Service_Transaction.Key_challWaves, 0));

		// a saved challenge: go on with it; when it ends, the save is gone
		File save = new File("/sdcard/goblinTD/challenge/" + DEVICE + ".save");
		save.getParentFile().mkdirs();
		save.createNewFile();
		activity.button_challenge.performClick();
		// With a save file present, the challenge button offers the save, and OK starts the game
		// without opening the map panel.
		press(app.getString(R.string.dialog_text_challSave));
		game = assertGame(activity, R.string.requestCode_challenge, 2);
		assertNull(US_Index_ChallMapSelect.currPanl);
		// The finish result carries the device id under Key_challLevel; after it the save file
		// named by that id is gone.
		shadowOf(activity).receiveResult(game, R.string.resultCode_challengefinish,
				new Intent().putExtra(Service_Transaction.Key_challLevel, DEVICE));
		assertFalse(save.exists());
	}

	@Test
	public void ranksListTheMapsWithTheLeaderboardRank() throws Exception {
		submitScore("922117", 30);
		IndexActivity activity = start(IndexActivity.class);
		activity.button_Record.performClick();
		areaPanel().button_as_qz.performClick();

		// The open leaderboard dialog's listener holds the grid whose adapter fills in once the
		// ranks arrive.
		ADL_LB_FullResult ranks = (ADL_LB_FullResult) US_LB_FullResult_Dialog.currDialog.getAsynchronousDialogListener();
		waitFor(() -> ranks.gv_lb_rl.getAdapter().getCount() == 4);
		ListAdapter rows = ranks.gv_lb_rl.getAdapter();
		// The rows are joined into one string, so a single contains check covers any row and a
		// failure message lists them all.
		String all = "";
		for (int i = 0; i < rows.getCount(); i++)
			all += rows.getItem(i).toString();
		assertTrue(all, all.contains("Stage 14: you are number 1"));
		assertTrue(all, all.contains("Stage 45: you are not ranked yet."));
		// The background button closes the dialog and clears currDialog.
		ranks.button_lb_rl_bg.performClick();
		assertNull(US_LB_FullResult_Dialog.currDialog);
	}

	@Test
	public void hallOfFameSignsInThenOpensTheDashboard() {
		IndexActivity activity = start(IndexActivity.class);
		activity.button_Openfeint.performClick();
		// The hall of fame panel hides ll_as_qe, so only the other sign-in routes are offered.
		assertEquals(View.GONE, areaPanel().ll_as_qe.getVisibility());
		areaPanel().button_as_iz.performClick();
		idle();
		// The dashboard is started from the application, not the activity, so the application's
		// shadow is asked for it.
		assertEquals(com.openfeint.api.ui.Dashboard.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void feedbackVersionAndSettingsButtons() {
		IndexActivity activity = start(IndexActivity.class);
		activity.button_index_feedback.performClick();
		assertEquals("Feedback", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		activity.button_verinfo.performClick();
		assertEquals(VerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.button_settings.performClick();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		// setup() builds the settings screen from the intent the button started; Music is checked
		// because the launch stored it as true.
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
		CheckBoxPreference music = (CheckBoxPreference) screen.findPreference(app.getString(R.string.setting_key_Music));
		assertTrue(music.isChecked());
	}

	@Test
	public void stageResultsShowTheNextStagePageAndTheStore() {
		IndexActivity activity = start(IndexActivity.class);
		// Setting Log_Type directly counts as signed in, so start game skips the area panel.
		IndexUIFunc.Log_Type = IndexUIFunc._Binding_KEY;
		activity.button_startGame.performClick();
		Intent game = assertGame(activity, R.string.requestCode_stage, 1);

		// as Listener_enemies_Finish hands the stage's figures back
		game.putExtra(app.getString(R.string.key_stage_consume_silver), "120").putExtra("0", 3).putExtra("501", 2);
		// The same intent is passed as the request code's owner and as the result data.
		shadowOf(activity).receiveResult(game, R.string.resultCode_stage_next, game);
		assertEquals(View.VISIBLE, activity.ll_index_nextstage.getVisibility());
		assertEquals(View.GONE, activity.ll_index_welcome.getVisibility());
		assertTrue(activity.txt_Statistics.getText().toString().contains("120"));
		assertEquals("3", activity.arrow_tower.getText().toString());
		assertEquals("2", activity.tower_gem_frie.getText().toString());
		activity.button_nextstage.performClick();
		game = assertGame(activity, R.string.requestCode_stage, 1);
		activity.button_Return2menu.performClick();
		assertEquals(View.VISIBLE, activity.ll_index_welcome.getVisibility());

		// A rating result opens the game's market page.
		shadowOf(activity).receiveResult(game, R.string.resultCode_rating, null);
		assertEquals("market://details?id=cn.solleno.goblinTD", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void otherResultsOfflinePayErrorExit() {
		final IndexActivity activity = start(IndexActivity.class);
		activity.button_startGame.performClick();
		areaPanel().button_as_oe.performClick();
		press(app.getString(R.string.dialog_text_oz_message));
		final Intent game = assertGame(activity, R.string.requestCode_offline, 3);
		// After an offline game, the stage-next result shows the oz_done dialog instead of the
		// next-stage page.
		shadowOf(activity).receiveResult(game, R.string.resultCode_stage_next, game);
		assertNotNull(dialog(app.getString(R.string.dialog_text_oz_done)));

		// A requestCode_pay result starts the intent it carries, here PaypalButton.
		shadowOf(activity).receiveResult(game, R.string.requestCode_pay, new Intent(activity, PaypalButton.class));
		assertEquals(PaypalButton.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		shadowOf(activity).receiveResult(game, R.string.resultCode_error, null);
		// OK on the error dialog exits with status 2, and an alarm is scheduled before that exit.
		assertEquals(Integer.valueOf(2), exitStatus(() -> press(app.getString(R.string.Loading_error))));
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

		assertEquals(Integer.valueOf(0), exitStatus(() -> shadowOf(activity).receiveResult(game, R.string.resultCode_exit, null)));
		// requestCode_pause used as a result code leaves the activity finishing.
		shadowOf(activity).receiveResult(game, R.string.requestCode_pause, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shortcutReplaysTheSavedLoginType() {
		// none saved: the login panel
		start(ShortcutsActivity.class);
		assertNotNull(US_Index_AreaSelect.currPanl);

		US_Index_AreaSelect.currPanl = null;
		// commit() writes synchronously, so the saved type is in place when ShortcutsActivity
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(IndexUIFunc._log_KEY, IndexUIFunc._OF_KEY).commit();
		ShortcutsActivity activity = start(ShortcutsActivity.class);
		assertNull(US_Index_AreaSelect.currPanl);
		assertGame(activity, R.string.requestCode_stage, 1);
		// signed in already, with the start screen's login callback for the challenge
		signOut();
		start(IndexActivity.class).button_challenge.performClick();
		areaPanel().button_as_iz.performClick();
		idle();
		activity = start(ShortcutsActivity.class);
		assertGame(activity, R.string.requestCode_stage, 1);
	}

	@Test
	public void backClosesThePanelsThenExits() {
		final IndexActivity activity = start(IndexActivity.class);
		activity.button_startGame.performClick();
		// null means no System.exit: the first back only closes the open area panel.
		assertNull(exitStatus(() -> back(activity)));
		assertNull(US_Index_AreaSelect.currPanl);

		IndexUIFunc.Log_Type = IndexUIFunc._Binding_KEY;
		activity.button_Record.performClick();
		assertNotNull(US_LB_FullResult_Dialog.currDialog);
		assertNull(exitStatus(() -> back(activity)));
		assertNull(US_LB_FullResult_Dialog.currDialog);

		// With nothing open, back exits with status 0.
		assertEquals(Integer.valueOf(0), exitStatus(() -> back(activity)));
	}

	/** Starts the activity as the launcher does and lets its start-up settle. */
	static <T extends Activity> T start(Class<T> type) {
		// The launcher category makes the intent look like a home-screen start.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), type);
		// setup() runs the lifecycle through resume and makes the activity visible.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/**
	 * Ten rounds of looper idle plus a 20 ms sleep, about 200 ms in all, give other threads time
	 * to post back.
	 */
	static void idle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	static void waitFor(BooleanSupplier condition) {
		// At most 250 rounds, about 5 s; the final assertTrue fails the test if the condition
		// never held.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Rethrown unchecked so the helpers that sleep need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	/** The shown dialog with this title or message, or null. */
	static AlertDialog dialog(String text) {
		// String.valueOf turns a null title or message into "null", so the comparison cannot
		// throw; the first match wins.
		for (Dialog d : ShadowAlertDialog.getShownDialogs())
			if (d instanceof AlertDialog && (text.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))
					|| text.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))))
				return (AlertDialog) d;
		return null;
	}

	/** Presses OK on the shown dialog with this title or message. */
	static void press(String text) {
		// A missing dialog fails here with a NullPointerException; idle lets the click's work
		// settle.
		dialog(text).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static ADL_Indexl_AreaSelect areaPanel() {
		// Valid only while an area panel is open; with none open this throws.
		return (ADL_Indexl_AreaSelect) US_Index_AreaSelect.currPanl.getAsynchronousDialogListener();
	}

	private static ADL_Indexl_ChallMapSelect mapPanel() {
		return (ADL_Indexl_ChallMapSelect) US_Index_ChallMapSelect.currPanl.getAsynchronousDialogListener();
	}

	/** The next activity started for a result must be the game, in this mode, for this request. */
	private static Intent assertGame(Activity activity, int requestCode, int mode) {
		// Each call takes the next started-for-result intent off the queue, so consecutive
		// assertGame calls check consecutive starts.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GameActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		// The -1 default makes an intent without Key_Mode fail the mode check.
		assertEquals(mode, started.intent.getIntExtra(Service_Transaction.Key_Mode, -1));
		return started.intent;
	}

	private static void back(Activity activity) {
		// Only the key-down event is sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Runs the action; answers the status it called System.exit with, or null. */
	private static Integer exitStatus(Runnable action) {
		// A one-element array so the anonymous manager can store the code.
		final Integer[] status = { null };
		SecurityManager previous = System.getSecurityManager();
		// checkPermission allows everything, including restoring the previous manager; checkExit
		// alone refuses.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing stops the exit and unwinds out of the action with the status already
				// recorded.
				throw new SecurityException("System.exit(" + code + ")");
			}
		});
		try {
			action.run();
		} catch (SecurityException e) {
			// A SecurityException with no exit recorded did not come from checkExit, so it is
			// rethrown.
			if (status[0] == null)
				throw e;
		} finally {
			// Restored in finally, so a failed action does not leave exits blocked for later
			// tests.
			System.setSecurityManager(previous);
		}
		return status[0];
	}

	private void wifi() {
		// Connected, Wi-Fi type, subtype 0, available.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
	}

	/** The device's best wave on a challenge leaderboard of the game server, as the game submits it. */
	private void submitScore(String leaderboard, long wave) throws Exception {
		// onFail never counts down, so a failed submit shows up as await timing out after 10 s and
		// the assertion failing.
		final CountDownLatch done = new CountDownLatch(1);
		new ST_Social_Binding(IndexUIFunc.getAmfService("127.0.0.1:18765", app)).submitLB(leaderboard, DEVICE, wave, "",
				new byte[0], new IActionInAsynchronous.IOnDone<Integer>() {
					public void onDone(Integer ranking) {
						done.countDown();
					}

					public void onFail(Exception e) {
					}
				});
		assertTrue(done.await(10, TimeUnit.SECONDS));
	}

	/** Both sign-in stand-ins back to before their initialize. */
	private static void signOut() {
		// Nulls the static instance field of both internal classes through reflection, undoing any
		// earlier initialize.
		IndexUIFunc.Log_Type = IndexUIFunc._Null_KEY;
		try {
			for (Class<?> type : new Class<?>[] { com.openfeint.internal.OpenFeintInternal.class,
					cn.obvorix.internal.OpenFeintInternal.class }) {
				java.lang.reflect.Field instance = type.getDeclaredField("instance");
				instance.setAccessible(true);
				instance.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
