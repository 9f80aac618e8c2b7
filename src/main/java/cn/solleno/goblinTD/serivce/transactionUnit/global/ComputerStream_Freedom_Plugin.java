/*
 * Scales the value from the upstream ComputerStream up by the absolute percentage hurt, so hurt
 * 0.2 or -0.2 both turn 10.0 into 12.0.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.global;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 百分比提升英雄自由度
 * @param hurt
 *            百分比数据
 */
public class ComputerStream_Freedom_Plugin extends ComputerStream<Float> {
	private float	hurt	= 0.0f;

	public ComputerStream_Freedom_Plugin(float hurt)
	{
		this.hurt = hurt;
	}

	@Override
	public Float getValue()
	{
		float time = super.getValue();
		return time * (1 + Math.abs(hurt));
	}
}
