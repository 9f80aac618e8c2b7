/*
 * Tip trigger for item 124. When a random draw passes, it counts towers that have no period
 * running and are still below their type's maximum level, and it fires when more than six such
 * towers exist.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.itemTipes;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Period;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.common.math.MathPlus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Trigger_ItemTipes_124 extends Trigger_ItemTipes_Cmd {

	int addLevel = 0;

	public Trigger_ItemTipes_124(Service_Transaction serviceTransaction) {
		super(serviceTransaction);

		// init
		this.addLevel = (int) serviceTransaction.service_Conf.getParams(
				serviceTransaction.getContext(), "IYX", "1", "124", "P1");
	}

	/**
	 * The random check comes first, so the tower scan runs only on a successful draw, and a failed
	 * draw always returns false.
	 */
	public boolean willRun() {
		// 随机决定是否刷新该道具

		if (MathPlus.isBingo(15.0F, 1000)) {
			// 当前塔区中已经建造好的建筑为N个或N个以上
			HashMap<Integer, Vo_Tower> mTowers = serviceTransaction.service_Stage
					.getVo().mTowers;

			Set<Map.Entry<Integer, Vo_Tower>> set = mTowers.entrySet();

			// 已点亮可升级建筑的数量
			int count = 0;
			for (Map.Entry<Integer, Vo_Tower> entry : set) {

				Vo_Period vo_Period = entry.getValue().build.period;
				Vo_Tower vo_Tower = entry.getValue();
				
				// A tower whose period has begun is excluded whatever its level.
				boolean state = vo_Period.isBegin();
				
				//目前桩上塔没有升级并且塔当前等级还没到达最高等级,那么这个坑必须是点亮的
				if(!state && vo_Tower.build.level < serviceTransaction.service_Upgrade.getMaxLevel(vo_Tower.type)){
					count++;
				}
			}
			// Seven or more qualifying towers are needed, so exactly six returns false.
			if (count > 6) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected int getItemID() {
		return 124;
	}

	@Override
	protected int getItemUseTipesID() {
		return R.string.item_124_usetipes;
	}
}
