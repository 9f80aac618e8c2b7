package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;

import java.util.List;

/**
 * <pre>
 * @Title: FlyingEdge_Flying.java
 * @Description: <p>飞刀的效果：
 * 伤害在多个目标间分摊，目标数有上限</p>
 * </pre>
 */
public class FlyingEdge_Flying extends AuxiliaryObjectModel {

    private float multiObjectiveDamage = 0f;
    private int multiObjective = 0;

    /**
     * clone returns this instance, so the two count fields are shared and overwritten on each
     * call.
     */
    private FlyingEdge_Flying flying = (FlyingEdge_Flying) this;

    @Override
    public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {

        multiObjectiveDamage = (Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FLY).get(SkillInstance.multiObjectiveDamage);
        multiObjective = ((Float) tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.FLY).get(SkillInstance.multiObjective)).intValue();

        double d = Flying(tower, enemy);
        return d;
    }


    @Override
    public AuxiliaryObjectModel clone() {
        return flying;
    }

    /**
     * Splits multiObjectiveDamage evenly across the current targets, up to the cap, for example
     * 90 among 3 targets gives 30 each.
     */
    private double Flying(Sprite_Tower tower, Sprite_Enemy enemy) {

        List<Sprite_Enemy> listenemies = tower.getAttackInstance().getTargets00();
        float damageType = 0f;
        // Above the cap the share is total divided by the cap, and only the first targets up to
        // the cap are hit, so the total stays at multiObjectiveDamage.
        if (listenemies.size() > multiObjective) {
            damageType = (multiObjectiveDamage / multiObjective);
        } else {
            damageType = (multiObjectiveDamage / listenemies.size());
        }

        for (Sprite_Enemy e : listenemies.subList(0, Math.min(listenemies.size(), multiObjective))) {
            e.getDefenseInstance().receiveDamage(damageType);
        }

        // Returns minus the tower's per-hit damage so the main hit adds nothing; damage was
        // already dealt above.
        return -tower.getVo().weaponInstance.DamageDPT();
    }

}
