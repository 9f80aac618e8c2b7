/*
 * Ignores the upstream value and always returns 0.0f, so any chain ending here yields zero.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 怪物无法出手
 */
public class ComputerStream_ZelaSMagic_Hero extends ComputerStream<Float> {
	@Override
	public Float getValue()
	{
		float rv = 0;
		return rv;
	}
}
