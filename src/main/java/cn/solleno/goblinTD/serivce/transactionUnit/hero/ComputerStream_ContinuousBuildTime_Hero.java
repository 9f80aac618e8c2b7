/*
 * Shortens the build time from the ComputerStream_BuildTime chain by the absolute percentage P2
 * and truncates to long, so P2 0.25 turns 10000 into 7500.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.ComputerStream_BuildTime;

/**
 * 透库塔（F）:1 <pre>
 * 让塔的建造时间减短百分比p2
 * [Passive]
 * </pre>
 */
public class ComputerStream_ContinuousBuildTime_Hero extends ComputerStream_BuildTime {
	private float	P2	= 0.0f;

	public ComputerStream_ContinuousBuildTime_Hero(float p2)
	{
		super();
		P2 = p2;
	}

	@Override
	public Long getValue()
	{
		long mTime = super.getValue();
		return (long) (mTime * (1 - Math.abs(P2)));
	}
}
