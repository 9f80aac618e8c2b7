/*
 * Discounts the upgrade price from ComputerStream_UpgradePrice by the absolute percentage P1 and
 * truncates to int, so P1 0.15 turns 150 into 127 (127.5 cut).
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ComputerStream_UpgradePrice;

/**
 * 卡（卡）拓克(R)
 * @param P1
 *            百分比
 */
public class ComputerStream_KaTuoke_Hero extends ComputerStream_UpgradePrice {
	private float	P1	= 0.0f;

	public ComputerStream_KaTuoke_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Integer getValue()
	{
		int cost = super.getValue();
		return (int) (cost * (1 - Math.abs(P1)));
	}
}
