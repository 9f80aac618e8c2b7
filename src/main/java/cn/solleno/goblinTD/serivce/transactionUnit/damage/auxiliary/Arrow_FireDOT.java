/*
 * Applies a fire damage-over-time effect when a tower hits an enemy. It rolls against the enemy's
 * defense plugin entry under key 501. On success it configures its TimerTask_FireDOT with the FIRE
 * skill's damage_DOT and T and queues it on the enemy; on failure it fires the enemy's immune
 * listener. Either way it returns the FIRE skill's direct damage value.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_FireDOT;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

public class Arrow_FireDOT extends AuxiliaryObjectModel {

    public Arrow_FireDOT() {
        // The same task object is configured and queued on each successful hit; clone builds a new
        // instance with its own task.
        timerTask = new TimerTask_FireDOT();
    }

    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
        transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(501);
        if (MathPlus.isBingo(transmittance.Skills * 100)) {
            // T is read as a Float and truncated by intValue, so 2.9 gives a duration of 2.
            timerTask.UseSkillEffect(enemy,
                    (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.damage_DOT),
                    ((Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.T)).intValue());
            enemy.getTaskInstance().PutTimers(timerTask);
        } else {
            enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
        }
        return ((float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.damage));
    }

    @Override
    public AuxiliaryObjectModel clone() {
        return new Arrow_FireDOT();
    }
}
