/*
 * Passes the upstream target enemy through. When a Probability roll hits, it starts the
 * track-callback timer on each type-0 Sprite_Tower in targets that lies within range of the
 * target. The timer gets the duration time, cut to int, and the value attack.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.elromex.common.math.MathPlus;

/**
 * 被曦（F）：按概率对目标周围范围内类型为0的塔启动计时效果
 */
public class ComputerStream_Bianxi_Hero extends ComputerStream_Continue_Hero {
	public int		attack			= 0;
	/**
	 * This field is declared again here and hides the inherited Probability; both the constructor
	 * and the roll use this copy.
	 */
	public float	Probability		= 0.0f;
	public float	time			= 0.0f;

	public ComputerStream_Bianxi_Hero(int attack, float Probability, float range, float time)
	{
		this.attack = attack;
		this.range = range;
		this.Probability = Probability;
		this.time = time;
	}

	@Override
	public Sprite_Enemy getValue()
	{
		Sprite_Enemy target = super.getValue();
		if (MathPlus.isBingo(Probability))
		{
			for (Object obj : targets)
			{
				if (obj instanceof Sprite_Tower)
				{
					if (isRangeLimit(target, (Sprite_Tower) obj) == true)
					{
						Sprite_Tower tower = (Sprite_Tower) obj;
						if (tower.getVo().type == 0)
						{
							(tower).getAttackInstance().getTrackCallbackTime().OnStartTime((int) time, attack);
						}
					}
				}
			}
			return target;
		}
		return target;
	}
}
