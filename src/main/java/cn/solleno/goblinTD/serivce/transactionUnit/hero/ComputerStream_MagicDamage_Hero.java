/*
 * Raises the upstream damage to (1 + |P1|) * damage, so P1 0.3 turns 50 into 65.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 百分比提升魔法伤害
 * @param P1
 *            百分比数据
 */
public class ComputerStream_MagicDamage_Hero extends ComputerStream<Float> {
	private float	P1	= 0.0f;

	public ComputerStream_MagicDamage_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Float getValue()
	{
		float damage = super.getValue().floatValue();
		return (1 + Math.abs(P1)) * damage;
	}
}
