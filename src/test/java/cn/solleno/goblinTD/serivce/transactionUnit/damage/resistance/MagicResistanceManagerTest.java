package cn.solleno.goblinTD.serivce.transactionUnit.damage.resistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.solleno.goblinTD.CombatTestSupport;
import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_PoisonDOT;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;

import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The enemies' answers to a magic hit (EPT), each for its own enemy type, here at certain chances. */
@RunWith(GoblinTestRunner.class)
public class MagicResistanceManagerTest {

	@Test
	public void eachEnemyTypeAnswersAHitInItsOwnWay() throws Exception {
		GameActivity game = GameTestSupport.startTrained(null);
		Service_Transaction st = game.service_Transaction;
		Properties ept = new Properties();
		ept.setProperty("EPT_1_1_P1", "1");
		ept.setProperty("EPT_1_2_P1", "1");
		ept.setProperty("EPT_1_4_P1", "1");
		ept.setProperty("EPT_1_4_P2", "0.2");
		MagicResistanceManager resistance = new MagicResistanceManager(
				new Service_Conf(game, new Service_Amf("http://127.0.0.1:1/", null, null, null, null), ept), game);
		Vo_Tower fireMagic = CombatTestSupport.tower(st, 2, 1, 300, 300).getVo();
		Vo_T_Plugins fire = new Vo_T_Plugins();
		fire.mType = 501;
		fireMagic.build.plaugins.add(fire);
		Sprite_Enemy hit = CombatTestSupport.enemy(st, 0, 10, 300, 300);
		Sprite_Enemy other = CombatTestSupport.enemy(st, 1, 10, 400, 300);

		// an enemy of no answering type does nothing
		other.getVo().defense.hp = 1;
		resistance.Execute(hit, fireMagic);
		assertEquals(1, other.getVo().defense.hp);
		// 16 heals another enemy by P2 of its hit points, up to its maximum, the last one too
		hit.getVo().enemyType = 16;
		other.getVo().defense.hpMax = 100;
		other.getVo().defense.hp = 50;
		resistance.Execute(hit, fireMagic);
		assertEquals(60, other.getVo().defense.hp);
		resistance.Execute(hit, fireMagic);
		resistance.Execute(hit, fireMagic);
		resistance.Execute(hit, fireMagic);
		assertEquals(100, other.getVo().defense.hp);
		Sprite_Enemy last = CombatTestSupport.enemy(st, 2, 10, 500, 300);
		last.getVo().defense.hpMax = 100;
		last.getVo().defense.hp = 50;
		for (int i = 0; i < 60 && last.getVo().defense.hp == 50; i++)
			resistance.Execute(hit, fireMagic);
		assertEquals(60, last.getVo().defense.hp);
		// 21 takes another enemy's resistance to the tower's gem away
		hit.getVo().enemyType = 21;
		other.getVo().defense.transmittance.get("2-501").Skills = 0.5f;
		resistance.Execute(hit, fireMagic);
		assertEquals(0, other.getVo().defense.transmittance.get("2-501").Skills, 0);
		// 37 ends the effects on itself at their next tick
		hit.getVo().enemyType = 37;
		TimerTask_PoisonDOT poison = new TimerTask_PoisonDOT();
		poison.UseSkillEffect(hit, 1, 5);
		hit.getTaskInstance().PutTimers(poison);
		resistance.Execute(hit, fireMagic);
		GameTestSupport.pause(1100);
		poison.TimerTask();
		assertTrue(poison.isStopTask());
	}
}
