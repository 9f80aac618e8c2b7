/*
 * Passes the upstream target through. On a Probability hit, it finds each Sprite_Enemy in targets
 * within range of the target that has no positive StorageHit. Each such enemy receives a storage
 * hit of damageSpan and starts attack effect 503.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.elromex.common.math.MathPlus;

/**
 * 威力卡特(R)：攻击到敌人时有概率减弱目标周围范围内敌人的攻击力；
 */
public class ComputerStream_ValeryCarter_Hero extends ComputerStream_Continue_Hero {

	public ComputerStream_ValeryCarter_Hero(float Probability, int damageSpan, float range)
	{
		this.Probability = Probability;
		this.range = range;
		this.damageSpan = damageSpan;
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
						Sprite_Enemy enemy = (Sprite_Enemy) obj;
						// Enemies whose StorageHit is still above 0 are skipped, so a repeat proc
						// neither stacks nor restarts the effect.
						if (enemy.getVo().defense.StorageHit <= 0)
						{
							enemy.getDefenseInstance().receiveStorageHit(damageSpan);
							enemy.getVo().listener_Enemy_AttackEffect_Start.Effect_Start(enemy, 503); // 减攻击力
						}
					}
				}
			}
			return target;
		}
		return target;
	}
}
