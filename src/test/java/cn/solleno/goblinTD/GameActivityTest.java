/*
 * Start-up tests for each mode the start screen sends: normal trained, first-game guide, challenge
 * and offline. Every game is started through GameTestSupport. assertLoaded then checks that
 * loading has finished, the panel is mounted and four arbiters are running. The mode is told apart
 * by the classes held in the static UI_Mutual_Base.ui_Mutual and US_CtrlPanl_Main.currDialog,
 * which each start replaces. silverShown waits one UI arbiter cycle so the panel's text holds the
 * player's silver.
 */
package cn.solleno.goblinTD;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.serivce.trans.ST4OffLine;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Challenge;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Guide;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Offline;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Guide;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The game loads its stage and shows its control panel in each mode the start screen sends. */
@RunWith(GoblinTestRunner.class)
public class GameActivityTest {

	@Before
	public void server() throws Exception {
		GameServer.start();
	}

	/** The control panel's silver, once the UI arbiter (every second) has shown it. */
	private static String silverShown(GameActivity game) {
		// The text is only refreshed by the UI arbiter, so reading it earlier could give the text
		// from before the stage's silver was shown.
		GameTestSupport.pass(1000);
		return GameTestSupport.text(game, R.id.tv_mainctrl_sc);
	}

	private static void assertLoaded(GameActivity game) {
		assertFalse(game.isFinishing());
		assertEquals(View.GONE, game.findViewById(R.id.Loading).getVisibility());
		FrameLayout panelFrame = (FrameLayout) game.findViewById(R.id.ctrlpanl);
		// The panel must be the first child of the ctrlpanl frame and the very layout of the
		// current panel dialog.
		assertSame(US_CtrlPanl_Main.currDialog.getLayout(), panelFrame.getChildAt(0));
		Service_Transaction st = game.service_Transaction;
		// All four arbiters must be running once loading ends.
		assertTrue(st.arbiterManager.isRunning() && st.arbiterManageUI.isRunning()
				&& st.arbiterManageOF.isRunning() && st.arbiterManageAttack.isRunning());
	}

	@Test
	public void aTrainedPlayerPlaysTheStageAndSeesItsSilver() {
		// an earlier game ended after the training; the music is on
		Context app = RuntimeEnvironment.getApplication();
		// The trained flag makes this a normal game rather than the guide, which
		// theFirstGameIsTheGuide gets by leaving the flag unset. commit writes before start reads
		// the flag.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.setting_param_isTrained), true)
				.putBoolean(app.getString(R.string.setting_key_Music), true).commit();
		GameTestSupport.signIn();
		GameActivity game = GameTestSupport.start(1);

		assertLoaded(game);
		assertTrue(game.isNormal());
		assertEquals(UI_Mutual.class, UI_Mutual_Base.ui_Mutual.getClass());
		assertEquals(US_CtrlPanl_Main.class, US_CtrlPanl_Main.currDialog.getClass());
		// the first stage of a new game, named by the map config, with the silver the config gives
		assertEquals("Goblin Meadow", GameTestSupport.text(game, R.id.MapText));
		assertEquals("Level 1", GameTestSupport.text(game, R.id.MapLevelText));
		assertEquals(1000, game.service_Transaction.service_Player.getVo().silverCoin);
		assertEquals("1000", silverShown(game));
		// the stage's music plays
		assertTrue(game.service_Transaction.getArchive().mMusic.music_Scene.isPlaying());
	}

	@Test
	public void theScoreBlinksWhenItChangesAndThePlayerMayLeaveMeanwhile() throws Exception {
		GameActivity game = GameTestSupport.startTrained(null);
		// Raising the points by 10 is the change that makes the grade background blink.
		game.service_Transaction.service_Stage.getVo().points += 10;
		final View grade = game.findViewById(R.id.gradeLayout);
		// The blink is detected from the resource the background drawable was made from. The test
		// waits up to 3000 ms for grade_green.
		assertTrue(GameTestSupport.passUntil(3000,
				() -> shadowOf(grade.getBackground()).getCreatedFromResId() == R.drawable.grade_green));
		// the player leaves while the score blinks; the rest of the blink finds no game screen
		GameTestSupport.end();
		GameTestSupport.pass(1000);
	}

	@Test
	public void theFirstGameIsTheGuide() {
		GameTestSupport.signIn();
		GameActivity game = GameTestSupport.start(1);

		assertLoaded(game);
		assertTrue(game.isGuide());
		assertEquals(UI_Mutual_Guide.class, UI_Mutual_Base.ui_Mutual.getClass());
		assertEquals(US_CtrlPanl_Main_Guide.class, US_CtrlPanl_Main.currDialog.getClass());
		assertEquals("1000", silverShown(game));
	}

	@Test
	public void aChallengeLoadsTheChosenMapFromTheChosenWave() {
		GameTestSupport.signIn();
		// Map 14 from wave 3; the wave shows up as the stage's points, and isChallJumpWave marks
		// the jump.
		GameActivity game = GameTestSupport.startChallenge(14, 3);

		assertLoaded(game);
		assertTrue(game.isChallenge());
		assertEquals(UI_Mutual_Challenge.class, UI_Mutual_Base.ui_Mutual.getClass());
		assertEquals(US_CtrlPanl_Main_Challenge.class, US_CtrlPanl_Main.currDialog.getClass());
		Service_Transaction st = game.service_Transaction;
		assertEquals(14, st.service_Stage.getVo().level);
		assertEquals(3, st.service_Stage.getVo().points);
		assertTrue(st.getArchive().isChallJumpWave);
		// the challenge's help comes first
		assertEquals(game.getString(R.string.chall_help_1_1),
				((TextView) US_dialog.currDialog.getLayout().findViewById(R.id.tv_dialog_content)).getText().toString());
		// the challenge gives its own silver
		assertEquals("2000", silverShown(game));
	}

	@Test
	public void offlineNeedsNoSignIn() {
		GameActivity game = GameTestSupport.startOffline();

		assertLoaded(game);
		assertTrue(game.isOffline());
		// Offline mode uses ST4OffLine as the transaction, with its fixed offline user id instead
		// of a signed-in one.
		assertEquals(ST4OffLine.class, game.service_Transaction.getClass());
		assertEquals(ST4OffLine.UserType_Offline, game.service_Transaction.getCurrUserID());
		assertEquals(UI_Mutual_Offline.class, UI_Mutual_Base.ui_Mutual.getClass());
		// the guide's panel without friends, pay and mail
		assertEquals(US_CtrlPanl_Main_Guide.class, US_CtrlPanl_Main.currDialog.getClass());
		assertEquals(View.GONE, game.findViewById(R.id.button_mainctrl_friend).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.button_mainctrl_pay).getVisibility());
		assertEquals(View.GONE, game.findViewById(R.id.button_mainctrl_mail).getVisibility());
		assertEquals("1000", silverShown(game));
	}
}
