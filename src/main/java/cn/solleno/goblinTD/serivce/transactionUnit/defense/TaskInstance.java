/*
 * Tracks the timed effects on one enemy. For each effect GemType it keeps the current display
 * handle and sets the matching immunity flag, and it ticks the tasks handed to PutTimers. The
 * tasks' addSpriteToEnemy and Finish call TaskListenerStart and TaskListenerEnd.
 * TaskListenerProcess ticks the tasks, drops stopped ones and re-sums the slow fractions behind
 * TaskListenerEnd's speed result.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.defense;

import cn.solleno.goblinTD.entity.SpriteFam;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.AuxiliaryObjecEffectTimerTask;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_Freeze;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_WindDOT;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInstance {

	/**
	 * 辅助对象效果对象
	 */
	private Map<Integer, SpriteFam> fams = new HashMap<Integer, SpriteFam>();
	/**
	 * 辅助对象效果对象模型 CD
	 */
	private List<AuxiliaryObjecEffectTimerTask> models = new ArrayList<AuxiliaryObjecEffectTimerTask>();

	/**
	 * 辅助对象效果对象模型 移除
	 */
	private List<AuxiliaryObjecEffectTimerTask> removes = new ArrayList<AuxiliaryObjecEffectTimerTask>();

	/**
	 * 减速效果总量
	 */
	private float sp = 0;
	/**
	 * 敌人
	 */
	private Sprite_Enemy enemy;

	/**
	 * 敌人效果免疫
	 */
	public StateImmunity stateImmunity;

	/**
	 * 速度
	 */
	private float speed;

	public TaskInstance(Sprite_Enemy enemy) {
		// 效果免疫初始化
		this.enemy = enemy;
		stateImmunity = new StateImmunity(enemy);

		speed = this.enemy.getVo().defense.speed;
	}

	/**
	 * 放入计时对象
	 * 
	 * @param model
	 */
	public void PutTimers(AuxiliaryObjecEffectTimerTask model) {
		models.add(model);
	}

	/**
	 * 任务监听开始
	 * 
	 * @param GemType
	 * @return
	 */
	public SpriteFam TaskListenerStart(int GemType) {

		SpriteFam fam = null;

		// Nothing starts in state 98475 or 18475, and null is returned. A newer effect of the same
		// GemType ends the older one's display and takes its slot.
		if (enemy.getVo().state != 98475 && enemy.getVo().state != 18475) {
			// 结束同个样式其他技能 - 技能覆盖
			if (fams.containsKey(GemType)) {
				enemy.getVo().listener_Enemy_AttackEffect_Done.Effect_Done(fams.get(GemType));
			}
			// 创建技能显示
			fam = enemy.getVo().listener_Enemy_AttackEffect_Start.Effect_Start(enemy, GemType);
			// 安装技能免疫
			stateImmunity.InstallStateImmunity(GemType);
			// 放进魔法技能管理
			fams.put(GemType, fam);
		}

		return fam;
	}

	/**
	 * 任务监听结束
	 * 
	 * @param GemType
	 * @param key
	 * @return
	 */
	public float TaskListenerEnd(int GemType, SpriteFam key) {
		if (key != null) {
			// Only the holder of the current handle may clear it, so Finish of a replaced task
			// leaves the newer effect's display and immunity in place.
			if (fams.get(GemType) == key) {
				stateImmunity.UninstallStateImmunity(GemType);
				enemy.getVo().listener_Enemy_AttackEffect_Done.Effect_Done(key);
				fams.remove(GemType);
			}

		}
		if (sp >= 1f) {
			return 0f;
		} else {
			// For example sp 0.3 and speed 100 gives 70.
			return (1 - sp) * speed;
		}
	}

	/**
	 * 任务计时处理
	 */
	public void TaskListenerProcess() {
		removes.clear();
		for (AuxiliaryObjecEffectTimerTask model : models) {
			// 定时器
			model.TimerTask();
			if (model.isStopTask()) {
				removes.add(model);
			}

		}
		for (AuxiliaryObjecEffectTimerTask remove : removes) {
			models.remove(remove);
		}

		// sp is rebuilt after stopped tasks are removed, as the sum of damage over the wind and
		// freeze tasks still running; 0.2 and 0.3 give 0.5.
		sp = 0;
		for (AuxiliaryObjecEffectTimerTask model : models) {
			if (model instanceof TimerTask_WindDOT || model instanceof TimerTask_Freeze) {
				sp += model.getdamage();
			}
		}
		enemy.getVo().listener_Enemy_TaskBlood.action(enemy);
	}

	/**
	 * 清理任务时间
	 */
	public void ClearTaskTime() {
		for (AuxiliaryObjecEffectTimerTask model : models) {
			model.ClearTime();
		}
	}
}
