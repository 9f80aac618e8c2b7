/*
 * Applies a poison effect on each hit. It rolls a chance read from the struck enemy's plugin entry
 * 504. On success it loads its own timer task with the poison skill's per-tick damage and duration
 * and registers that task with the enemy; on failure it fires the enemy's immune listener. Either
 * way it returns the poison skill's direct damage, which AuxiliaryObjectEffect adds to the hit.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_PoisonDOT;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

public class Turret_PoisonDOT extends AuxiliaryObjectModel {
	public Turret_PoisonDOT(){
		// Each instance owns one timer task, and clone builds a new instance, so each copy gets
		// its own task rather than sharing this one.
		timerTask = new TimerTask_PoisonDOT();
	}
	@Override
	public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
		transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(504);
		// Skills is scaled by 100 before the roll, so a Skills of 0.3 is passed as 30.
		if(MathPlus.isBingo(transmittance.Skills*100f)){
			// The duration T is stored as a Float and truncated by intValue, so 2.9 becomes 2.
			timerTask.UseSkillEffect(enemy	, (Float)tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.damage_DOT), ((Float)tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.T)).intValue());
			enemy.getTaskInstance().PutTimers(timerTask);
		}else{
			enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
		}
		return (Float)tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.damage);
	}

	@Override
	public AuxiliaryObjectModel clone() {
		return new Turret_PoisonDOT();
	}
}
