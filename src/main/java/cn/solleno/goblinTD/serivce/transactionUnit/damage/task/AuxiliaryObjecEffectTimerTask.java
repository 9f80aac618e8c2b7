/*
 * Base for timed enemy effects. UseSkillEffect stores the enemy, amount and tick count, marks the
 * timer and lets the subclass register its effect. A driver then calls TimerTask repeatedly: each
 * call that finds at least 1000 ms elapsed applies one tick and counts damageSpan down, and the
 * task stops with Finish when the count reaches 0. An enemy state of 18475 stops it at once.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.damage.task;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.elromex.common.TimeLength;

public abstract class AuxiliaryObjecEffectTimerTask {
	/**
	 * 敌人
	 */
	protected Sprite_Enemy enemy;
	/**
	 * 效果值
	 */
	protected float damage = 0;
	/**
	 * 计时次数
	 */
	protected int damageSpan = 0;
	/**
	 * 计时器
	 */
	protected TimeLength timer = new TimeLength();
	/**
	 * 辅助停止
	 */
	protected boolean stopTask = false;

	/**
	 * 使用技能影响
	 * 
	 * @param enemy 敌人
	 * @param damage 影响数值
	 * @param damageSpan 持续次数
	 */
	public void UseSkillEffect(Sprite_Enemy enemy, float damage, int damageSpan) {
		this.damage = damage;
		this.damageSpan = damageSpan;
		this.enemy = enemy;
		timer.mark();
		// Called last, because subclasses read enemy and damage here and the poison task rewrites
		// damage.
		addSpriteToEnemy();
	}

	/**
	 * 定时任务
	 */
	public void TimerTask() {
		if (enemy.getVo().state == 18475) {
			stopTask = true;
			Finish();
		} else {
			if (!stopTask) {
				if (timer.getTimeLen() == 0) {
					timer.mark();
				} else if (timer.getTimeLen() >= 1000) {
					AuxiliaryObjecEffect();
					damageSpan--;
					if (damageSpan <= 0) {
						stopTask = true;
						Finish();
						timer = null;
					} else {
						timer.mark();
					}

					enemy.getVo().listener_Enemiy_BuffBlood.action(enemy);
				}
			}
		}
	}

	/**
	 * 每次计时到达时执行的效果
	 */
	public abstract void AuxiliaryObjecEffect();

	/**
	 * 任务停止后，还原数值
	 */
	public abstract void Finish();

	/**
	 * 把精灵放进任务
	 */
	public abstract void addSpriteToEnemy();

	/**
	 * 清理剩余时间
	 */
	public void ClearTime() {
		// With 0 the task still applies one more tick: the next due TimerTask decrements to -1,
		// then stops and calls Finish.
		damageSpan = 0;
	}

	/**
	 * 任务是否已停止
	 * 
	 * @return
	 */
	public boolean isStopTask() {
		return stopTask;
	}

	/**
	 * 效果值
	 * 
	 * @return
	 */
	public float getdamage() {
		return damage;
	}
}
