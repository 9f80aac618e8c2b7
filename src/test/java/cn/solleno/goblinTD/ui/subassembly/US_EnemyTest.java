/*
 * Starts a wave with no tower on the map, after setting every enemy in it to rank 200, and follows
 * it. It checks the first enemy's movement and state, the boss caption panel and the enemy count
 * label, and finally that every enemy escapes and that the game pays the leak share.
 */
package cn.solleno.goblinTD.ui.subassembly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.CombatTestSupport;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Enemies;
import cn.solleno.goblinTD.vo.Vo_Enemy;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A started wave walks the road; with no tower standing, every enemy escapes into the castle. */
@RunWith(GoblinTestRunner.class)
public class US_EnemyTest {

	@Test
	public void aWaveWithNoTowerEscapesIntoTheCastle() throws Exception {
		final GameActivity game = GameTestSupport.startTrained(null);
		final Service_Transaction st = game.service_Transaction;
		final UI_Mutual ui = UI_Mutual_Base.getInstance();
		// the wave that the enemy panel announces is a boss wave
		final Vo_Enemies wave = st.service_EnemyAppear.getVo().nextEnemy;
		for (Vo_Enemy enemy : wave.enemies) {
			enemy.rank = 200;
		}
		int silver = st.service_Player.getVo().silverCoin;

		game.findViewById(R.id.button_mainctrl_attack_off).performClick();
		// This waits until the enemy layer has at least one sprite, the earliest point at which
		// the first enemy can be read.
		assertTrue(GameTestSupport.passUntil(2000, () -> ui.um_Attack.us_Enemy.getAllEnemies().size() > 0));
		// the first walks the road's first leg, to the right, facing along it
		Sprite_Enemy first = ui.um_Attack.us_Enemy.getAllEnemies().get(0);
		float x = first.getX();
		GameTestSupport.pass(500);
		assertTrue(first.getX() > x);
		assertEquals(Sprite_Enemy.STATE_3, first.getState());
		// Both archive flags are set once the wave has started.
		assertTrue(st.getArchive().mFighting);
		assertTrue(st.getArchive().mAutoWave);
		// the boss shows itself; the panel announces the wave after it
		assertNotNull(US_BossCaptionPanl.currBossCaptionPanl);
		assertEquals(game.getString(R.string.boss_1_name), ((TextView) US_BossCaptionPanl.currBossCaptionPanl.getLayout()
				.findViewById(R.id.CaptionShopTextView_heroName)).getText().toString());
		// The caption is closed before the counter is read; the never-true wait below then simply
		// lets 1500 pass, and its false result is ignored.
		US_BossCaptionPanl.currBossCaptionPanl.getLayout().findViewById(R.id.button_flist_close_caption).performClick();
		GameTestSupport.passUntil(1500, () -> false);
		// nextEnemy is read after the start, so it is the wave that follows the running one.
		assertEquals(game.getString(R.string.gaming_e_count, st.service_EnemyAppear.getVo().nextEnemy.enemies.size()),
				GameTestSupport.text(game, R.id.tv_mainctrl_enemy_count));

		// the enemies walk the road and all reach the castle
		assertTrue(GameTestSupport.passUntil(90000, () -> {
			for (Vo_Enemy enemy : wave.enemies) {
				// Every enemy must reach State_ESC and the archive must have moved past this wave
				// before the wait ends.
				if (enemy.state != Vo_Enemy.State_ESC) {
					return false;
				}
			}
			return st.getArchive().mCurrEnemy != wave;
		}));
		// the escaped wave is counted: no stage points, and only the leak share of the pay
		assertEquals(0, st.service_Stage.getVo().points);
		// Pay for a leaked wave is the count times K1 times K3, cast to int once, with no
		// perfect-wave bonus; then the time-of-day factor is applied.
		int leakPay = (int) (wave.enemies.size() * CombatTestSupport.conf(st, "DTP", "1", "1", "K1") * CombatTestSupport.conf(st, "DTP", "1", "1", "K3"));
		assertEquals(silver + (int) (leakPay * (1 + CombatTestSupport.conf(st, "GBT", "1", "2", "P1"))), st.service_Player.getVo().silverCoin);
		// auto waves switched off again: the countdown to the next wave stops
		game.findViewById(R.id.button_mainctrl_attack_auto).performClick();
		assertFalse(st.getArchive().mAutoWave);
	}
}
