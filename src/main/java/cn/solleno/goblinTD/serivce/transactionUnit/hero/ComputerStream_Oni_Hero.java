/*
 * At most once per 60000 ms, it subtracts P1 from the upstream value and, on a P2 chance (a
 * fraction scaled by 100), adds back P1 * P3. The first read only marks the clock, and reads in
 * between pass the value through. Example: value 10, P1 4 and P3 0.5 give 6, or 8 on a hit.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.TimeLength;
import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.math.MathPlus;

/**
 * 鬼(U):1<pre>
 * [Ultimate]
 * 每60秒时，减少数值p1
 * 有p2(百分比)概率加回p1*p3
 * </pre>
 */
public class ComputerStream_Oni_Hero extends ComputerStream<Float> {
	private float		P1			= 0.0f;
	private float		P2			= 0.0f;
	private float		P3			= 0.0f;
	private TimeLength	timeLength	= new TimeLength();

	public ComputerStream_Oni_Hero(float P1, float P2, float P3)
	{
		this.P1 = P1;
		this.P2 = P2;
		this.P3 = P3;
	}

	@Override
	public Float getValue()
	{
		float rv = super.getValue();
		if (timeLength.getTimeLen() == 0)
		{
			timeLength.mark();
		}
		else if (timeLength.getTimeLen() >= 60000)
		{
			rv -= P1;
			if (MathPlus.isBingo(P2 * 100))
			{
				rv += P1 * P3;
			}
			timeLength.mark();
		}
		return rv;
	}
}
