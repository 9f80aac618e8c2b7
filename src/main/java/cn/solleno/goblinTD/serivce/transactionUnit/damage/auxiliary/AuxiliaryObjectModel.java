/*
 * Base type for on-hit tower effects: each subclass applies its effect to an enemy, returns a
 * damage number and supplies clone.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.AuxiliaryObjecEffectTimerTask;
import cn.solleno.goblinTD.vo.Vo_Transmittance;

public abstract class AuxiliaryObjectModel {

    /**
     * Set by the DOT subclasses in their constructors and left null by the others.
     */
    protected AuxiliaryObjecEffectTimerTask timerTask;
    protected Vo_Transmittance transmittance;

    public abstract double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy);

    public abstract AuxiliaryObjectModel clone();
}
