package cn.solleno.goblinTD;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.elromex.amf.server.GameServer;
import cn.elromex.amf.td.vo.ZB;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_BuildDialog;

import java.util.concurrent.Callable;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.robolectric.RuntimeEnvironment;

/**
 * For the tests of waves, building, the tower menu and combat: a trained player's normal game,
 * taps on the scene, and time that passes until something happens.
 */
public class CombatTestSupport {

	/** A normal game (mode 1) of a player past the guide. */
	public static GameActivity startNormal() throws Exception {
		GameServer.start();
		Context app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putBoolean(app.getString(R.string.setting_param_isTrained), true).commit();
		GameTestSupport.signIn();
		return GameTestSupport.start(1);
	}

	/**
	 * Lets game time pass until the condition holds or maxMs of game time are gone; the game's own
	 * threads (the wave's spawner, the clock, the timers) get real time alongside.
	 */
	public static boolean passUntil(long maxMs, Callable<Boolean> condition) throws Exception {
		return passUntil(maxMs, 50, condition);
	}

	/**
	 * The same with realMs of real time for each 250 ms of game time: towers shoot by real time, so
	 * a fight needs game time at real speed (250).
	 */
	public static boolean passUntil(long maxMs, long realMs, Callable<Boolean> condition) throws Exception {
		for (long t = 0; t <= maxMs; t += 250) {
			if (condition.call()) {
				return true;
			}
			GameTestSupport.pause(realMs);
			GameTestSupport.pass(250);
		}
		return condition.call();
	}

	/** A tap on the scene at scene coordinates, as the engine hands it on (down, then up). */
	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		GameTestSupport.pass(100);
	}

	public static void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		UI_Mutual ui = UI_Mutual_Base.getInstance();
		ui.mScene.onSceneTouchEvent(new TouchEvent(action, x, y, action, 0, event));
	}

	/**
	 * Builds a tower as a player does: taps the post, picks the tower in the build menu, confirms
	 * the place, chooses the first worker in the build dialog and confirms. Returns the dialog.
	 */
	public static US_BuildDialog build(GameActivity game, ZB post, int towerButton) {
		tap(post.x, post.y);
		game.findViewById(towerButton).performClick();
		GameTestSupport.pass(200);
		game.findViewById(R.id.button_menu_build_position_ok).performClick();
		GameTestSupport.pass(200);
		US_BuildDialog dialog = (US_BuildDialog) AsynchronousDialog.DialogStack.peek();
		ListView workers = (ListView) dialog.getLayout().findViewById(R.id.Build_WorkerList);
		workers.performItemClick(null, 0, 0);
		dialog.getLayout().findViewById(R.id.Build_OK).performClick();
		GameTestSupport.pass(200);
		return dialog;
	}
}
