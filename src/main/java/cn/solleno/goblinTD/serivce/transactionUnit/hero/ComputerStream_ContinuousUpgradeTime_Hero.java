/*
 * Shortens the upgrade time from ComputerStream_UpgradeTime by the absolute percentage P2 and
 * truncates toward zero, so P2 0.3 turns 1001 into 700 (700.7 cut).
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ComputerStream_UpgradeTime;

/**
 * 透库塔（F）:4 <pre>
 * 让塔的升级时间减短百分比p2
 * [Passive]
 * </pre>
 */
public class ComputerStream_ContinuousUpgradeTime_Hero extends ComputerStream_UpgradeTime {
	private float	P2	= 0.0f;

	public ComputerStream_ContinuousUpgradeTime_Hero(float p2)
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
