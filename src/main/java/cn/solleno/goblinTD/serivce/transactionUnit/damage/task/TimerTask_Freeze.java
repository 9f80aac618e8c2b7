/*
 * Slow under GemType -502. On registration it cuts speed once by the fraction damage of the
 * current speed and keeps the amount cut. Finish adds that amount back. With no per-tick effect it
 * lasts damageSpan ticks, and its damage counts toward TaskInstance's sp.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.task;

import cn.solleno.goblinTD.entity.SpriteFam;

/**
 * 冻结
 * 
 */
public class TimerTask_Freeze extends AuxiliaryObjecEffectTimerTask {
	/**
	 * 冻结状态
	 */
	private boolean freeze = false;
	/**
	 * 速度KEY
	 */
	private SpriteFam key = null;
	/**
	 * 变化的速度力度
	 */
	private float antetype = 0;

	/**
	 * 冻结没有每次计时的效果
	 */
	@Override
	public void AuxiliaryObjecEffect() {
	}

	/**
	 * 任务停止后，还原数值
	 */
	@Override
	public void Finish() {
		enemy.getTaskInstance().TaskListenerEnd(-502, key);
		enemy.getDefenseInstance().receiveSlowDownAntetype(antetype);
	}

	/**
	 * 把精灵放进任务
	 */
	@Override
	public void addSpriteToEnemy() {
		key = enemy.getTaskInstance().TaskListenerStart(-502);
		if (!freeze) {
			antetype = enemy.getDefenseInstance().receiveSlowDown(damage);
			freeze = true;
		}
	}

}
