package cn.solleno.goblinTD.serivce.transactionUnit.defense;

import static org.junit.Assert.assertEquals;

import cn.solleno.goblinTD.CombatTestSupport;
import cn.solleno.goblinTD.GameTestSupport;
import cn.solleno.goblinTD.GoblinTestRunner;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary.EnergyTower_IncreaseSpeedDOT;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_PenetrationDOT;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_CellularRobotAIU2012;
import cn.solleno.goblinTD.vo.Vo_Enemy;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Transmittance;

import org.junit.Test;
import org.junit.runner.RunWith;

/** A tower's hit on an enemy: the damage model's parts (damage/model), then what the enemy lets through. */
@RunWith(GoblinTestRunner.class)
public class DefenseInstanceTest {

	@Test
	public void aHitAddsTheTowersDamagePartsAndLosesWhatTheEnemyResists() throws Exception {
		Service_Transaction st = GameTestSupport.startTrained(null).service_Transaction;
		Sprite_Tower arrow = CombatTestSupport.tower(st, 0, 1, 300, 300);
		Sprite_Enemy enemy = CombatTestSupport.enemy(st, 0, 10, 300, 300);
		Vo_Enemy vo = enemy.getVo();
		vo.defense.hp = vo.defense.hpMax = 1000;
		Vo_Transmittance through = vo.defense.transmittance.get("0-500");
		through.Dodge = 1;
		through.Physics = 1;

		// a level 1 arrow tower hits with the base damage D (20)
		enemy.getDefenseInstance().Defense(arrow);
		assertEquals(980, vo.defense.hp);
		// a transformation level adds K_Trans (0.1) of it
		arrow.getVo().build.transformation.put(Vo_RD.ID_ARROW_T_attack, 1);
		arrow.getWeaponInstance().Update();
		enemy.getDefenseInstance().Defense(arrow);
		assertEquals(958, vo.defense.hp);
		// the enemy lets half of the physical damage through, then none; a dodging enemy takes none
		through.Physics = 0.5f;
		enemy.getDefenseInstance().Defense(arrow);
		assertEquals(947, vo.defense.hp);
		through.Physics = 0;
		enemy.getDefenseInstance().Defense(arrow);
		assertEquals(947, vo.defense.hp);
		through.Physics = 1;
		through.Dodge = 0;
		enemy.getDefenseInstance().Defense(arrow);
		assertEquals(947, vo.defense.hp);
		// the hit that leaves 1 or less kills
		through.Dodge = 1;
		vo.defense.hp = 23;
		enemy.getDefenseInstance().Defense(arrow);
		assertEquals(Vo_Enemy.State_Dead, vo.state);
		// armour piercing takes at most the armour there is, and gives back what it took
		enemy.getDefenseInstance().defense = 0.3f;
		TimerTask_PenetrationDOT pierce = new TimerTask_PenetrationDOT();
		pierce.UseSkillEffect(enemy, 0.5f, 1);
		assertEquals(0.3f, enemy.getDefenseInstance().cutDefense, 0);
		pierce.Finish();
		assertEquals(0, enemy.getDefenseInstance().cutDefense, 0);
	}

	@Test
	public void theCellularRobotWeighsTheEnergyTowersHitByTheEnemyItHits() throws Exception {
		Service_Transaction st = GameTestSupport.startTrained(null).service_Transaction;
		st.getArchive().mPlaugins.add(new Vo_G_P_Hero_CellularRobotAIU2012(st));
		Sprite_Enemy first = CombatTestSupport.enemy(st, 0, 10, 300, 300);
		first.getVo().defense.hpMax = 10000;
		Sprite_Enemy hit = CombatTestSupport.enemy(st, 1, 10, 400, 300);
		hit.getVo().defense.hpMax = 100;
		hit.getVo().defense.hp = 50;
		// HYX_1_13: an enemy with P2 (0.2) of its 100 hit points or more left takes P1 (2) times them
		assertEquals(100, new EnergyTower_IncreaseSpeedDOT().UserAuxiliaryObjectEffect(null, hit), 0);
	}
}
