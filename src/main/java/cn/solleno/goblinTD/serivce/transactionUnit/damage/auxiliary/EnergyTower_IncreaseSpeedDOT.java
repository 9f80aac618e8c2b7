/*
 * Energy tower effect that returns bonus damage. When the hero check on heroAttackStylelList
 * passes, the bonus comes from the enemy's current hp run through the machine hero stream, and the
 * enemy is left untouched. Otherwise the ENERGY skill's accelerate is passed negated to
 * receiveSlowDown, and accelerateDamage is returned.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.vo.plugins.hero.Vo_G_P_Hero_CellularRobotAIU2012;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * @Title: EnergyTower_IncreaseSpeedDOT.java
 * @Description: <p>能量塔效果：
 * 改变敌人的速度，返回附加伤害</p>
 * </pre>
 */
public class EnergyTower_IncreaseSpeedDOT extends AuxiliaryObjectModel {

    /**
     * clone returns this reference, so every clone is the very same object as the original.
     */
    private EnergyTower_IncreaseSpeedDOT energyTowerIncreaseSpeedDOT = (EnergyTower_IncreaseSpeedDOT) this;
    /**
     * Holds the class names given to HeroStream. It starts with one entry and is static, so any
     * addition affects every instance.
     */
    public static List<String> heroAttackStylelList = new ArrayList<String>() {
        private static final long serialVersionUID = 1L;

        {
            this.add(Vo_G_P_Hero_CellularRobotAIU2012.class.getName());
        }
    };;



    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
        return IncreaseSpeed(tower, enemy);
    }

    @Override
    public AuxiliaryObjectModel clone() {
        return energyTowerIncreaseSpeedDOT;
    }

    private double IncreaseSpeed(Sprite_Tower tower, Sprite_Enemy enemy) {

        double reval = 0;
        if (FactoryStream.getInstance().HeroStream(heroAttackStylelList)) {//是否为列表中的英雄
            //获得当前敌人的hp
            float hp = enemy.getVo().defense.hp;
            // The stream result is cut to an int and then widened, so 37.8 becomes 37.0.
            reval = (float) (int) FactoryStream.getInstance().HeroStream(FactoryStream.HeroMACHINE, hp);

        } else {
            //一般塔（非英雄）效果
            float accelerate = (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.ENERGY).get(SkillInstance.accelerate);
            // Skipped while OSpeed is below defense.speed; equal or higher lets the change apply.
            // An accelerate of 0.2 is passed as -0.2.
            if (!(enemy.getDefenseInstance().OSpeed < enemy.getVo().defense.speed)) {
                enemy.getDefenseInstance().receiveSlowDown(-accelerate);
            }

            reval = (Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.ENERGY).get(SkillInstance.accelerateDamage);
        }

        return reval;

    }


}
