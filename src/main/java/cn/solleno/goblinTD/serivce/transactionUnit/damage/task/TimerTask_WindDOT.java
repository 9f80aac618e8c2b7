/*
 * Same slow scheme as the freeze task but under GemType 502, so the two can be active together
 * without replacing each other's display. Speed is cut once by the fraction damage on registration
 * and restored on Finish, and the fraction adds into TaskInstance's sp.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.task;

import cn.solleno.goblinTD.entity.SpriteFam;

/**
 * 切割
 * 
 */
public class TimerTask_WindDOT extends AuxiliaryObjecEffectTimerTask {

	/**
	 * 切割状态
	 */
	private boolean wind = false;
	/**
	 * 切割速度KEY
	 */
	private SpriteFam key = null;
	/**
	 * 变化的速度
	 */
	private float antetype = 0;

	/**
	 * 切割没有每次计时的效果
	 */
	@Override
	public void AuxiliaryObjecEffect() {
	}

	/**
	 * 把精灵放进任务
	 */
	@Override
	public void addSpriteToEnemy() {
		key = enemy.getTaskInstance().TaskListenerStart(502);
		if (!wind) {
			antetype = enemy.getDefenseInstance().receiveSlowDown(damage);
			wind = true;
		}
	}

	/**
	 * 任务停止后，还原数值
	 */
	@Override
	public void Finish() {
		enemy.getTaskInstance().TaskListenerEnd(502, key);
		enemy.getDefenseInstance().receiveSlowDownAntetype(antetype);
	}

}
