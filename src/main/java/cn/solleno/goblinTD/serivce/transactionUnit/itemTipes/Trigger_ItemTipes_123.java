/*
 * Tip trigger for item 123, which fires when the remaining wave count has reached the stage's top
 * wave and a configured wave value exceeds that top wave.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.itemTipes;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

public class Trigger_ItemTipes_123 extends Trigger_ItemTipes_Cmd {

	/**
	 * Read once from the configuration service in the constructor, and 0 until then.
	 */
	int topAddWave = 0;

	public Trigger_ItemTipes_123(Service_Transaction serviceTransaction) {
		super(serviceTransaction);

		// init
		this.topAddWave = (int) serviceTransaction.service_Conf.getParams(
				serviceTransaction.getContext(), "IYX", "1", "123", "P2");
	}

	public boolean willRun() {
		// 当前有个最高波次N时
		int remainWave = serviceTransaction.service_EnemyAppear.getVo().remainWave;
		int topWave = serviceTransaction.service_Stage.getVo().topWave;
		// For example, remainWave 10, topWave 10 and topAddWave 12 returns true, but topAddWave 10
		// returns false.
		return remainWave >= topWave && topAddWave > topWave;
	}

	@Override
	protected int getItemID() {
		return 123;
	}

	@Override
	protected int getItemUseTipesID() {
		return R.string.item_123_usetipes;
	}

}
