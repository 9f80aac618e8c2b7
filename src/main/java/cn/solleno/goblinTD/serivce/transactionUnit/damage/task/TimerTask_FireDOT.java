/*
 * Damage over time under GemType 501. Each tick calls receiveDamage with damage, and Finish ends
 * the display only if it is still the one this task registered.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.task;

import cn.solleno.goblinTD.entity.SpriteFam;

/**
 * DamageOverTime 持续伤害
 * 
 */
public class TimerTask_FireDOT extends AuxiliaryObjecEffectTimerTask {

	/**
	 * 持续伤害Key
	 */
	private SpriteFam key = null;

	/**
	 * 持续伤害的影响
	 */
	@Override
	public void AuxiliaryObjecEffect() {
		enemy.getDefenseInstance().receiveDamage(damage);	
	}

	/**
	 * 添加持续伤害精灵
	 */
	@Override
	public void addSpriteToEnemy() {
		key = enemy.getTaskInstance().TaskListenerStart(501);
	}

	/**
	 * 结束效果
	 */
	@Override
	public void Finish() {
		enemy.getTaskInstance().TaskListenerEnd(501, key);
	}

}
