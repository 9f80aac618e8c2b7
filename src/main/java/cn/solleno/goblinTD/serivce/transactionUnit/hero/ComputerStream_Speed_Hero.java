/*
 * Lowers the upstream speed to (1 - |P1|) * speed, so P1 0.4 or -0.4 turns 5 into 3.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 百分比降低怪物移动速度
 * @param P1
 *            百分比
 */
public class ComputerStream_Speed_Hero extends ComputerStream<Float> {
	private float	P1	= 0.0f;

	public ComputerStream_Speed_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Float getValue()
	{
		float speed = super.getValue();
		return (1 - Math.abs(P1)) * speed;
	}
}
