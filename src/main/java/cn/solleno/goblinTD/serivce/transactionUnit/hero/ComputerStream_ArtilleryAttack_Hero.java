/*
 * Multiplies the upstream damage by one plus the absolute percentage P1, so P1 0.5 or -0.5 turns
 * 40 into 60.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 百分比提升攻击力
 * @param P1
 *            百分比
 */
public class ComputerStream_ArtilleryAttack_Hero extends ComputerStream<Float> {
	private float	P1	= 0.0f;

	public ComputerStream_ArtilleryAttack_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Float getValue()
	{
		float damage = super.getValue();
		return (1 + Math.abs(P1)) * damage;
	}
}
