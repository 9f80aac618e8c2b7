/*
 * Builds EnemyParameter objects directly and checks the hit points and speed their computers give
 * for several combinations of rank, size, type, stage, tier and difficulty. Each object is wired
 * to a trained game's context, config service and archive plugins.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import static org.junit.Assert.assertEquals;

import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * An enemy's hit points and speed (EMS, LEM) as a wave is made: its size's base times the base damage,
 * grown by the stage and the stage's tier, then by the difficulty (the game's plugin
 * Vo_G_P_Enemy_D) and for a boss (Vo_G_P_Enemy_BOSS); the speed by its type.
 */
@RunWith(GoblinTestRunner.class)
public class EnemyParameterTest {

	private Service_Transaction st;

	/**
	 * The arguments go to the constructor in the same order, plus a fixed last argument of 1.
	 * refresh_CSP runs last, after the context and config service are set, and gets the archive's
	 * plugins.
	 */
	private EnemyParameter enemy(int rank, int specification, int type, int sLevel, int tLevel, int difficulty) {
		EnemyParameter ep = new EnemyParameter(rank, specification, type, sLevel, tLevel, difficulty, 1);
		ep.setContext(st.getContext());
		ep.setService_Conf(st.service_Conf);
		ep.refresh_CSP(st.getArchive().mPlaugins, ep);
		return ep;
	}

	@Test
	public void hitPointsGrowWithSizeStageTierDifficultyAndBossAndSpeedFollowsTheType() throws Exception {
		st = GameTestSupport.startTrained(null).service_Transaction;
		// a light enemy of stage 1: BaseHP 1 times D 20
		EnemyParameter light = enemy(100, 10, 10, 1, 0, 0);
		assertEquals(20, (int) light.hPComputer.getValue());
		assertEquals(60, (int) light.spdComputer.getValue());
		// a medium small boss: 2 * 20, times 1 + 1 * 0.5 for difficulty 1, no boss factor
		assertEquals(60, (int) enemy(300, 20, 21, 1, 0, 1).hPComputer.getValue());
		// a heavy boss of stage 2, tier 1: 2 * 20 * 1.3 * 1.2 = 62, times 2 for difficulty 2, times 3
		EnemyParameter boss = enemy(200, 30, 23, 2, 1, 2);
		// Unrounded, 62.4 * 2 * 3 would truncate to 374, so the expected 372 means the stage and
		// tier product is cut to 62 before the difficulty and boss factors apply.
		assertEquals(372, (int) boss.hPComputer.getValue());
		assertEquals(100, (int) boss.spdComputer.getValue());
	}
}
