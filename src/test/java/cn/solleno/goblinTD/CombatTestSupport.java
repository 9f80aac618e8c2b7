/*
 * Static helpers that put a combat scene into a known state for tests, all working on a game whose
 * stage is already loaded. build drives the real UI path: it taps a post, then confirms the build
 * menu and the build dialog. tower and enemy skip the UI and make sprites straight from value
 * objects and the Service_Transaction's services. conf reads one config value through the same
 * transaction.
 */
package cn.solleno.goblinTD;

import android.widget.ListView;

import cn.elromex.amf.td.vo.ZB;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Init_Event;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.TowerBuildTimeParameter;
import cn.solleno.goblinTD.ui.subassembly.US_BuildDialog;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;

import org.anddev.andengine.entity.shape.modifier.PathModifier;
import org.anddev.andengine.ui.dialog.AsynchronousDialog;

/** For the tests of building, the tower menu and combat: towers built or standing, enemies placed. */
public class CombatTestSupport {

	/**
	 * Builds a tower as a player does: taps the post, picks the tower in the build menu, confirms
	 * the place, chooses the first worker in the build dialog and confirms. Returns the dialog.
	 */
	public static US_BuildDialog build(GameActivity game, ZB post, int towerButton) {
		// The tap must come first, so the menu for this post exists before its tower button is
		// looked up. Each pass(200) lets the posted UI work run before the next view is found.
		GameTestSupport.tap(post.x, post.y);
		game.findViewById(towerButton).performClick();
		GameTestSupport.pass(200);
		game.findViewById(R.id.button_menu_build_position_ok).performClick();
		GameTestSupport.pass(200);
		// The dialog is taken from the top of the dialog stack, so it must be the last one opened.
		// Any dialog opened in between would make this cast fail.
		US_BuildDialog dialog = (US_BuildDialog) AsynchronousDialog.DialogStack.peek();
		ListView workers = (ListView) dialog.getLayout().findViewById(R.id.Build_WorkerList);
		// Picks the first worker row by position; no row view is passed.
		workers.performItemClick(null, 0, 0);
		dialog.getLayout().findViewById(R.id.Build_OK).performClick();
		GameTestSupport.pass(200);
		return dialog;
	}

	/** A tower of the given type and level standing at x, y, as a finished build leaves it. */
	public static Sprite_Tower tower(Service_Transaction st, int type, int level, int x, int y) throws Exception {
		Vo_Tower vo = new Vo_Tower();
		vo.type = type;
		vo.x = x;
		vo.y = y;
		// refresh_CSP is called on the parameter with the archive's plugins before getCreateInfo
		// reads it. An empty worker array is passed.
		TowerBuildTimeParameter build = new TowerBuildTimeParameter(type, 0, 0, 0);
		st.service_Create.refresh_CSP(st.getArchive().mPlaugins, build);
		st.service_Create.getCreateInfo(type, vo, new Vo_Worker[0], build);
		// vo.build is only touched after getCreateInfo, which leaves it set. The level is written
		// last, so the level asked for is the one that stands.
		vo.build.level = level;
		Init_Event.init_Event(vo);
		Sprite_Tower tower = new Sprite_Tower(Sprite_Tower.getSpriteParameter(vo, null), vo, null);
		// The weapon is tied to the damage and RD services. Unlike enemy, the tower is not added
		// to any scene layer here.
		tower.initWeapon(st.service_Manage_Damage, st.service_RD);
		return tower;
	}

	/** An enemy of the next wave, of the given type, on the enemy layer at x, y, walking nowhere yet. */
	public static Sprite_Enemy enemy(Service_Transaction st, int index, int type, float x, float y) {
		// Reuses an enemy already in the next wave, so index must be below that wave's size. The
		// value object is changed in place, so the wave itself sees the new type.
		Vo_Enemy vo = st.service_EnemyAppear.getVo().nextEnemy.enemies.get(index);
		vo.enemyType = type;
		Init_Event.init_Event(vo);
		// A two-point path straight to the right; for example (100, 50) leads to (1100, 50).
		PathModifier.Path path = new PathModifier.Path(2).to(x, y).to(x + 1000, y);
		Sprite_Enemy enemy = new Sprite_Enemy(Sprite_Enemy.getSpriteParameter(x, y, type), vo, path, null, null);
		// Adding the sprite to layer 3 is what puts it into the scene.
		st.getArchive().mScene.getLayer(3).addEntity(enemy);
		return enemy;
	}

	/** A value of the stage's config (Service_Conf.getParams). */
	public static float conf(Service_Transaction st, String table, String level, String index, String column) {
		return st.service_Conf.getParams(st.getContext(), table, level, index, column);
	}
}
