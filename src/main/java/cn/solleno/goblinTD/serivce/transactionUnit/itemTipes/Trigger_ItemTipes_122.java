/*
 * Tip trigger for item 122, which reuses item 121's tower count with a window of 30 minutes to 4
 * hours. It fires when more than three upgrading towers have that much time left.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.itemTipes;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

public class Trigger_ItemTipes_122 extends Trigger_ItemTipes_Cmd {

	public Trigger_ItemTipes_122(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}

	public boolean willRun() {
		return Trigger_ItemTipes_121.getTowerOfUpdating(serviceTransaction,
				(30 * 60 * 1000), (4 * 60 * 60 * 1000));
	}

	@Override
	protected int getItemID() {
		return 122;
	}

	@Override
	protected int getItemUseTipesID() {
		return R.string.item_122_usetipes;
	}

}
