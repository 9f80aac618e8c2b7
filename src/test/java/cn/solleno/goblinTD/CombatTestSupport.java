package cn.solleno.goblinTD;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.elromex.amf.server.GameServer;
import cn.elromex.amf.td.vo.ZB;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Init_Event;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.TowerBuildTimeParameter;
import cn.solleno.goblinTD.ui.subassembly.US_BuildDialog;
import cn.solleno.goblinTD.ui.subassembly.US_GetEnemyTower;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Friend;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;

import java.util.concurrent.Callable;

import org.anddev.andengine.entity.shape.modifier.PathModifier;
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
		clearStatics();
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

	/** The game's own teardown (Service_Transaction_IO.clearStatic) drops these before a new game. */
	public static void clearStatics() {
		US_GetEnemyTower.clearInstance();
		FactoryStream.clearInstance();
		ADL_Friend.clearInstance();
		ST_Wealth.clearInstance();
	}

	/** A tower of the given type and level standing at x, y, as a finished build leaves it. */
	public static Sprite_Tower tower(Service_Transaction st, int type, int level, int x, int y) throws Exception {
		Vo_Tower vo = new Vo_Tower();
		vo.type = type;
		vo.x = x;
		vo.y = y;
		TowerBuildTimeParameter build = new TowerBuildTimeParameter(type, 0, 0, 0);
		st.service_Create.refresh_CSP(st.getArchive().mPlaugins, build);
		st.service_Create.getCreateInfo(type, vo, new Vo_Worker[0], build);
		vo.build.level = level;
		Init_Event.init_Event(vo);
		Sprite_Tower tower = new Sprite_Tower(Sprite_Tower.getSpriteParameter(vo, null), vo, null);
		tower.initWeapon(st.service_Manage_Damage, st.service_RD);
		return tower;
	}

	/** An enemy of the next wave, of the given type, on the enemy layer at x, y, walking nowhere yet. */
	public static Sprite_Enemy enemy(Service_Transaction st, int index, int type, float x, float y) {
		Vo_Enemy vo = st.service_EnemyAppear.getVo().nextEnemy.enemies.get(index);
		vo.enemyType = type;
		Init_Event.init_Event(vo);
		PathModifier.Path path = new PathModifier.Path(2).to(x, y).to(x + 1000, y);
		Sprite_Enemy enemy = new Sprite_Enemy(Sprite_Enemy.getSpriteParameter(x, y, type), vo, path, null, null);
		st.getArchive().mScene.getLayer(3).addEntity(enemy);
		return enemy;
	}
}
