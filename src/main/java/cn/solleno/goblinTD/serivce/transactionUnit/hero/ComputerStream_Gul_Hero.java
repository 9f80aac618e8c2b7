/*
 * Passes the upstream target enemy through unchanged. When a Probability roll hits, it gives each
 * Sprite_Enemy in targets that passes isRangeLimit against that target a new poison
 * damage-over-time task, set up with damage and damageSpan and queued on that enemy's timers. On a
 * miss, nothing else happens.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.AuxiliaryObjecEffectTimerTask;
import cn.solleno.goblinTD.serivce.transactionUnit.damage.task.TimerTask_PoisonDOT;
import cn.elromex.common.math.MathPlus;

/**
 * 歌尔(U)：按概率对目标周围范围内的敌人施加中毒DEBUFF
 */
public class ComputerStream_Gul_Hero extends ComputerStream_Continue_Hero {
	public ComputerStream_Gul_Hero(float Probability, float damage, int damageSpan, float range)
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
						// A new task is built for each enemy, so every poisoned enemy owns its own
						// timer object.
						AuxiliaryObjecEffectTimerTask task = new TimerTask_PoisonDOT();
						task.UseSkillEffect((Sprite_Enemy) obj, damage, damageSpan);// 点中毒debuff
						((Sprite_Enemy) obj).getTaskInstance().PutTimers(task);
					}
				}
			}
			return target;
		}
		return target;
	}
}
