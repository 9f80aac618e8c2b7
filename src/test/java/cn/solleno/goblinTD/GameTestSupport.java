/*
 * Runs a GameActivity under Robolectric from launch to teardown and feeds it time, clicks and
 * taps. start builds the activity from mode extras, then alternates real sleeps (pause) with
 * stepped game time (pass) until loading ends. end pauses the game, waits for it to finish and for
 * every thread it started to die, then stops and destroys it. The static controller and the thread
 * snapshot are shared by start and end, so only one game runs at a time and each start ends the
 * previous game first. Every input helper advances game time afterwards, so the input's effects
 * are in place for the test's next check.
 */
package cn.solleno.goblinTD;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.elromex.amf.server.GameServer;
import cn.solleno.goblinTD.serivce.trans.Init_Event;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.input.touch.TouchEvent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A game as the start screen starts it (ADL_Indexl_AreaSelect.startStage,
 * ADL_Indexl_ChallMapSelect.startChall) and as Android ends it, the time that passes in it, and the
 * player's clicks and taps. For GoblinTestRunner tests, which end the game of each test; the
 * caller starts the game server first (every mode loads the stage's map and cartoons from it).
 */
public class GameTestSupport {

	/** Game time in each step; the game's own threads get real time between the steps. */
	private static final long STEP = 50;

	/** The game in progress, and the threads that ran before it started. */
	private static ActivityController<GameActivity> running;
	/**
	 * Threads alive just before the last start; gameThreads counts only threads missing from this
	 * set. It is only read from end after running was set, and start always fills it before
	 * setting running.
	 */
	private static Set<Thread> before;

	/** Signs in as the start screen does before modes 1 and 2 (international sign-in). */
	public static void signIn() {
		// The main looper is idled afterwards, so whatever the sign-in posts there has run before
		// the caller goes on.
		OpenFeintApplication.initOpenFeint(RuntimeEnvironment.getApplication(), null);
		IndexUIFunc.Log_Type = 1;
		idleMain();
	}

	/** Signs in as the given player (the sign-in stand-in keeps its user's id in preferences). */
	public static void signInAs(String userId) {
		// commit writes synchronously, so the id is stored before signIn runs.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.openfeint.standin", Context.MODE_PRIVATE)
				.edit().putString("user_id", userId).commit();
		signIn();
	}

	/** A game in mode 1 of a player past the training; a new player for a null id. */
	public static GameActivity startTrained(String userId) throws IOException {
		GameServer.start();
		Context app = RuntimeEnvironment.getApplication();
		// With the trained flag set, mode 1 starts as a normal game rather than the guide.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.setting_param_isTrained), true).commit();
		if (userId == null) {
			signIn();
		} else {
			signInAs(userId);
		}
		GameActivity game = start(1);
		// Fails if the load failed (finishing) or the game came up in guide mode.
		assertTrue(!game.isFinishing() && game.isNormal());
		return game;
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
	 * Ends the game in progress, starts this one and lets time pass until its load ends: the
	 * loading screen closes, or the game finishes (a failed load).
	 */
	public static GameActivity start(Bundle extras) {
		// The previous game is ended before the snapshot, and end has already asserted that its
		// threads are gone.
		end();
		// Taken before the activity is built, so every thread the activity starts is absent from
		// it.
		before = Thread.getAllStackTraces().keySet();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
		intent.putExtras(extras);
		// setup() takes the activity through create, start and resume until it is visible.
		running = Robolectric.buildActivity(GameActivity.class, intent).setup();
		GameActivity game = running.get();
		View loading = game.findViewById(R.id.Loading);
		// At most 2000 rounds of 20 ms real time plus 50 ms game time (about 40 s real, 100 s
		// game). A load that is still running then is returned without an assertion, so callers
		// must check the state themselves.
		for (int i = 0; i < 2000 && loading.getVisibility() != View.GONE && !game.isFinishing(); i++) {
			pause(20);
			pass(STEP);
		}
		return game;
	}

	/**
	 * Ends the game in progress as Android does when the player leaves it: pauses it (its onPause
	 * finishes it: the arbiters stop, it saves and the game's teardown clears its statics), waits
	 * for that and for the game's own threads (server calls, saves), then stops and destroys it.
	 */
	public static void end() {
		if (running == null) {
			return;
		}
		ActivityController<GameActivity> game = running;
		// Cleared before the pause, so if an assertion below throws, the runner's later end()
		// returns at once instead of pausing the same controller again.
		running = null;
		game.pause();
		awaitFinish(game.get());
		List<Thread> left = gameThreads();
		// Up to 3000 rounds of 20 ms, about 60 s of real time. The main looper is idled between
		// checks, so work the threads post there can run.
		for (int i = 0; i < 3000 && !left.isEmpty(); i++, left = gameThreads()) {
			pause(20);
			idleMain();
		}
		assertTrue("the game's threads outlive it: " + left, left.isEmpty());
		// stop and destroy come only after the game's threads are gone.
		game.stop().destroy();
		idleMain();
	}

	/** The threads that the game started (its workers, saves, clock and arbiters) still running. */
	private static List<Thread> gameThreads() {
		List<Thread> left = new ArrayList<Thread>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			String name = thread.getName();
			// A thread counts if it is alive, was absent from the snapshot and matches one of the
			// name patterns. "Thread-" is the JVM's default name, so any unnamed thread started
			// during the game counts, while other named threads are ignored.
			if (thread.isAlive() && !before.contains(thread) && (name.startsWith("Thread-") || name.startsWith("saveing")
					|| name.startsWith("ArbiterManager") || name.endsWith("Service_Clock"))) {
				left.add(thread);
			}
		}
		return left;
	}

	/**
	 * Lets the game's teardown (the save on its own thread) run until the activity is finishing,
	 * and then the closing of its dialogs that the teardown posts.
	 */
	public static void awaitFinish(Activity game) {
		// Up to 1500 rounds: about 30 s of real time and 75 s of game time.
		for (int i = 0; i < 1500 && !game.isFinishing(); i++) {
			pause(20);
			pass(STEP);
		}
		assertTrue(game.isFinishing());
		idleMain();
	}

	/**
	 * Lets ms of game time pass in steps: the main looper (the engine, the loading screen, the UI)
	 * and the arbiters' threads ("ArbiterManager-<period>") run what falls due; arbiters that the
	 * game stops meanwhile are left out.
	 */
	public static void pass(long ms) {
		// ms is rounded up to whole steps: pass(100) runs steps at t=0 and 50, while pass(120)
		// runs three steps (0, 50, 100).
		for (long t = 0; t < ms; t += STEP) {
			// Moves the main looper's clock on by one step and runs every task that became due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				if (looper.getThread().getName().startsWith("ArbiterManager")) {
					try {
						// Runs the tasks due on this arbiter's looper. A looper that has quit
						// throws IllegalStateException, which is the case skipped below.
						shadowOf(looper).idle();
					} catch (IllegalStateException quit) {
						// an arbiter that the game stopped
					}
				}
			}
			// Runs at once whatever the arbiters posted back to the main looper, within the same
			// step.
			idleMain();
		}
	}

	/**
	 * Lets game time pass until the condition holds or maxMs of it are gone, with realMs of real
	 * time for the game's own threads (server calls, the clock, the timers) each 250 ms: towers
	 * shoot by real time, so a fight needs game time at real speed (250).
	 */
	public static boolean passUntil(long maxMs, long realMs, BooleanSupplier condition) {
		// The condition is checked before each step. t goes from 0 to maxMs in steps of 250, so
		// passUntil(1000, ...) makes at most 5 rounds (1250 ms of game time) before the final
		// check.
		for (long t = 0; t <= maxMs; t += 250) {
			if (condition.getAsBoolean()) {
				return true;
			}
			pause(realMs);
			pass(250);
		}
		return condition.getAsBoolean();
	}

	public static boolean passUntil(long maxMs, BooleanSupplier condition) {
		// 50 ms of real time for each 250 ms of game time.
		return passUntil(maxMs, 50, condition);
	}

	/** Lets time pass until the condition holds, as the dialogs' server calls need. */
	public static void until(BooleanSupplier condition) {
		// Up to 241 rounds: 60 s of game time and about 24 s of real sleep. The test fails if the
		// condition never holds.
		assertTrue(passUntil(60000, 100, condition));
	}

	public static void idleMain() {
		// Runs only tasks already due; the looper's clock does not move.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Real time for the game's own threads (loading, saving, the server's answers). The wait
	 * dialog's end (Waiting_Tool) interrupts the thread of the main looper, this one: that is
	 * dropped, as the main looper would go on.
	 */
	public static void pause(long ms) {
		// Clears a pending interrupt first; otherwise sleep would throw at once and the game's
		// threads would get no real time.
		Thread.interrupted();
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// the wait dialog's end, meanwhile
		}
	}

	/** The wave in fight (of the given rank; 200 is the stage's boss) has been killed by combat. */
	public static void waveKilled(Service_Transaction st, int rank) {
		// A one-enemy wave of the given rank, run through Init_Event before it is published.
		Vo_Enemies wave = new Vo_Enemies();
		Vo_Enemy enemy = new Vo_Enemy();
		enemy.rank = rank;
		enemy.state = 98475;
		wave.enemies.add(enemy);
		Init_Event.init_Event(wave);
		// Both fields are set under the archive's monitor, so code that locks the archive sees
		// them change together.
		synchronized (st.getArchive()) {
			st.getArchive().mCurrEnemy = wave;
			st.getArchive().mFighting = true;
		}
	}

	/** Clicks a shown view of the game, as the player does. */
	public static void click(Activity game, int id) {
		View view = game.findViewById(id);
		// isShown is false if the view or any ancestor is not visible.
		assertTrue(view.isShown());
		// Cleared so that toasted() sees only toasts raised by this click.
		ShadowToast.reset();
		view.performClick();
		pass(100);
	}

	/** A row of a list or grid: the one shown, else one its adapter makes. */
	public static View row(AdapterView<?> list, int position) {
		// One step first, so pending changes to the list are laid out.
		pass(STEP);
		// The child index is relative to the first visible row: position 7 with row 5 first
		// visible is child 2. A row off screen gives null, and the adapter then builds a detached
		// view for it.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(position, null, list);
	}

	/** Clicks a row of a list or grid, as a tap on it does. */
	public static void clickRow(AdapterView<?> list, int position) {
		View row = row(list, position);
		ShadowToast.reset();
		// Passes the adapter's item id, as a tap through AdapterView would.
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		pass(100);
	}

	/** Whether the game showed the message in its toast (US_Toast) since the last click. */
	public static boolean toasted(Context context, int message) {
		// Matches on both the message text and the toast layout's background view id.
		return ShadowToast.showedCustomToast(context.getString(message), R.id.tv_toast_bg);
	}

	public static String text(Activity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** A tap on the scene at scene coordinates, as the engine hands it on (down, then up). */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		pass(100);
	}

	public static void touch(int action, float x, float y) {
		// downTime, eventTime and metaState are all 0; only the action and the coordinates matter.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		// Goes straight to the scene held by the UI_Mutual_Base instance, not through the view
		// hierarchy.
		UI_Mutual_Base.getInstance().mScene.onSceneTouchEvent(new TouchEvent(action, x, y, action, 0, event));
	}
}
