/*
 * Adds the weapon's strengthen value to the amount from super.getValue; with 12 from earlier
 * stages and a strengthen of 5, this stage yields 17.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 强化等级攻击力效果值
 */
public class StrengthenLevelAttackEffect extends DamageModel {

	public StrengthenLevelAttackEffect(ComputerStream<Double> damageModel) {
		super(damageModel);
	}
	
	@Override
	public Double getValue() {
		double _damage = super.getValue();
		return _damage + damageModel.tower.getWeaponInstance().getStrengThen();
	}

}
