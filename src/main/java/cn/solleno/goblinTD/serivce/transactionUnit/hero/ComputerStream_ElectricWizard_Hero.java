/*
 * Adds the absolute value of P1 to the upstream Float as a flat increase, so P1 1.5 or -1.5 turns
 * 3.0 into 4.5.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 增加 爆炸范围
 * @param P1
 *            数量
 */
public class ComputerStream_ElectricWizard_Hero extends ComputerStream<Float> {
	private	float	P1	= 0.0f;

	public ComputerStream_ElectricWizard_Hero(float P1)
	{
		this.P1 = P1;
	}

	@Override
	public Float getValue()
	{
		float wizard = super.getValue();
		return Math.abs(P1) + wizard;
	}
}
