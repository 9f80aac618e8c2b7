/*
 * Adds P1 to the upstream Float with its sign kept, unlike the abs-based streams, so P1 -2 turns 5
 * into 3.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 调整冰冻时间
 * @param P1
 *            加到冰冻时间上的数值
 */
public class ComputerStream_Freeze_Hero extends ComputerStream<Float> {
	private float	P1	= 0.0f;

	public ComputerStream_Freeze_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Float getValue()
	{
		float freeze = super.getValue();
		return P1 + freeze;
	}
}
