/*
 * Tip trigger for item 119; its willRun condition holds only while fewer than three enemy waves
 * remain.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.itemTipes;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

public class Trigger_ItemTipes_119 extends Trigger_ItemTipes_Cmd {

	public Trigger_ItemTipes_119(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}

	public boolean willRun() {
		// With two waves left this returns true, and with three it returns false.
		return serviceTransaction.service_EnemyAppear.getVo().remainWave < 3;
	}

	@Override
	protected int getItemID() {
		return 119;
	}

	@Override
	protected int getItemUseTipesID() {
		return R.string.item_119_usetipes;
	}

}
