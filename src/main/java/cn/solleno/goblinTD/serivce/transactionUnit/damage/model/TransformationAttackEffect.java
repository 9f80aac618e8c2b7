/*
 * Adds the weapon's transform value to the amount from super.getValue; with 17 from earlier stages
 * and a transform of 3, this stage yields 20.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 塔转等级攻击力效果值
 */
public class TransformationAttackEffect extends DamageModel {

	public TransformationAttackEffect(ComputerStream<Double> damageModel) {
		super(damageModel);
	}
	
	@Override
	public Double getValue() {
		double _damage = super.getValue();
		return _damage + damageModel.tower.getWeaponInstance().getTransForm();
	}

}
