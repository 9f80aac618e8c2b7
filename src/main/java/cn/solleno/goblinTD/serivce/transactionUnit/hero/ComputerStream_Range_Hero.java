/*
 * Widens the upstream range to (1 + |P2|) * range, so P2 0.1 turns 200 into 220.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 百分比提升攻击范围
 * @param P2
 *            百分比
 */
public class ComputerStream_Range_Hero extends ComputerStream<Float> {
	private float	P2	= 0.0f;

	public ComputerStream_Range_Hero(float P2)
	{
		this.P2 = P2;
	}

	@Override
	public Float getValue()
	{
		float range = super.getValue().floatValue();
		return (1 + Math.abs(P2)) * range;
	}
}
