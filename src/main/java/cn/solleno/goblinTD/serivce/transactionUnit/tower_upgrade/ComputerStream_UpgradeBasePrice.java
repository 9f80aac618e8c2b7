/*
 * Works out the coins needed to raise a tower by cLevel levels from its current level, adding one
 * configured per-level price for each step. It returns -1 when the target level is past the tower
 * type's maximum from Service_Upgrade. The parameter object must be set through
 * setTowerUpgradeTimeParameter before getValue runs.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;

/**
 * Implementation of the upgrade/build base price computation flow
 * 
 */
public class ComputerStream_UpgradeBasePrice extends ComputerStream_UpgradePrice {

	private Service_Conf service_Conf = null;
	private Context context = null;
	private Service_Upgrade serviceUpgrade =null;

	public ComputerStream_UpgradeBasePrice(Service_Conf serviceConf,Service_Upgrade serviceUpgrade,
			Context context) {
		this.service_Conf = serviceConf;
		this.context = context;
		this.serviceUpgrade =serviceUpgrade;
	}

	@Override
	public Integer getValue() {
		int level = towerUpgradeTimeParameter.level;
		float cLevel = towerUpgradeTimeParameter.cLevel;

		int type = towerUpgradeTimeParameter.towerType;
		// The target is level plus cLevel, so level 9 with cLevel 2 is checked against the maximum
		// as 11. Only a result over the maximum gives -1; reaching it exactly is allowed.
		if ((level + cLevel) <= serviceUpgrade
				.getMaxLevel(type)) {
			float upgradePrice = 0;
			switch (type) {
			case 0:
				float base_Price = service_Conf.getParams(context, "UTP", "1",
						"1", "Base_Price");
				float k_Level_Price = service_Conf.getParams(context, "UTP",
						"1", "1", "K_Level_Price");
				// Step i is priced for level+i, so level 2, cLevel 2, Base_Price 100 and
				// K_Level_Price 0.5 gives 150 plus 200, which is 350. A cLevel of 0 adds nothing,
				// and a fractional cLevel such as 1.5 runs two steps.
				for (int i = 0; i < cLevel; i++) {
					float price = 0;
					price = base_Price * ((level + i - 1) * k_Level_Price + 1);
					upgradePrice += price;
				}

				break;
			case 1:
				base_Price = service_Conf.getParams(context, "UTP", "1", "2",
						"Base_Price");
				k_Level_Price = service_Conf.getParams(context, "UTP", "1",
						"2", "K_Level_Price");
				for (int i = 0; i < cLevel; i++) {
					float price = 0;
					price = base_Price * ((level + i - 1) * k_Level_Price + 1);
					upgradePrice += price;
				}
				break;
			case 2:
				base_Price = service_Conf.getParams(context, "UTP", "1", "4",
						"Base_Price");
				k_Level_Price = service_Conf.getParams(context, "UTP", "1",
						"4", "K_Level_Price");
				for (int i = 0; i < cLevel; i++) {
					float price = 0;
					price = base_Price * ((level + i - 1) * k_Level_Price + 1);
					upgradePrice += price;
				}

				break;
			case 3:
				base_Price = service_Conf.getParams(context, "UTP", "1", "3",
						"Base_Price");
				k_Level_Price = service_Conf.getParams(context, "UTP", "1",
						"3", "K_Level_Price");
				for (int i = 0; i < cLevel; i++) {
					float price = 0;
					price = base_Price * ((level + i - 1) * k_Level_Price + 1);
					upgradePrice += price;
				}

				break;
			// A towerType outside 0 to 3 that passes the level check gives a price of 0, not -1.
			default:
				break;
			}
			// The float sum is cut to an int here, dropping any fraction.
			return new Integer((int) upgradePrice);
		} else {
			return -1;
		}
	}
}
