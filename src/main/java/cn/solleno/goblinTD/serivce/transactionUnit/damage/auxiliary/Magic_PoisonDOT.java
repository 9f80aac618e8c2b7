/*
 * Magic-tower poison DOT. It rolls against the enemy's key 504 entry and then either queues its
 * TimerTask_PoisonDOT or fires the immune listener. The per-tick damage_DOT is first run through
 * the MagicStream hero stream. The returned direct damage is the raw POISON damage value, with no
 * stream applied.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_PoisonDOT;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

public class Magic_PoisonDOT extends AuxiliaryObjectModel {

    public Magic_PoisonDOT() {
        // The same task object is reconfigured on every successful hit; clone makes a new one.
        timerTask = new TimerTask_PoisonDOT();

    }

    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
        transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(504);
        if (MathPlus.isBingo(transmittance.Skills * 100)) {
            timerTask.UseSkillEffect(enemy,
                    (float) FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream, (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.damage_DOT)),
                    ((Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.T)).intValue());
            enemy.getTaskInstance().PutTimers(timerTask);
        } else {
            enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
        }
        // Returned even when the enemy resisted.
        return ((float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POISON).get(SkillInstance.damage));
    }

    @Override
    public AuxiliaryObjectModel clone() {
        return new Magic_PoisonDOT();
    }

}
