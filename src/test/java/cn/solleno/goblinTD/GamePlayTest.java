package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.KeyEvent;

import android.widget.TextView;

import cn.elromex.amf.IArchive;
import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.serivce.trans.Init_Event;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Menu;
import cn.solleno.goblinTD.ui.subassembly.US_NextStageDialog;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** J18-J21, J29, J31, J32: what the player does in a loaded game, through its buttons, keys and time. */
@RunWith(GoblinTestRunner.class)
public class GamePlayTest {

	private Context app;
	private SharedPreferences settings;

	@Before
	public void server() throws Exception {
		GameServer.start();
		app = RuntimeEnvironment.getApplication();
		settings = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** A signed-in player past the training, with the start screen's settings (all on). */
	private GameActivity startTrained() {
		settings.edit().putBoolean(app.getString(R.string.setting_param_isTrained), true)
				.putBoolean(app.getString(R.string.setting_key_Music), true)
				.putBoolean(app.getString(R.string.setting_key_Sound), true)
				.putBoolean(app.getString(R.string.setting_key_NetSave), true).commit();
		GameTestSupport.signIn();
		return GameTestSupport.start(1);
	}

	private static void press(Activity game, int keyCode) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		GameTestSupport.idleMain();
	}

	private static void click(Activity game, int id) {
		game.findViewById(id).performClick();
		pass(100);
	}

	/**
	 * As GameTestSupport.pass, for games that may end meanwhile: the arbiters that the end stops
	 * (their loopers quit) are left out.
	 */
	private static void pass(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper.getThread().getName().startsWith("ArbiterManager")) {
					try {
						shadowOf(looper).idle();
					} catch (IllegalStateException quit) {
						// an arbiter that the game stopped
					}
				}
			}
			GameTestSupport.idleMain();
		}
	}

	/** Lets the game's teardown (the save on its own thread) run until the activity is finishing. */
	private static void awaitFinish(Activity game) {
		for (int i = 0; i < 200 && !game.isFinishing(); i++) {
			GameTestSupport.pause(20);
			pass(50);
		}
		assertTrue(game.isFinishing());
	}

	@Test
	public void thePauseMenuSwitchesSoundMusicAndBuildFieldAndTheVolumeKeysTurnTheVolume() {
		GameActivity game = startTrained();
		Service_Transaction st = game.service_Transaction;
		UI_Mutual ui = (UI_Mutual) UI_Mutual_Base.getInstance();
		boolean fieldShown = ui.um_Build.us_BuildField.isCanView();

		press(game, KeyEvent.KEYCODE_MENU);
		assertNotNull(US_CtrlPanl_Menu.currDialog);
		click(game, R.id.button_menu_sound);
		assertFalse(settings.getBoolean(app.getString(R.string.setting_key_Sound), true));
		click(game, R.id.button_menu_music);
		assertFalse(settings.getBoolean(app.getString(R.string.setting_key_Music), true));
		assertNull(st.getArchive().mMusic.music_Scene);
		click(game, R.id.button_menu_buildfield);
		assertEquals(!fieldShown, ui.um_Build.us_BuildField.isCanView());
		assertEquals(!fieldShown, settings.getBoolean(app.getString(R.string.setting_key_BuildField), fieldShown));
		click(game, R.id.button_menu_resume);
		assertNull(US_CtrlPanl_Menu.currDialog);
		assertNull(game.findViewById(R.id.button_menu_resume));

		// the volume keys step the volume by a tenth, and it stays within 0..1
		press(game, KeyEvent.KEYCODE_VOLUME_DOWN);
		press(game, KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(0.8f, settings.getFloat(app.getString(R.string.setting_key_pVolume), 1f), 0.001f);
		press(game, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(0.9f, settings.getFloat(app.getString(R.string.setting_key_pVolume), 1f), 0.001f);

		// back opens the menu again, and return ends the game without a result of its own
		press(game, KeyEvent.KEYCODE_BACK);
		click(game, R.id.button_menu_return);
		awaitFinish(game);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
	}

	/** The wave in fight is the stage's boss, and combat has killed all of it. */
	private static void bossKilled(Service_Transaction st) {
		Vo_Enemies boss = new Vo_Enemies();
		Vo_Enemy enemy = new Vo_Enemy();
		enemy.rank = 200;
		enemy.state = 98475;
		boss.enemies.add(enemy);
		Init_Event.init_Event(boss);
		synchronized (st.getArchive()) {
			st.getArchive().mCurrEnemy = boss;
			st.getArchive().mFighting = true;
		}
	}

	@Test
	public void theStageEndsWithItsBossSavesTheNextStageAndTellsTheStartScreen() throws Exception {
		GameActivity game = startTrained();
		Service_Transaction st = game.service_Transaction;
		String user = st.getCurrUserID();
		IArchive cloud = st.service_Amf.getArchiveWebService();
		int silver = st.service_Player.getVo().silverCoin;

		bossKilled(st);
		pass(500);
		assertNotNull(US_NextStageDialog.currDialog);
		// the boss's gold and the next map
		TextView content = (TextView) game.findViewById(R.id.tv_dns_content);
		assertTrue(content.getText().toString(), content.getText().toString().endsWith(st.service_Map.getMapName(2)));
		click(game, R.id.button_dns_1);
		awaitFinish(game);

		assertEquals(R.string.resultCode_stage_next, shadowOf(game).getResultCode());
		assertNotNull(shadowOf(game).getResultIntent().getStringExtra(game.getString(R.string.key_stage_consume_silver)));
		// the cloud holds the archive of two stages
		assertEquals(Integer.valueOf(2), cloud.getUserLevel(new String[] { user }).get(user));
		// and so does the device: without the cloud, the next game starts on stage 2
		settings.edit().putBoolean(app.getString(R.string.setting_key_NetSave), false).commit();
		GameActivity next = GameTestSupport.start(1);
		assertEquals(2, next.service_Transaction.service_Stage.getVo().level);
	}
}
