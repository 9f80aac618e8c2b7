/*
 * Chain effect for the magic tower's POWER skill. The entry point computes a base chain damage
 * through the MagicStream hero stream and stores it in batterDamage. Power then rolls the hit
 * enemy's key 503 entry. On success PowerLinkAge damages each target in the tower's list with a
 * rising amount; otherwise the immune listener fires. The negated DamageDPT is returned in both
 * cases.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;
import cn.solleno.goblinTD.vo.Vo_Transmittance;
import cn.elromex.common.math.MathPlus;

import java.util.List;

/**
 * <pre>
 * @Title: Magic_Power.java
 * @Description: <p>魔法炮台效果：
 * 连锁</p>
 * </pre>
 */
public class Magic_Power extends AuxiliaryObjectModel {

    /**
     * Written by UserAuxiliaryObjectEffect before Power runs; calling Power or PowerLinkAge
     * directly uses whatever value the previous call left.
     */
    private double batterDamage = 0d;

    /**
     * clone hands back this same object, so clones share batterDamage.
     */
    private Magic_Power power = (Magic_Power) this;

    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {

        batterDamage = FactoryStream.getInstance().HeroStream(FactoryStream.MagicStream, (float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.batterDamage));

        return Power(tower, enemy);
    }


    @Override
    public AuxiliaryObjectModel clone() {
        return power;
    }

    public double Power(Sprite_Tower tower, Sprite_Enemy enemy) {
        List<Sprite_Enemy> listenemies = tower.getAttackInstance().getTargets00();
        // Only the hit enemy's entry is rolled, yet success damages every target in the list.
        transmittance = (Vo_Transmittance) enemy.getDefenseInstance().getMaPPlaugins().get(503);
        if (MathPlus.isBingo(transmittance.Skills * 100)) {
            PowerLinkAge(tower, listenemies);
        } else {
            enemy.getVo().listener_Enemiy_Immune.action(enemy, tower.getVo());
        }
        return -tower.getWeaponInstance().DamageDPT();

    }

    /**
     * 连锁伤害：每个目标的伤害在前一个基础上按比例递增，目标数不限
     */
    public void PowerLinkAge(Sprite_Tower tower,  List<Sprite_Enemy> listenemies) {

        float bd = (Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.batterAddDamage);
        double temp = batterDamage;
        for (int i = 0; i < listenemies.size(); i++) {
            Sprite_Enemy enemy = listenemies.get(i);
            if (enemy != null) {
                // Growth is applied before the first hit: base 10 with batterAddDamage 0.5 gives
                // 15, 22.5, 33.75. Null entries are skipped and do not grow the chain.
                temp += (bd * temp);
                enemy.getDefenseInstance().receiveDamage(temp);
            }
        }
    }


}
