/*
 * Head of a damage chain. It takes the tower and enemy directly and contributes 0, so later stages
 * start counting from zero.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.model;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.elromex.common.computerStream.ComputerStream;

public class DamageModelStream extends DamageModel {

	
	public DamageModelStream(ComputerStream<Double> damageModel,Sprite_Tower tower,Sprite_Enemy enemy) {
		// Passes null so the base constructor skips copying; the damageModel argument is not used.
		super(null);
		this.tower = tower;
		this.enemy = enemy;
	}

	@Override
	public Double getValue() {
		return 0D;
	}
}
