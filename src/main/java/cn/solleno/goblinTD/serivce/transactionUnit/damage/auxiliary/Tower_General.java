/*
 * Effect for generic towers that adds no damage and changes nothing on the enemy.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;

/**
 * <pre>
 * @Title: Tower_General.java
 * @Description: <p>通用塔</p>
 * </pre>
 */
public class Tower_General extends AuxiliaryObjectModel {

    /**
     * clone returns this same instance; the class keeps no other field.
     */
    private Tower_General towerGeneral = (Tower_General) this;

    public Tower_General() {
    }


    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
        return 0d;
    }

    @Override
    public AuxiliaryObjectModel clone() {
        return towerGeneral;
    }
}
