/*
 * Passes the upstream target enemy through unchanged. When a Probability roll hits, it gives each
 * Sprite_Enemy in the inherited targets list that passes isRangeLimit against that target a new
 * fire damage-over-time task, set up with damage and damageSpan and queued on that enemy's own
 * timers. On a miss, nothing else happens.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.AuxiliaryObjecEffectTimerTask;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_FireDOT;
import cn.elromex.common.math.MathPlus;

/**
 * 阿丹（R）：按概率对目标周围范围内的敌人施加点火DEBUFF
 */
public class ComputerStream_Adams_Hero extends ComputerStream_Continue_Hero {
	public ComputerStream_Adams_Hero(float Probability, float damage, int damageSpan, float range)
	{
		this.Probability = Probability;
		this.damage = damage;
		this.damageSpan = damageSpan;
		this.range = range;
	}

	@Override
	public Sprite_Enemy getValue()
	{
		Sprite_Enemy target = super.getValue();
		if (MathPlus.isBingo(Probability))
		{
			for (Object obj : targets)
			{
				if (obj instanceof Sprite_Enemy)
				{
					if (isRangeLimit(target, (Sprite_Enemy) obj) == true)
					{
						// A new task is built for each enemy, so no two enemies share one timer
						// object.
						AuxiliaryObjecEffectTimerTask task = new TimerTask_FireDOT();
						task.UseSkillEffect((Sprite_Enemy) obj, damage, damageSpan);// 点火debuff
						((Sprite_Enemy) obj).getTaskInstance().PutTimers(task);
					}
				}
			}
			return target;
		}
		return target;
	}
}
