package cn.solleno.goblinTD;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts GameActivity as the start screen does (ADL_Indexl_AreaSelect.startStage,
 * ADL_Indexl_ChallMapSelect.startChall) and lets game time pass. For GoblinTestRunner tests; the
 * caller starts the game server first (every mode loads the stage's map and cartoons from it).
 */
public class GameTestSupport {

	/** Game time in each step; the game's own threads get real time between the steps. */
	private static final long STEP = 50;

	/** Signs in as the start screen does before modes 1 and 2 (international sign-in). */
	public static void signIn() {
		OpenFeintApplication.initOpenFeint(RuntimeEnvironment.getApplication(), null);
		IndexUIFunc.Log_Type = 1;
		idleMain();
	}

	/** Mode 1 (normal, or guide while training is needed) and 2 (challenge): sign in first. */
	public static GameActivity start(int mode) {
		Bundle extras = new Bundle();
		extras.putInt(Service_Transaction.Key_Mode, mode);
		return start(extras);
	}

	/** Challenge mode on the given map, from the given wave, as ADL_Indexl_ChallMapSelect sends it. */
	public static GameActivity startChallenge(int mapLevel, int beginWaves) {
		Bundle extras = new Bundle();
		extras.putInt(Service_Transaction.Key_Mode, 2);
		extras.putInt(Service_Transaction.Key_challLevel, mapLevel);
		extras.putInt(Service_Transaction.Key_challWaves, beginWaves);
		return start(extras);
	}

	/** Offline mode, as the area panel's offline button starts it (no sign-in). */
	public static GameActivity startOffline() {
		IndexUIFunc.Log_Type = -1;
		return start(3);
	}

	/**
	 * Starts the game and lets time pass until its load ends: the loading screen closes, or the game
	 * finishes (a failed load). A game of an earlier test is not destroyed: its arbiters are
	 * stopped and its service dropped, as the game's own teardown does.
	 */
	public static GameActivity start(Bundle extras) {
		if (Service_Transaction.service_Transaction != null) {
			Service_Transaction.service_Transaction.arbiterStop();
			Service_Transaction.service_Transaction = null;
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtras(extras);
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
		View loading = game.findViewById(R.id.Loading);
		for (int i = 0; i < 2000 && loading.getVisibility() != View.GONE && !game.isFinishing(); i++) {
			pause(20);
			pass(STEP);
		}
		return game;
	}

	/**
	 * Lets ms of game time pass in steps: the main looper (the engine, the loading screen, the UI)
	 * and the arbiters' threads ("ArbiterManager-<period>") run what falls due.
	 */
	public static void pass(long ms) {
		for (long t = 0; t < ms; t += STEP) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper.getThread().getName().startsWith("ArbiterManager")) {
					shadowOf(looper).idle();
				}
			}
			idleMain();
		}
	}

	public static void idleMain() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Real time for the game's own threads (loading, saving, the server's answers). */
	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
