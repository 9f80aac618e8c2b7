/*
 * Implements a charge-up critical. Each ordinary hit increments a hit counter held on the enemy
 * and returns the negated per-hit damage of the tower. Once the counter reaches numberStorage-1,
 * the counter is cleared and a bonus of (basis+strengthen+transform)*(storageDamage-1) is returned
 * instead. The skill values are reread from the power skill on every call, so the two fields hold
 * only the latest call's numbers. Because the counter lives on the enemy, every tower with this
 * plugin that hits the same enemy advances the same count.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.auxiliary;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.WeaponInstance;

public class Turret_StorageCrit extends AuxiliaryObjectModel {
	private int numberStorage = 0;
	private int storageDamage = 0;		//需要计算的
	private Turret_StorageCrit turretStorageCrit = this;
	@Override
	public double UserAuxiliaryObjectEffect(Sprite_Tower tower, Sprite_Enemy enemy) {
		return StorageCrit(tower, enemy);
	}

	@Override
	public AuxiliaryObjectModel clone() {
		return turretStorageCrit;
	}
	
	/**
	 * 暴力破晓
	 * @param tower
	 * @param enemy
	 */
	private double StorageCrit(Sprite_Tower tower, Sprite_Enemy enemy){
		//获取技能详细信息
		numberStorage  = ((Float)tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.numberStorage)).intValue();
		// Both skill values are truncated by intValue, so a storageDamage of 2.5 acts as 2.
		storageDamage = ((Float)tower.getWeaponInstance().getSkillInstance().getKey(WeaponInstance.POWER).get(SkillInstance.storageDamage)).intValue();
		double r;
			// With numberStorage 3, hits that see a count of 0 and then 1 only charge; the next
			// hit sees 2, which is at least 3-1, and crits.
			if (enemy.getVo().defense.StorageHit>=numberStorage-1){		//达到设定的暴击次数时
				//1.计算上次攻击和这次攻击的差
				//2.取消这一限定次数
				enemy.getDefenseInstance().receiveStorageHit(-enemy.getVo().defense.StorageHit);
				//计算暴击数据
				float data = (tower.getWeaponInstance().getBasis()+tower.getWeaponInstance().getStrengThen()+tower.getWeaponInstance().getTransForm())*(storageDamage-1);
				r=data;
		}else{
			enemy.getDefenseInstance().receiveStorageHit(1);
			// Code 503 is the crit entry in the ability list documented on AuxiliaryObjectEffect.
			enemy.getVo().listener_Enemy_AttackEffect_Start.Effect_Start(enemy, 503);
			// The negated DamageDPT makes this plugin subtract that amount from the total that
			// AuxiliaryObjectEffect sums.
			r=-tower.getWeaponInstance().DamageDPT();
		}
		return r;
	}
}
