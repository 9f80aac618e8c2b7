/*
 * Adds the weapon's basis value to the amount from super.getValue; with 0 from the chain head and
 * a basis of 12, this stage yields 12.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 通用攻击力效果值
 */
public class GeneralAttackEffect extends DamageModel {

	public GeneralAttackEffect(ComputerStream<Double> damageModel) {
		super(damageModel);
	}
	
	@Override
	public Double getValue() {
		double _damage = super.getValue();
		return _damage + damageModel.tower.getWeaponInstance().getBasis();
	}

}
