/*
 * Applies a poison damage-over-time effect on hit. It rolls against the enemy's plugin entry under
 * key 504. On success it sets its TimerTask_PoisonDOT from the POISON skill's damage_DOT and T and
 * queues it on the enemy; otherwise it fires the immune listener. It then returns the POISON
 * skill's direct damage.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_PoisonDOT;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

public class Arrow_PoisonDOT extends AuxiliaryObjectModel {

    public Arrow_PoisonDOT() {
        // The single task object is reconfigured and queued again on each successful hit.
        timerTask = new TimerTask_PoisonDOT();
    }

    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
        // Key 504 is the same entry that Magic_PoisonDOT reads.
        transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(504);
        if (MathPlus.isBingo(transmittance.Skills * 100)) {
            timerTask.UseSkillEffect(enemy,
                    (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.damage_DOT),
                    ((Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.T)).intValue());
            enemy.getTaskInstance().PutTimers(timerTask);
        } else {
            enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
        }
        // The POISON damage value is returned even when the enemy resisted and no timer was
        // queued.
        return ((float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.damage));
    }

    @Override
    public AuxiliaryObjectModel clone() {
        return new Arrow_PoisonDOT();
    }
}
