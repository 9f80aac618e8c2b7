/*
 * Adds a penetration effect over time on hit. The roll uses the enemy's plugin entry under key
 * 503. On success its TimerTask_PenetrationDOT is set from the POWER skill's penetration value and
 * T and queued on the enemy; otherwise the enemy's immune listener runs.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_PenetrationDOT;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

public class Arrow_PenetrationDOT extends AuxiliaryObjectModel {

    public Arrow_PenetrationDOT() {
        // One task object is reused by every successful hit on this instance; clone creates a
        // fresh one.
        timerTask = new TimerTask_PenetrationDOT();
    }

    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
        transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(503);
        if (MathPlus.isBingo(transmittance.Skills * 100)) {
            // T is truncated from Float, so 3.5 gives 3.
            timerTask.UseSkillEffect(enemy,
                    (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.penetration),
                    ((Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.T)).intValue());
            enemy.getTaskInstance().PutTimers(timerTask);
        } else {
            enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
        }
        // Adds no direct damage, whatever the roll.
        return 0d;
    }

    @Override
    public AuxiliaryObjectModel clone() {
        return new Arrow_PenetrationDOT();
    }
}
