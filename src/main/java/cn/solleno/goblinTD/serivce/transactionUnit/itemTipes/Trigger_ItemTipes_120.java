/*
 * Tip trigger for item 120; its willRun condition holds only while the player has fewer than 800
 * silver coins.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.itemTipes;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

public class Trigger_ItemTipes_120 extends Trigger_ItemTipes_Cmd {

	public Trigger_ItemTipes_120(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}

	public boolean willRun() {
		// A balance of exactly 800 returns false.
		return serviceTransaction.service_Player.getVo().silverCoin < 800;
	}

	@Override
	protected int getItemID() {
		return 120;
	}

	@Override
	protected int getItemUseTipesID() {
		return R.string.item_120_usetipes;
	}

}
