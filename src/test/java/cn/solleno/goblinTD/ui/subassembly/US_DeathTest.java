/*
 * Plays one full wave against five arrow towers and checks the result. It builds the towers,
 * weakens the next wave and keeps it from being a boss wave, and swaps the item-drop service for
 * one made from fixed IGT properties. It then starts the wave, checks the deaths and the silver
 * and stage points the wave pays, and picks up one loot box. The order matters: the wave must be
 * changed before it starts, and the drop service replaced before any enemy dies.
 */
package cn.solleno.goblinTD.ui.subassembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.elromex.amf.td.vo.ZB;
import cn.solleno.goblinTD.CombatTestSupport;
import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.attackeffect.Sprite_Enemy_Death;
import cn.solleno.goblinTD.entity.scene.Sprite_Loot;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_ItemFlop;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Arrow towers along the road shoot a wave down before it reaches the castle; its loot is picked up. */
@RunWith(GoblinTestRunner.class)
public class US_DeathTest {

	/**
	 * dying is a field because the lambda given to passUntil cannot assign a local variable.
	 */
	private boolean dying;

	@Test
	public void towersShootTheWaveDownBeforeTheCastle() throws Exception {
		GameActivity game = GameTestSupport.startTrained(null);
		final Service_Transaction st = game.service_Transaction;
		// Each tower is waited for before the next is built, so all five stand before the wave
		// starts; mTowers is looked up by the post id.
		for (int id : new int[] {1, 2, 4, 5, 7}) {
			ZB post = st.service_Stage.getVo().map.towerPost.get(id);
			CombatTestSupport.build(game, post, R.id.button_menu_build_arrow);
			final Vo_Tower tower = st.service_Stage.getVo().mTowers.get(id);
			assertTrue(GameTestSupport.passUntil(60000, () -> tower.build.level == 1 && !tower.build.period.isBegin()));
		}
		// the first wave, not a boss wave (that one ends the stage), at a third of its hit points:
		// the towers' margin on a busy machine, where a fast wave walks far into their range
		final Vo_Enemies wave = st.service_EnemyAppear.getVo().nextEnemy;
		for (Vo_Enemy enemy : wave.enemies) {
			if (enemy.rank == 200) {
				// Rank 200 is the rank US_EnemyTest gives a whole wave to make it a boss wave;
				// here it is reset to 100.
				enemy.rank = 100;
			}
			// Integer division by 3, with hp set to the new maximum so each enemy starts full.
			enemy.defense.hp = enemy.defense.hpMax = enemy.defense.hpMax / 3;
		}
		// every enemy drops the treasure box (IGT row 0) with 30 silver in it
		Properties igt = new Properties();
		igt.setProperty("IGT_1_0_P1", "1");
		igt.setProperty("IGT_1_0_P2", "30");
		// Replacing st.service_ItemFlop before the wave starts makes every drop use the
		// Service_Conf built here from the igt properties.
		st.service_ItemFlop = new Service_ItemFlop(game,
				new Service_Conf(game, new Service_Amf("http://127.0.0.1:1/", null, null, null, null), igt));
		int silver = st.service_Player.getVo().silverCoin;

		// the towers shoot as the enemies pass; each dies in its death animation
		game.findViewById(R.id.button_mainctrl_attack_off).performClick();
		assertTrue(GameTestSupport.passUntil(90000, 240, () -> {
			// The |= keeps dying true once a death sprite has been seen, even after the death
			// layer empties again.
			dying |= US_Death.layer_death.getEntityCount() > 0 && US_Death.layer_death.getEntity(0) instanceof Sprite_Enemy_Death;
			for (Vo_Enemy enemy : wave.enemies) {
				// An enemy in state 0 is still in play; the wait ends only when none is and the
				// archive's current wave is no longer this one.
				if (enemy.state == 0) {
					return false;
				}
			}
			return st.getArchive().mCurrEnemy != wave;
		}));
		for (Vo_Enemy enemy : wave.enemies) {
			assertEquals(Vo_Enemy.State_Dead, enemy.state);
		}
		assertTrue(dying);
		// the wave's reward: K1 per enemy stopped, the perfect wave's bonus, the time of day's bonus;
		// the stage's points rise by the wave's difficulty
		int pay = (int) (wave.enemies.size() * CombatTestSupport.conf(st, "DTP", "1", "1", "K1"));
		pay = (int) (pay * (1 + CombatTestSupport.conf(st, "DTP", "1", "3", "K1")));
		assertEquals(silver + (int) (pay * (1 + CombatTestSupport.conf(st, "GBT", "1", "2", "P1"))), st.service_Player.getVo().silverCoin);
		assertEquals(wave.difficulty, st.service_Stage.getVo().points);
		// auto waves switched off again: the countdown to the next wave stops
		game.findViewById(R.id.button_mainctrl_attack_auto).performClick();
		assertFalse(st.getArchive().mAutoWave);

		// the loot lies where they died; a tap picks one up, for its silver, and it goes
		silver = st.service_Player.getVo().silverCoin;
		US_Loot loot = UI_Mutual_Base.<UI_Mutual>getInstance().um_Attack.us_Loot;
		// One loot item lies on the map for each enemy in the wave.
		assertEquals(wave.enemies.size(), loot.getAllLoot().size());
		Sprite_Loot box = loot.getAllLoot().get(0);
		GameTestSupport.tap(box.getCenterX(), box.getCenterY());
		// The 30 comes from IGT_1_0_P2 above.
		assertEquals(silver + 30, st.service_Player.getVo().silverCoin);
		// The box goes away some time after the tap rather than at once, so the count is polled.
		assertTrue(GameTestSupport.passUntil(3000, () -> loot.getAllLoot().size() == wave.enemies.size() - 1));
	}
}
