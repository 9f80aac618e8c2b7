/*
 * Plays a loaded game through keys, buttons and shifted timers, each test starting its own game
 * against the local GameServer. The tests cover the pause menu and volume, ending a stage, heroes
 * and their skills, the guide's hints, money from friends, worker hire, challenge saves and
 * offline play. Time moves on through pass and pause. Timers that would take hours or days are
 * made due by moving a Vo_Period's start back by its delay. alreadyUnlocked and userScore read the
 * sign-in service by turning its callbacks into return values after running the main looper.
 * Finished games are checked through the shadow's result code and intent.
 */
package cn.solleno.goblinTD;

import static cn.solleno.goblinTD.GameTestSupport.awaitFinish;
import static cn.solleno.goblinTD.GameTestSupport.click;
import static cn.solleno.goblinTD.GameTestSupport.clickRow;
import static cn.solleno.goblinTD.GameTestSupport.idleMain;
import static cn.solleno.goblinTD.GameTestSupport.pass;
import static cn.solleno.goblinTD.GameTestSupport.pause;
import static cn.solleno.goblinTD.GameTestSupport.signIn;
import static cn.solleno.goblinTD.GameTestSupport.start;
import static cn.solleno.goblinTD.GameTestSupport.startChallenge;
import static cn.solleno.goblinTD.GameTestSupport.startOffline;
import static cn.solleno.goblinTD.GameTestSupport.until;
import static cn.solleno.goblinTD.GameTestSupport.waveKilled;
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
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.elromex.amf.IArchive;
import cn.elromex.amf.server.GameServer;
import cn.elromex.common.computerStream.IHasComputerStream;
import cn.solleno.goblinTD.serivce.base.archive.Stream_Archive_ChallengeTmp;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.CS_EnemyAppear_Speed;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Menu;
import cn.solleno.goblinTD.ui.subassembly.US_NextStageDialog;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.widget.Button_Message;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Period;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_MokaDan;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the player does in a loaded game, through its buttons, keys and time;
 * the sign-in service's achievements and leaderboards as each of them reaches them.
 */
@RunWith(GoblinTestRunner.class)
public class GamePlayTest {

	private Context app;
	private SharedPreferences settings;

	@Before
	public void server() throws Exception {
		GameServer.start();
		// Settings written and checked here are the application's default shared preferences, the
		// same ones the game reads.
		app = RuntimeEnvironment.getApplication();
		settings = PreferenceManager.getDefaultSharedPreferences(app);
	}

	/** A new player past the training, with the start screen's settings (all on). */
	private GameActivity startTrained() throws Exception {
		// All three switches are set on before the game starts, so the pause-menu clicks each turn
		// one off from a known state.
		settings.edit().putBoolean(app.getString(R.string.setting_key_Music), true)
				.putBoolean(app.getString(R.string.setting_key_Sound), true)
				.putBoolean(app.getString(R.string.setting_key_NetSave), true).commit();
		return GameTestSupport.startTrained(null);
	}

	private static void press(Activity game, int keyCode) {
		// A full press is a down event then an up event. idleMain runs what the handlers posted,
		// so the effect is visible when press returns.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idleMain();
	}

