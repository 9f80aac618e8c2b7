/*
 * Scales the upstream Float by 1 + P1 with the sign kept, so a negative P1 lowers it; P1 -0.25
 * turns 8 into 6.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 百分比提升中毒buf
 * @param P1
 *            百分比数据
 */
public class ComputerStream_PoisonBuff_Hero extends ComputerStream<Float> {
	private float	P1	= 0.0f;

	public ComputerStream_PoisonBuff_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Float getValue()
	{
		float buff = super.getValue();
		return (1 + P1) * buff;
	}
}
