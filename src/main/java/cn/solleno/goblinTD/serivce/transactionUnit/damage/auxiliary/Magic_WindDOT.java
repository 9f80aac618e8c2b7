/*
 * Wind effect of the magic tower, making two rolls. The first uses the enemy's key 502 entry, and
 * failing it fires the immune listener. On success, the WIND skill's frozenProbability passed
 * through the FreezeStream hero stream decides the next step. Either a new TimerTask_Freeze is
 * queued, or the shared TimerTask_WindDOT is queued with the skill's slowDown. Both use the
 * skill's T as duration, and the negated DamageDPT is returned in every case.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_Freeze;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_WindDOT;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

/**
 * <pre>
 * @Title: Magic_WindDOT.java
 * @Description: <p>魔法塔的风系效果
 * 给敌人添加一个效果:
 * 要么
 * 给敌人添加一个任务【定时器任务】冰冻敌人
 * 要么
 * 给敌人添加一个任务【定时器任务】
 * 减少敌人的速度</p>
 * </pre>
 */
public class Magic_WindDOT extends AuxiliaryObjectModel {

    /**
     * Both fields are refreshed from the WIND skill on every call that passes the first roll.
     */
    private float frozenProbability = 0f;
    private float slowDown = 0f;

    public Magic_WindDOT() {
        timerTask = new TimerTask_WindDOT();
    }

    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
        transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(502);
        if (MathPlus.isBingo(transmittance.Skills * 100)) {
            frozenProbability = (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.WIND).get(SkillInstance.frozenProbability);
            slowDown = (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.WIND).get(SkillInstance.slowDown);

            // The stream output is scaled by 100 before the roll, as in the resistance check.
            if (MathPlus.isBingo(FactoryStream.getInstance().HeroStream(FactoryStream.FreezeStream, frozenProbability) * 100)) {
                //当前速度
                slowDown = enemy.getVo().defense.speed;
                // A fresh freeze task is built for each freeze, with effect value 1f, while the
                // slow path reuses one task.
                TimerTask_Freeze fTaskFreeze = new TimerTask_Freeze();
                fTaskFreeze.UseSkillEffect(enemy, 1f, ((Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.WIND).get(SkillInstance.T)).intValue());
                enemy.getTaskInstance().PutTimers(fTaskFreeze);

            } else {
                // T is truncated from Float, so 1.8 gives 1.
                timerTask.UseSkillEffect(enemy, slowDown, ((Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.WIND).get(SkillInstance.T)).intValue());
                enemy.getTaskInstance().PutTimers(timerTask);
            }
        } else {
            enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
        }
        return -tower.getWeaponInstance().DamageDPT();
    }


    @Override
    public AuxiliaryObjectModel clone() {
        return new Magic_WindDOT();
    }
}
