/*
 * Base stage of a chained damage calculation. Each stage wraps the previous ComputerStream and
 * copies its tower and enemy, so every stage sees the pair that was given to the DamageModelStream
 * at the head of the chain.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.elromex.common.computerStream.ComputerStream;

public abstract class DamageModel extends ComputerStream<Double>{
	protected Sprite_Tower tower;
	protected Sprite_Enemy enemy;
	/**
	 * This initializer runs after the super call, so computerStream is already set; the previous
	 * stage must be a DamageModel.
	 */
	protected DamageModel damageModel = (DamageModel) computerStream;
	public DamageModel(ComputerStream<Double> damageModel) {
		super(damageModel);
		// The argument is null only for the chain head, which sets its own tower and enemy.
		if(damageModel != null ) // 从上一级取得塔和敌人
		{
			this.tower = this.damageModel.tower;
			this.enemy = this.damageModel.enemy;
		}
	}
}
