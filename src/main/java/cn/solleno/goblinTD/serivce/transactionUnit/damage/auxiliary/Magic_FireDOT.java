/*
 * Magic-tower fire DOT. Like the arrow fire effect, it rolls against key 501 and then either
 * queues its TimerTask_FireDOT or fires the immune listener. Here the per-tick damage_DOT first
 * passes through the MagicStream hero stream. The direct damage it returns is the raw FIRE damage
 * value, which skips that stream.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_FireDOT;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

public class Magic_FireDOT extends AuxiliaryObjectModel {

    public Magic_FireDOT() {

        // One task instance is reused by each successful hit on this object; clone gives a fresh
        // one.
        timerTask = new TimerTask_FireDOT();
    }

    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
        transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(501);
        if (MathPlus.isBingo(transmittance.Skills * 100)) {
            timerTask.UseSkillEffect(enemy,
                    (float) FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream, (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.damage_DOT)),
                    ((Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.T)).intValue());
            enemy.getTaskInstance().PutTimers(timerTask);
        } else {
            enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
        }
        // Returned whether or not the roll succeeded.
        return ((float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FIRE).get(SkillInstance.damage));
    }

    @Override
    public AuxiliaryObjectModel clone() {
        return new Magic_FireDOT();
    }
}
