/*
 * Turns the incoming value, read as the struck enemy's current HP, into a damage amount. It looks
 * up the enemy list and takes hpMax from the enemy whose hp equals that value; when several match,
 * the last one wins, and when none match, the first enemy's hpMax is used. While hp is at least P2
 * of hpMax, it deals |P1| of the current HP. Otherwise it deals a flat |P3|, with a P4 chance of
 * hp + 1 instead.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_GetEnemyTower;
import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.math.MathPlus;

import java.net.MalformedURLException;

/**
 * 细胞机器人AI U2012(U)
 * @param P1
 *            百分比(对当前最大血量进行伤害)接上
 * @param P2
 *            百分比(蹂躏)
 * @param P3
 *            百分比(大脚攻击)
 * @param P4
 *            百分比(一击摧毁机率)
 */
public class ComputerStream_CellularRobotAIU2012_Hero extends ComputerStream<Float> {
	private float	P1		= 0.0f;
	private float	P2		= 0.0f;
	private float	P3		= 0.0f;
	private float	P4		= 0.0f;
	private float	hMax	= 0.0f;
	private float	hp		= 0.0f;

	public ComputerStream_CellularRobotAIU2012_Hero(float P1, float P2, float P3, float P4)
	{
		this.P1 = P1;
		this.P2 = P2;
		this.P3 = P3;
		this.P4 = P4;
	}

	@Override
	public Float getValue()
	{
		float damage = super.getValue();
		hp = damage;
		try
		{
			US_GetEnemyTower us_GetEnemyTower = US_GetEnemyTower.getUsGetEnemyTower(Service_Transaction.getInstance()); // 返回怪物变量
			// With an empty enemy list, or when the lookup throws MalformedURLException, the
			// method falls through and returns 0.
			if (us_GetEnemyTower.gETEnemies().size() >= 1)
			{
				hMax = ((Sprite_Enemy) us_GetEnemyTower.gETEnemies().get(0)).getVo().defense.hpMax; // 获取目标对象最大血量
				// The enemy taking this hit is the one whose current HP came in as the damage.
				for (Object enemy : us_GetEnemyTower.gETEnemies())
				{
					if (((Sprite_Enemy) enemy).getVo().defense.hp == hp)
						hMax = ((Sprite_Enemy) enemy).getVo().defense.hpMax;
				}
				// Example: hpMax 100, P2 0.5 and hp 60 give 50 <= 60, so the result is 60 * |P1|;
				// at hp 40 the flat P3 and P4 branch runs instead.
				if (hMax * P2 <= hp)
				{
					return (hp * Math.abs(P1));
				}
				damage = Math.abs(P3);
				if (MathPlus.isBingo(P4 * 100))
				{
					damage = hp + 1;
				}
				return damage;
			}
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		return 0.0f;
	}
}
