package cn.solleno.goblinTD.ui.subassembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.elromex.amf.td.vo.ZB;
import cn.solleno.goblinTD.CombatTestSupport;
import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.junit.Test;
import org.junit.runner.RunWith;

/** J16: the tower menu of a tower standing on a post. */
@RunWith(GoblinTestRunner.class)
public class US_TowerMenuTest {

	private GameActivity game;
	private Service_Transaction st;
	private UI_Mutual ui;
	private ZB post;

	/** Starts a normal game, builds an arrow tower on its first post and waits until it stands. */
	private Vo_Tower arrowTower() throws Exception {
		game = CombatTestSupport.startNormal();
		st = game.service_Transaction;
		ui = UI_Mutual_Base.getInstance();
		post = st.service_Stage.getVo().map.towerPost.get(1);
		CombatTestSupport.build(game, post, R.id.button_menu_build_arrow);
		final Vo_Tower tower = st.service_Stage.getVo().mTowers.get(post.id);
		assertTrue(CombatTestSupport.passUntil(20000, () -> tower.build.level == 1 && !tower.build.period.isBegin()));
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
		CombatTestSupport.tap(post.x, post.y + 30);
		assertFalse(buildMenuShown());

		// a tap on the tower opens its menu; the upgrade to level 2 costs UTP_1_1 Base_Price (50)
		CombatTestSupport.tap(post.x, post.y - 50);
		assertEquals(View.VISIBLE, US_CtrlPanl_Main.currDialog.pTowerMenu.getVisibility());
		int silver = st.service_Player.getVo().silverCoin;
		game.findViewById(R.id.button_tower_upgrade).performClick();
		CombatTestSupport.passUntil(1000, () -> false);
		US_UpgradeDialog upgrade = (US_UpgradeDialog) AsynchronousDialog.DialogStack.peek();
		View layout = upgrade.getLayout();
		for (int i = 0; i < 10; i++) {
			layout.findViewById(R.id.Upgrade_Reduce).performClick();
		}
		assertEquals(game.getString(R.string.dialog_text_upgrade_tolevel, 2),
				((TextView) layout.findViewById(R.id.Upgrade_ToLevel)).getText().toString());
		assertEquals(game.getString(R.string.dialog_text_upgrade_cost, 50),
				((TextView) layout.findViewById(R.id.Upgrade_Cost)).getText().toString());
		layout.findViewById(R.id.Upgrade_OK).performClick();
		assertEquals(silver - 50, st.service_Player.getVo().silverCoin);
		assertTrue(CombatTestSupport.passUntil(20000, () -> tower.build.level == 2 && !tower.build.period.isBegin()));
		GameTestSupport.pass(200);

		// selling a level 2 arrow tower gives back K_CS (0.5) of its build price (100) and of two
		// upgrades at the level 2 price (75 each): 125; the post takes touches again
		silver = st.service_Player.getVo().silverCoin;
		CombatTestSupport.tap(post.x, post.y - 50);
		game.findViewById(R.id.button_tower_sell).performClick();
		GameTestSupport.pass(200);
		US_dialog.currDialog.getLayout().findViewById(R.id.button_dialog_2).performClick();
		GameTestSupport.pass(200);
		assertEquals(silver + 125, st.service_Player.getVo().silverCoin);
		assertNull(st.service_Stage.getVo().mTowers.get(post.id));
		assertNull(ui.um_Build.us_Tower.getTower(tower));
		CombatTestSupport.tap(post.x, post.y + 30);
		assertTrue(buildMenuShown());
	}
}
