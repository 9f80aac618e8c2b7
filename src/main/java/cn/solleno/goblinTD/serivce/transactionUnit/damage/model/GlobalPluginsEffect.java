/*
 * Passes the damage so far, narrowed to float, through GlobalCalculate with the tower's data. The
 * result replaces the running value rather than adding to it.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model;

import cn.solleno.goblinTD.serivce.transactionUnit.damage.model.calculate.GlobalCalculate;
import cn.elromex.common.computerStream.ComputerStream;

/**
 * 建筑物全局插件效果值
 * 
 */
public class GlobalPluginsEffect extends DamageModel {

	public GlobalPluginsEffect(ComputerStream<Double> damageModel) {
		super(damageModel);
	}

	@Override
	public Double getValue() {
		double _damage = super.getValue(); 
		// The float narrowing can drop precision on large values before the result is widened back
		// to double.
		return (double) GlobalCalculate.getGlobalPluginCalculate(tower.getVo(), (float)_damage);
	}
}
