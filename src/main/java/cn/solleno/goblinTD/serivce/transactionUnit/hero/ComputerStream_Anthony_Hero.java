/*
 * Subtracts a fixed amount, set at construction, from the Float value the parent stream yields.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.hero;

import cn.elromex.common.computerStream.ComputerStream;

public class ComputerStream_Anthony_Hero extends ComputerStream<Float> {

	private float value = 0;

	public ComputerStream_Anthony_Hero(float value) {
		this.value = value;
	}

	@Override
	public Float getValue() {
		float gole = super.getValue();
		// For example, a parent value of 10 with value 3 returns 7.
		return gole-value;

	}
}
