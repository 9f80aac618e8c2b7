/*
 * Keeps one WeaponInstance per tower sprite for evaluating another tower build.
 * getNextLevelWeaponInstance with a tower reruns Update on that shared instance. For types 3 and
 * 4, it then copies element DPT values into basis and strengThen. Each call overwrites the same
 * instance, so an earlier result reflects the latest build.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Manage_Damage;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_RD;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class WeaponUpdateInstance {
	private WeaponInstance weaponInstance;
	
	public WeaponUpdateInstance(Service_Manage_Damage serviceManageDamage, Service_RD serviceRD, Sprite_Tower tower) {
		// Stats for the sprite's current value object are computed here, before any preview call.
		weaponInstance = new WeaponInstance(serviceManageDamage,serviceRD,tower.getVo());
	}
	public WeaponInstance getNextLevelWeaponInstance(Vo_Tower tVoTower){
		weaponInstance.Update(tVoTower);
		// Flying repeats what PropertiesFlying already sets. Energy gains a basis equal to
		// ENERGY's DPT, which PropertiesEnergy itself never assigns.
		switch (tVoTower.type) {
		case 3:
			weaponInstance.setBasis(weaponInstance.getSkillInstance().getKey(WeaponInstance.FLY).get(SkillInstance.DPT));
			weaponInstance.setStrengThen(weaponInstance.getSkillInstance().getKey(WeaponInstance.FLY).get(SkillInstance.StrengDPT));
			break;
		case 4:
			weaponInstance.setBasis(weaponInstance.getSkillInstance().getKey(WeaponInstance.ENERGY).get(SkillInstance.DPT));
			break;
		}
		return weaponInstance;
	}
	/**
	 * Returns the shared instance as it stands, without recomputing.
	 */
	public WeaponInstance getNextLevelWeaponInstance(){
		return weaponInstance;
	}
}