	@Test
	public void thePauseMenuSwitchesSoundMusicAndBuildFieldAndTheVolumeKeysTurnTheVolume() throws Exception {
		GameActivity game = startTrained();
		Service_Transaction st = game.service_Transaction;
		UI_Mutual ui = (UI_Mutual) UI_Mutual_Base.getInstance();
		// Read before the build-field click flips it. The assertion below also uses this value as
		// the setting's default, so an unset key cannot pass.
		boolean fieldShown = ui.um_Build.us_BuildField.isCanView();

		press(game, KeyEvent.KEYCODE_MENU);
		assertNotNull(US_CtrlPanl_Menu.currDialog);
		click(game, R.id.button_menu_sound);
		assertFalse(settings.getBoolean(app.getString(R.string.setting_key_Sound), true));
		click(game, R.id.button_menu_music);
		assertFalse(settings.getBoolean(app.getString(R.string.setting_key_Music), true));
		// Turning music off drops the scene music object rather than only pausing it.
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
		// Two steps down from 1.0 give 0.9 and then 0.8, and one step up gives 0.9 again. The
		// delta of 0.001 absorbs float rounding.
		assertEquals(0.8f, settings.getFloat(app.getString(R.string.setting_key_pVolume), 1f), 0.001f);
		press(game, KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(0.9f, settings.getFloat(app.getString(R.string.setting_key_pVolume), 1f), 0.001f);

		// back opens the menu again, and return ends the game without a result of its own
		press(game, KeyEvent.KEYCODE_BACK);
		click(game, R.id.button_menu_return);
		awaitFinish(game);
		// Leaving through return sets no result, so the shadow reports RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());
	}

	@Test
	public void theStageEndsWithItsBossSavesTheNextStageAndTellsTheStartScreen() throws Exception {
		GameActivity game = startTrained();
		Service_Transaction st = game.service_Transaction;
		String user = st.getCurrUserID();
		IArchive cloud = st.service_Amf.getArchiveWebService();

		// this game's next-stage dialog, not the one an earlier game left in currDialog
		US_NextStageDialog earlier = US_NextStageDialog.currDialog;
		waveKilled(st, 200);
		until(() -> US_NextStageDialog.currDialog != earlier);
		// the boss's gold and the next map
		TextView content = (TextView) game.findViewById(R.id.tv_dns_content);
		// The content must end with the name of map 2, the next stage; the content is also used as
		// the assertion message.
		assertTrue(content.getText().toString(), content.getText().toString().endsWith(st.service_Map.getMapName(2)));
		click(game, R.id.button_dns_1);
		awaitFinish(game);

		assertEquals(R.string.resultCode_stage_next, shadowOf(game).getResultCode());
		// the next stage's first wave has the hit points of stage 2's enemies
		Vo_Enemies firstWave = st.service_EnemyAppear.getVo().nextEnemy;
		Vo_Enemy first = firstWave.enemies.get(0);
		// An EnemyParameter for the same enemy at stage 2 is refreshed with the archive's plugins,
		// so its computed hit points can be compared with those the stored wave holds.
		EnemyParameter stage2 = new EnemyParameter(first.rank, first.enemySpecifications, first.enemyType, 2, 0, firstWave.difficulty, 1);
		stage2.setContext(app);
		stage2.setService_Conf(st.service_Conf);
		stage2.refresh_CSP(st.getArchive().mPlaugins, stage2);
		// intValue truncates the computed value, for example 153.7 becomes 153, and that must
		// equal hpMax.
		assertEquals(stage2.hPComputer.getValue().intValue(), first.defense.hpMax);
		assertNotNull(shadowOf(game).getResultIntent().getStringExtra(game.getString(R.string.key_stage_consume_silver)));
		// the sign-in service has the stage's achievement and the level reached on its leaderboard
		assertTrue(alreadyUnlocked("948792"));
		assertEquals(2, userScore("726527"));
		// the cloud holds the archive of two stages
		assertEquals(Integer.valueOf(2), cloud.getUserLevel(new String[] { user }).get(user));
		// and so does the device: without the cloud, the next game starts on stage 2
		settings.edit().putBoolean(app.getString(R.string.setting_key_NetSave), false).commit();
		GameActivity next = start(1);
		assertEquals(2, next.service_Transaction.service_Stage.getVo().level);
	}

	private static boolean hasHeroPlugin(Service_Transaction st) {
		// The hero's skill is recognised only by the plugin's class, Vo_G_P_Hero_MokaDan.
		for (IHasComputerStream plugin : st.getArchive().mPlaugins) {
			if (plugin instanceof Vo_G_P_Hero_MokaDan) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void aHeroChosenGoesIntoBattleWithItsSkillAndIsCalledBack() throws Exception {
		GameActivity game = startTrained();
		Service_Transaction st = game.service_Transaction;
		ViewGroup buffs = (ViewGroup) game.findViewById(R.id.OverallBuffLayout);
		int buffsBefore = buffs.getChildCount();

		// the new game's hero, Moka Dan, is for hire in the heroes panel
		click(game, R.id.button_mainctrl_getHero);
		ListView heroes = (ListView) game.findViewById(R.id.HeroesListView021);
		assertEquals(1, heroes.getAdapter().getCount());
		assertEquals("Heroes hired: 1, most in battle: 3", GameTestSupport.text(game, R.id.HeroesTextView0102));
		// Tapping the only row hires the hero; tapping the same row again calls it back.
		clickRow(heroes, 0);
		assertEquals(1, st.service_Stage.getHeros().size());
		assertEquals(7, st.service_Stage.getHeros().get(0).id);
		// its skill joins the game's plugins, and the control panel shows it beside the time of day
		assertTrue(hasHeroPlugin(st));
		// The skill appends one child to the overall buff layout, so the new child sits at index
		// buffsBefore.
		assertEquals(buffsBefore + 1, buffs.getChildCount());
		Button_Message heroBuff = (Button_Message) buffs.getChildAt(buffsBefore).findViewById(R.id.button_message);
		assertTrue(heroBuff.getMessage().toString().startsWith(game.getString(R.string.hero_7_name) + ":"));

		// a second tap calls the hero back
		clickRow(heroes, 0);
		assertTrue(st.service_Stage.getHeros().isEmpty());
		assertFalse(hasHeroPlugin(st));
		click(game, R.id.button_flist_close);
		assertNull(game.findViewById(R.id.HeroesListView021));
	}

	@Test
	public void sparkSlowsTheNextWaveAndTheDeathGodSlaysAGroupOfItsSize() throws Exception {
		GameActivity game = startTrained();
		Service_Transaction st = game.service_Transaction;
		// the player's Spark and Death God go into battle
		ST_Hero heroes = new ST_Hero();
		// ST_Hero is made directly, and each catchHero result must go into battle, with
		// heroAppearance returning true.
		assertTrue(heroes.heroAppearance(heroes.catchHero(12, null), null));
		assertTrue(heroes.heroAppearance(heroes.catchHero(14, null), null));
		// a wave of three small enemies
		Vo_Enemies wave = st.service_EnemyAppear.getVo().nextEnemy;
		// subList(3, size) needs at least three enemies. The wave is cut to its first three, and
		// each is made Rank_Normal.
		wave.enemies.subList(3, wave.enemies.size()).clear();
		for (Vo_Enemy enemy : wave.enemies) {
			enemy.rank = Vo_Enemy.Rank_Normal;
		}
		// Starting the attack sends this wave off, after which the next wave is made.
		click(game, R.id.button_mainctrl_attack_off);

		// the wave made once that one is on its way walks slower by Spark's P1
		until(() -> st.service_EnemyAppear.getVo().nextEnemy != wave);
		for (Vo_Enemy enemy : st.service_EnemyAppear.getVo().nextEnemy.enemies) {
			CS_EnemyAppear_Speed speed = new CS_EnemyAppear_Speed(null, st.service_Conf, app);
			speed.setType(enemy.enemyType);
			// The expected speed is the base speed for the type times (1 − P1), cast to int. For
			// example, a base of 60 with P1 of 0.25 gives 45.
			assertEquals((int) (speed.getValue() * (1 - st.service_Hero.getHeroValueP1(12))), enemy.defense.speed);
		}
		// once the wave is on the field, as many as its P1 (3), the Death God slays them all at once
		assertEquals(3, (int) st.service_Hero.getHeroValueP1(14));
		// Polls every 250 ms for up to 20 s until any enemy of the cut wave is dead. It then
		// requires all three dead at that moment.
		assertTrue(GameTestSupport.passUntil(20000, 250, () -> dead(wave) > 0));
		assertEquals(3, dead(wave));
	}

	private static int dead(Vo_Enemies wave) {
		// Only enemies in State_Dead are counted; any other state is left out.
		int dead = 0;
		for (Vo_Enemy enemy : wave.enemies) {
			if (enemy.state == Vo_Enemy.State_Dead) {
				dead++;
			}
		}
		return dead;
	}

	@Test
	public void theGuideShowsItsStepsAndLeadsThroughTheHeroes() throws Exception {
		signIn();
		// Signed in but without the trained flag, the first game is the guide.
		GameActivity game = start(1);
		assertTrue(game.isGuide());
		// the first step points at the build button and tells how to begin
		assertEquals(View.VISIBLE, game.findViewById(R.id.button_mailctrl_build_tower_tip).getVisibility());
		pass(1000);
		assertEquals(game.getString(R.string.help_start_1), dialogText(game));

		// in the heroes panel an arrow points at the list, and once a hero is in, at the close button
		click(game, R.id.button_mainctrl_getHero);
		assertEquals(View.VISIBLE, game.findViewById(R.id.dialog_hero_click_tip).getVisibility());
		clickRow((ListView) game.findViewById(R.id.HeroesListView021), 0);
		assertEquals(View.GONE, game.findViewById(R.id.dialog_hero_click_tip).getVisibility());
		assertEquals(View.VISIBLE, game.findViewById(R.id.dialog_hero_close_tip).getVisibility());
		// closing it tells how to fight, and an arrow points at the attack button
		click(game, R.id.button_flist_close);
		assertEquals(game.getString(R.string.help_for_novices2), dialogText(game));
		assertEquals(View.VISIBLE, game.findViewById(R.id.button_mailctrl_fight_tip).getVisibility());
	}

	/** Whether the sign-in service has the achievement for the player (unlocking it again is no news). */
	private static boolean alreadyUnlocked(String achievement) {
		// The array lets the callback write a value the method returns. It starts true, so if no
		// callback runs the result is false.
		final boolean[] news = { true };
		new Achievement(achievement).unlock(new Achievement.UnlockCB() {
			public void onSuccess(boolean newUnlock) {
				news[0] = newUnlock;
			}
		});
		// The callback is delivered on the main looper, so the looper is run before the flag is
		// read.
		idleMain();
		return !news[0];
	}

	/** The signed-in player's score on the sign-in service's leaderboard, -1 for none. */
	private static long userScore(String leaderboard) {
		// Starts at −1, so a missing callback and a null score both give −1.
		final long[] score = { -1 };
		new Leaderboard(leaderboard).getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {
			public void onSuccess(Score found) {
				if (found != null) {
					score[0] = found.score;
				}
			}
		});
		idleMain();
		return score[0];
	}

	private static String dialogText(Activity game) {
		// Reads the current generic dialog's content, so a dialog must be open.
		return ((TextView) US_dialog.currDialog.getLayout().findViewById(R.id.tv_dialog_content)).getText().toString();
	}

	@Test
	public void moneyFromFriendsArrivesOncePerCycleAndWorkersLeaveWhenTheirHireIsOver() throws Exception {
		GameActivity game = startTrained();
		Service_Transaction st = game.service_Transaction;
		int silver = st.service_Player.getVo().silverCoin;
		// a new game starts the hour's wait for the friends' money
		pass(1000);
		assertEquals(View.GONE, game.findViewById(R.id.button_mainctrl_getmoney_tip).getVisibility());
		click(game, R.id.button_mainctrl_getmoney);
		assertEquals(silver, st.service_Player.getVo().silverCoin);

		// an hour on, the control panel shows that it has come
		Vo_Period period = st.service_Player.getVo().tPeriod;
		// reset with a start one delay earlier makes the period due now. For example, start T and
		// delay D become start T − D.
		period.reset(period.startTime - period.delay, period.delay);
		pass(1000);
		assertEquals(View.VISIBLE, game.findViewById(R.id.button_mainctrl_getmoney_tip).getVisibility());
		click(game, R.id.button_mainctrl_getmoney);
		// no friends yet: the base share of one friend, 10 silver a friend on stage 1
		assertEquals(silver + 10, st.service_Player.getVo().silverCoin);
		assertEquals(String.format(game.getString(R.string.gaming_getMoneyFromFriend), 10), dialogText(game));
		assertEquals(View.GONE, game.findViewById(R.id.button_mainctrl_getmoney_tip).getVisibility());
		// and the sign-in service's achievement for it
		assertTrue(alreadyUnlocked("948742"));

		// a hired worker leaves once the hire is over (the new game's three are hired for 30 days)
		List<Vo_Worker> workers = st.service_Player.getVo().workers;
		assertEquals(3, workers.size());
		Vo_Period hire = workers.get(0).employpPeriod;
		// The same shift makes the first worker's hire period due. The list is read by reference,
		// so it shrinks from 3 to 2 after a second.
		hire.reset(hire.startTime - hire.delay, hire.delay);
		pass(1000);
		assertEquals(2, workers.size());
	}

	@Test
	public void aChallengeSubmitsEachWaveSavesItselfAndIsLostPastItsSilverLimit() throws Exception {
		// the start screen (on a device with an IMEI), to which the challenge's end sends its rank
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IndexActivityTest.DEVICE);
		Robolectric.buildActivity(IndexActivity.class).setup();
		signIn();
		GameActivity game = startChallenge(14, 3);
		Service_Transaction st = game.service_Transaction;
		String user = st.getCurrUserID();
		// the player has built a tower on the first post, and the wave in fight dies
		Vo_Tower tower = new Vo_Tower();
		tower.id = 1;
		// A tower with id 1 goes straight into the stage's tower map, without the build UI.
		st.service_Stage.getVo().mTowers.put(tower.id, tower);
		waveKilled(st, 100);
		pass(500);
		pause(500);

		// the wave reached goes to the map's leaderboard, and the challenge is saved on the device
		int wave = st.service_Stage.getVo().topWave - st.service_EnemyAppear.getVo().remainWave;
		assertEquals(wave, userScore("922117"));
		assertNotNull(Stream_Archive_ChallengeTmp.hasChallSave(game, user));

		// escapes have cost the silver down to below the loss limit (20): the challenge ends
		st.service_Player.getVo().silverCoin = 10;
		awaitFinish(game);
		assertEquals(R.string.resultCode_challengefinish, shadowOf(game).getResultCode());
		// The result intent carries the user id under Key_challLevel.
		assertEquals(user, shadowOf(game).getResultIntent().getStringExtra(Service_Transaction.Key_challLevel));
	}

	@Test
	public void offlinePlaysWithoutTheServerAndLeavesNoSave() throws Exception {
		// The server is stopped only for this test and started again in finally, so later tests
		// find it running even if an assertion fails.
		GameServer.stop();
		try {
			// the posts, roads and picture of its stage come with the game
			GameActivity game = startOffline();
			assertFalse(game.isFinishing());
			Service_Transaction st = game.service_Transaction;
			// The stage here has eight tower posts and map mode 0.
			assertEquals(8, st.service_Stage.getVo().map.towerPost.size());
			assertEquals(0, st.service_Stage.getVo().map.MapMode);
			// a hero goes into battle, and the player leaves through the pause menu
			click(game, R.id.button_mainctrl_getHero);
			clickRow((ListView) game.findViewById(R.id.HeroesListView021), 0);
			assertEquals(1, st.service_Stage.getHeros().size());
			click(game, R.id.button_flist_close);
			press(game, KeyEvent.KEYCODE_MENU);
			click(game, R.id.button_menu_exit);
			awaitFinish(game);
			assertEquals(R.string.resultCode_exit, shadowOf(game).getResultCode());

			// it kept nothing: the game starts anew
			GameActivity next = startOffline();
			assertFalse(next.isFinishing());
			assertTrue(next.service_Transaction.service_Stage.getHeros().isEmpty());
		} finally {
			GameServer.start();
		}
	}
}
