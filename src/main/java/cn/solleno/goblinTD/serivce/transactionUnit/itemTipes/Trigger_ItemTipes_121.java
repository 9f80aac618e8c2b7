/*
 * Tip trigger for item 121, which fires when more than three towers are in an upgrade period
 * ending between 20 seconds and 30 minutes from the clock's current time. The counting sits in a
 * static helper that item 122 reuses with a longer window.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.itemTipes;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.vo.Vo_Period;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Trigger_ItemTipes_121 extends Trigger_ItemTipes_Cmd {

	public Trigger_ItemTipes_121(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}

	public boolean willRun() {
		return getTowerOfUpdating(serviceTransaction, 20000,
				(30 * 60 * 1000));
	}

	/**
	 * Both bounds are exclusive, so with 20000 and 1800000 ms a tower with exactly 20000 ms left
	 * is not counted.
	 */
	public static boolean getTowerOfUpdating(
			Service_Transaction serviceTransaction, long minTime, long maxTime) {
		HashMap<Integer, Vo_Tower> mTowers = serviceTransaction.service_Stage
				.getVo().mTowers;
		Set<Map.Entry<Integer, Vo_Tower>> set = mTowers.entrySet();

		int count = 0;
		for (Map.Entry<Integer, Vo_Tower> entry : set) {
			Vo_Period vo_Period = entry.getValue().build.period;
			// Towers whose period has not begun, or whose period type is not the upgrade service's
			// class name, are skipped.
			if (!vo_Period.isBegin())
				continue;
			if (vo_Period.type.compareTo(Service_Upgrade.class.getName()) != 0)
				continue;

			long remainderTime = vo_Period
					.remainderTime(serviceTransaction.service_Clock
							.getClockGmtTime());
			if (remainderTime > minTime && remainderTime < maxTime) {
				count++;
			}

		}

		// At least four matching towers are needed, so three returns false.
		return count > 3;
	}

	@Override
	protected int getItemID() {
		return 121;
	}

	@Override
	protected int getItemUseTipesID() {
		return R.string.item_121_usetipes;
	}

}
