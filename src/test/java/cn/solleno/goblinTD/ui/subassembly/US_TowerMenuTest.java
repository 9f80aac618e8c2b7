package cn.solleno.goblinTD.ui.subassembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elromex.amf.server.GameServer;
import cn.elromex.amf.td.vo.ZB;
import cn.solleno.goblinTD.CombatTestSupport;
import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.attackeffect.Sprite_Bullet_Average;
import cn.solleno.goblinTD.entity.attackeffect.Sprite_Bullet_Average_Firecloud;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The tower menu of a tower standing on a post. */
@RunWith(GoblinTestRunner.class)
public class US_TowerMenuTest {

	private GameActivity game;
	private Service_Transaction st;
	private UI_Mutual ui;
	private ZB post;

	/** Starts a normal game, builds an arrow tower on its first post and waits until it stands. */
	private Vo_Tower arrowTower() throws Exception {
		game = GameTestSupport.startTrained(null);
		st = game.service_Transaction;
		ui = UI_Mutual_Base.getInstance();
		post = st.service_Stage.getVo().map.towerPost.get(1);
		CombatTestSupport.build(game, post, R.id.button_menu_build_arrow);
		final Vo_Tower tower = st.service_Stage.getVo().mTowers.get(post.id);
		assertTrue(GameTestSupport.passUntil(60000, () -> tower.build.level == 1 && !tower.build.period.isBegin()));
		GameTestSupport.pass(200);
		return tower;
	}

	private boolean buildMenuShown() {
		return US_CtrlPanl_Main.currDialog.pBuildMenu.getVisibility() == View.VISIBLE;
	}

	@Test
	public void upgradeAndSellChangeTheTowerAndTheSilverAsTheConfigSays() throws Exception {
		final Vo_Tower tower = arrowTower();
		// the tower took the post's touch area: a tap on the post below the tower opens no build menu
		GameTestSupport.tap(post.x, post.y + 30);
		assertFalse(buildMenuShown());

		// a tap on the tower opens its menu and marks the tower; the upgrade to level 2 costs
		// UTP_1_1 Base_Price (50)
		GameTestSupport.tap(post.x, post.y - 50);
		assertEquals(View.VISIBLE, US_CtrlPanl_Main.currDialog.pTowerMenu.getVisibility());
		assertEquals(1, ui.um_Build.us_Instructions.getAllInstrutions().size());
		int silver = st.service_Player.getVo().silverCoin;
		game.findViewById(R.id.button_tower_upgrade).performClick();
		GameTestSupport.passUntil(1000, () -> false);
		US_UpgradeDialog upgrade = (US_UpgradeDialog) AsynchronousDialog.DialogStack.peek();
		View layout = upgrade.getLayout();
		for (int i = 0; i < 10; i++) {
			layout.findViewById(R.id.Upgrade_Reduce).performClick();
		}
		assertEquals(game.getString(R.string.dialog_text_upgrade_tolevel, 2),
				((TextView) layout.findViewById(R.id.Upgrade_ToLevel)).getText().toString());
		assertEquals(game.getString(R.string.dialog_text_upgrade_cost, 50),
				((TextView) layout.findViewById(R.id.Upgrade_Cost)).getText().toString());
		// Max with the worker unchosen leaves OK off
		ListView workers = (ListView) layout.findViewById(R.id.Upgrade_WorkerList);
		workers.performItemClick(null, 0, 0);
		layout.findViewById(R.id.Upgrade_MAX).performClick();
		GameTestSupport.passUntil(1000, () -> false);
		assertFalse(layout.findViewById(R.id.Upgrade_OK).isEnabled());
		workers.performItemClick(null, 0, 0);
		for (int i = 0; i < 10; i++) {
			layout.findViewById(R.id.Upgrade_Reduce).performClick();
		}
		layout.findViewById(R.id.Upgrade_OK).performClick();
		assertEquals(silver - 50, st.service_Player.getVo().silverCoin);
		assertTrue(GameTestSupport.passUntil(60000, () -> tower.build.level == 2 && !tower.build.period.isBegin()));
		GameTestSupport.pass(200);

		// selling a level 2 arrow tower gives back K_CS (0.5) of its build price (100) and of the
		// upgrade prices of levels 1 and 2 (50 and 75): 112; the post takes touches again
		silver = st.service_Player.getVo().silverCoin;
		GameTestSupport.tap(post.x, post.y - 50);
		game.findViewById(R.id.button_tower_sell).performClick();
		GameTestSupport.pass(200);
		US_dialog.currDialog.getLayout().findViewById(R.id.button_dialog_2).performClick();
		GameTestSupport.pass(200);
		assertEquals(silver + 112, st.service_Player.getVo().silverCoin);
		assertNull(st.service_Stage.getVo().mTowers.get(post.id));
		assertNull(ui.um_Build.us_Tower.getTower(tower));
		assertTrue(ui.um_Build.us_Instructions.getAllInstrutions().isEmpty());
		GameTestSupport.tap(post.x, post.y + 30);
		assertTrue(buildMenuShown());
	}

