/*
 * At most once per second, it rolls a P1 chance (a fraction scaled by 100) and, on a hit, returns
 * 1 instead of the upstream value. The first read only marks the clock, and reads in between pass
 * the value through.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.TimeLength;
import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.math.MathPlus;

/**
 * 怪物无法出手
 * @param P1
 *            概率
 */
public class ComputerStream_ZelaS_Hero extends ComputerStream<Float> {
	private TimeLength	timeLength	= new TimeLength();
	private float		P1			= 0.0f;

	public ComputerStream_ZelaS_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Float getValue()
	{
		float rv = super.getValue();
		if (timeLength.getTimeLen() == 0)
		{
			timeLength.mark();
		}
		else if (timeLength.getTimeLen() >= 1000)
		{
			if (MathPlus.isBingo(P1 * 100))
			{
				rv = 1;
			}
			// The clock is re-marked after every roll, hit or miss, so rolls stay at least 1000 ms
			// apart.
			timeLength.mark();
		}
		return rv;
	}
}
