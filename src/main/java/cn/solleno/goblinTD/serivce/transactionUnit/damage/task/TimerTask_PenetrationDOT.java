package cn.solleno.goblinTD.serivce.transactionUnit.damage.task;

import cn.solleno.goblinTD.entity.SpriteFam;

/**
 * 无视防御Sp
 * 
 */
public class TimerTask_PenetrationDOT extends AuxiliaryObjecEffectTimerTask {

	/**
	 * 无视防御状态
	 */
	private boolean penetration = false;
	/**
	 * 无视防御Key
	 */
	private SpriteFam key = null;
	/**
	 * The defense cut that was applied
	 */
	private float antetype = 0;

	/**
	 * 无视防御没有每次计时的效果
	 */
	@Override
	public void AuxiliaryObjecEffect() {
		// Penetration has no per-tick effect; the armor change lives only between the start and
		// Finish.
		return;
	}

	/**
	 * 把精灵放进任务
	 */
	@Override
	public void addSpriteToEnemy() {
		// Uses key 503. Both the immunity flag and the display are replaced if another 503 is
		// active.
		key = enemy.getTaskInstance().TaskListenerStart(503);
		if (!penetration) {
			// cutDefense is raised by damage, clamped to [-1, defense]; the amount it really rose
			// by is kept for restore.
			antetype = enemy.getDefenseInstance().cutDefense;
			enemy.getDefenseInstance().receiveDefense(damage);
			antetype = enemy.getDefenseInstance().cutDefense - antetype;
			penetration = true;
		}
	}

	/**
	 * 任务停止后，还原数值
	 */
	@Override
	public void Finish() {
		enemy.getTaskInstance().TaskListenerEnd(503, key);
		enemy.getDefenseInstance().receiveDefense(-antetype);
	}

}