	@Test
	public void theTowerMenuShowsTheTowerInlaysAGemAndTransformsTheTower() throws Exception {
		final Vo_Tower tower = arrowTower();
		GameTestSupport.tap(post.x, post.y - 50);

		// its information: name and a line per attack value
		game.findViewById(R.id.button_tower_info).performClick();
		GameTestSupport.pass(200);
		View info = AsynchronousDialog.DialogStack.peek().getLayout();
		assertEquals(game.getString(R.string.tower_0_name), ((TextView) info.findViewById(R.id.TowerInfo_TowerName)).getText().toString());
		assertTrue(((ViewGroup) info.findViewById(R.id.AttackInfoLayout)).getChildCount() > 0);
		info.findViewById(R.id.TowerInfo_Close).performClick();

		// a gem from the bag, after the question, goes into the tower and out of the bag
		List<Vo_Item> gems = new ST_Wealth().item_getGemFormBag();
		Vo_Item gem = gems.get(0);
		int count = gem.count;
		game.findViewById(R.id.button_tower_inlay).performClick();
		GameTestSupport.pass(200);
		GridView grid = (GridView) AsynchronousDialog.DialogStack.peek().getLayout().findViewById(R.id.GridView_Inlay_Bag);
		assertEquals(gems.size(), grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		GameTestSupport.pass(200);
		US_dialog.currDialog.getLayout().findViewById(R.id.button_dialog_2).performClick();
		GameTestSupport.pass(200);
		Vo_T_Plugins plugin = st.service_Item.getPluginsFromItem(gem.id);
		assertEquals(plugin.mType, new ST_Tower_Enemy().tower_getGemFromTower(tower).mType);
		Vo_Item left = st.service_Player.getItemFromBag(gem.id);
		assertEquals(count - 1, left == null ? 0 : left.count);

		// a transformation that the research allows, for its price: all the silver the player has
		st.service_RD.getRD(Vo_RD.ID_ARROW_T_speed).uLevel = 1;
		st.service_Player.getVo().silverCoin = (int) st.service_Conf.getParams(game, "RTP", "3", "ALL", "tranPrice");
		GameTestSupport.tap(post.x, post.y - 50);
		game.findViewById(R.id.button_tower_modification).performClick();
		GameTestSupport.pass(200);
		List<Vo_RD> rds = new ST_Tower_Enemy().getTowerRD(tower);
		ListView list = (ListView) AsynchronousDialog.DialogStack.peek().getLayout().findViewById(R.id.ModificationListView);
		list.performItemClick(null, rds.indexOf(st.service_RD.getRD(Vo_RD.ID_ARROW_T_speed)), 0);
		assertEquals(Integer.valueOf(1), tower.build.transformation.get(Vo_RD.ID_ARROW_T_speed));
		assertEquals(0, st.service_Player.getVo().silverCoin);
	}

	@Test
	public void inAChallengeAFireDragonAimsWhereItsSightIsDraggedAndATowerMoves() throws Exception {
		GameServer.start();
		GameTestSupport.signIn();
		game = GameTestSupport.startChallenge(14, 3);
		st = game.service_Transaction;
		ui = UI_Mutual_Base.getInstance();
		while (US_dialog.currDialog != null) {
			US_dialog.currDialog.getLayout().findViewById(R.id.button_dialog_1).performClick();
			GameTestSupport.pass(100);
		}
		post = st.service_Stage.getVo().map.towerPost.get(1);
		// a fire dragon costs no silver: the build menu lets the player build it with none
		int silver = st.service_Player.getVo().silverCoin;
		st.service_Player.getVo().silverCoin = 0;
		assertNull(ui.um_Build.us_BuildMenu.getbuildError(5));
		st.service_Player.getVo().silverCoin = silver;
		CombatTestSupport.build(game, post, R.id.button_menu_build_firecloud);
		final Vo_Tower tower = st.service_Stage.getVo().mTowers.get(post.id);
		assertEquals(5, tower.type);
		assertTrue(GameTestSupport.passUntil(60000, () -> tower.build.level == 1 && !tower.build.period.isBegin()));
		GameTestSupport.pass(200);

		// a tap on the tower shows its sight on it; dragged and let go, the sight sends a fire cloud
		// to where it was let go, and the tower waits for its cooldown
		GameTestSupport.tap(post.x, post.y - 50);
		US_Gunsight aim = ui.um_Attack.us_Gunsight;
		assertNotNull(aim.gunsight);
		float x = aim.gunsight.getCenterX(), y = aim.gunsight.getCenterY();
		GameTestSupport.touch(MotionEvent.ACTION_DOWN, x, y);
		GameTestSupport.touch(MotionEvent.ACTION_MOVE, x + 10, y + 10);
		GameTestSupport.touch(MotionEvent.ACTION_MOVE, x + 110, y + 60);
		GameTestSupport.touch(MotionEvent.ACTION_UP, x + 110, y + 60);
		GameTestSupport.pass(100);
		assertTrue(aim.isCd());
		assertEquals(Sprite_Tower.STATE_FIGHT_FIGHT, ui.um_Build.us_Tower.getTower(tower).getState_Fight());
		Sprite_Bullet_Average_Firecloud cloud = null;
		for (Sprite_Bullet_Average bullet : ui.um_Attack.us_Bullet.getAllBullet()) {
			cloud = (Sprite_Bullet_Average_Firecloud) bullet;
		}
		assertEquals(x + 100, cloud.endX, 1);
		assertEquals(y + 50, cloud.endY, 1);

		// a move, paid with a challenge token (item 118), takes the tower to the post it is dragged to
		new ST_Wealth().item_get(118, 1, null);
		final ZB to = st.service_Stage.getVo().map.towerPost.get(2);
		GameTestSupport.tap(post.x, post.y - 50);
		game.findViewById(R.id.button_tower_move).performClick();
		GameTestSupport.pass(100);
		US_dialog.currDialog.getLayout().findViewById(R.id.button_dialog_2).performClick();
		GameTestSupport.pass(200);
		GameTestSupport.touch(MotionEvent.ACTION_DOWN, post.x, post.y);
		GameTestSupport.touch(MotionEvent.ACTION_MOVE, post.x + 1, post.y + 1);
		GameTestSupport.touch(MotionEvent.ACTION_MOVE, to.x, to.y);
		GameTestSupport.touch(MotionEvent.ACTION_UP, to.x, to.y);
		GameTestSupport.pass(200);
		game.findViewById(R.id.button_menu_build_position_ok).performClick();
		GameTestSupport.pass(200);
		assertEquals(to.x, tower.x);
		assertEquals(to.y, tower.y);
		assertTrue(ui.um_Build.us_Tower.getTower(tower) != null);
		// the stage keeps the moved tower under its new post: a tower built on the post it left
		// stands beside it
		CombatTestSupport.build(game, post, R.id.button_menu_build_arrow);
		assertSame(tower, st.service_Stage.getVo().mTowers.get(to.id));
		assertEquals(0, st.service_Stage.getVo().mTowers.get(post.id).type);
	}
}
