/*
 * Rolls a chance-based multiplier at most once per second. While getTimeLen reports 0, a read only
 * marks the clock. A read at least 1000 ms after the last mark rolls P1, a fraction scaled by 100
 * for isBingo, and on a hit multiplies the upstream value by P2. All other reads pass the value
 * through.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.TimeLength;
import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.math.MathPlus;

/**
 * 卡梅伦（U）：1<pre>
 * [Ultimate]
 * 每秒有p1概率减少怪物的移动速度百分比p2
 * </pre>
 */
public class ComputerStream_Cameron_Hero extends ComputerStream<Float> {
	private float		P1			= 0.0f;
	private float		P2			= 0.0f;
	private TimeLength	timeLength	= new TimeLength();

	public ComputerStream_Cameron_Hero(float P1, float P2)
	{
		this.P1 = P1;
		this.P2 = P2;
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
				rv = rv * P2;
			}
			// The clock is re-marked after every roll, hit or miss, which keeps the one-second
			// spacing.
			timeLength.mark();
		}
		return rv;
	}
}
