/*
 * Poison damage over time under GemType 504. Each tick calls receiveDamage with damage, and Finish
 * ends its display.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.task;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;

/**
 * 中毒持续伤害
 * 
 */
public class TimerTask_PoisonDOT extends AuxiliaryObjecEffectTimerTask {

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
		// UseSkillEffect assigns damage before calling this, so the value passed through
		// HeroStream below replaces it for every tick and for getdamage.
		key = enemy.getTaskInstance().TaskListenerStart(504);
		// 英雄对中毒伤害的加成
		damage = FactoryStream.getInstance().HeroStream(FactoryStream.PoisonStream, damage);
	}

	/**
	 * 结束效果
	 */
	@Override
	public void Finish() {
		enemy.getTaskInstance().TaskListenerEnd(504, key);
	}

}
