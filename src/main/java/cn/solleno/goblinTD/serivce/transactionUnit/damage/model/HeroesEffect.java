/*
 * Passes the damage so far through HeroesCalculate together with the tower's data and the enemy.
 * The result replaces the running value rather than adding to it.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model;

import cn.solleno.goblinTD.serivce.transactionUnit.damage.model.calculate.HeroesCalculate;
import cn.elromex.common.computerStream.ComputerStream;

/**
 * 英雄附加效果
 *
 */
public class HeroesEffect extends DamageModel {

	public HeroesEffect(ComputerStream<Double> damageModel) {
		super(damageModel);
	}

	@Override
	public Double getValue() {
		double damage = super.getValue();
		// The tower and enemy used here are the ones the previous stage copied from the chain
		// head.
		return (double) HeroesCalculate.getHeroesCalculate(damage, damageModel.tower.getVo(), damageModel.enemy);
	}
}
