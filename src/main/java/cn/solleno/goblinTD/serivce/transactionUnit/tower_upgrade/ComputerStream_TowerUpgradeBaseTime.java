package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

/**
 * 此方法实现获取不同塔类型升级基础时间
 * implementation of the tower upgrade base time computation flow.
 */
public class ComputerStream_TowerUpgradeBaseTime extends
		ComputerStream_UpgradeTime {

	private Service_Conf service_Conf = null;

	private Context context;

	public ComputerStream_TowerUpgradeBaseTime(Service_Conf service_Conf,
			Context context) {
		this.context = context;
		this.service_Conf = service_Conf;
	}

	/**
	 * 实现只基本升级算法针对于arrow Get the tower upgrade base time for arrow.
	 * 
	 * @param level
	 * @return
	 */
	private long getArrowUpgradeTime(int level) {
		/*
		 * Formula:N=Base_Time*(1+(level-1)*K_upgradeLevel))
		 */
		float k_upgradeLevel = service_Conf.getParams(context, "UTT", "5",
				"ALL", "K_upgradeLevel");
		long base_Time = (long) service_Conf.getParams(context, "UTT", "5",
				"ALL", "Base_Time");
		
		// Level 1 returns Base_Time unchanged. For example, Base_Time 60, K_upgradeLevel 0.5 and
		// level 3 give 60 * 2 = 120. Level 0 or below scales the time down and can make it
		// negative, because no minimum is applied here.
		long upgradeTime = (long) (base_Time * (1 + (level - 1)
				* k_upgradeLevel));

		return upgradeTime;
	}

	/**
	 * 实现只基本升级算法Turret,Blade,Magic Get the tower upgrade base time for turret.
	 * 
	 * @param level
	 * @return
	 */
	private long getTurret_Blade_MagicUpgradeTime(int level) {
		/*
		 * Formula:N=(Base_Time+Add_Time)*(1+(level-1)*K_upgradeLevel)
		 */
		float k_upgradeLevel = service_Conf.getParams(context, "UTT", "5",
				"ALL", "K_upgradeLevel");

		long base_Time = (long) service_Conf.getParams(context, "UTT", "5",
				"ALL", "Base_Time");

		// Add_Time is read under the "2" key for all three non-arrow types, so they share one
		// extra time.
		long add_Time = (long) service_Conf.getParams(context, "UTT", "1", "2",
				"Add_Time");

		long upgradeTime = (long) ((base_Time + add_Time) * (1 + (level - 1)
				* k_upgradeLevel));

		return upgradeTime;
	}

	/**
	 * 
	 * @param towerUpgradeTimeParameter
	 * @return metTime for tower upgrade
	 */
	private long getTime(TowerUpgradeTimeParameter towerUpgradeTimeParameter) {

		long upgradeTime = 0;
		// Any towerType outside 0 to 3 yields a base time of 0.
		switch (towerUpgradeTimeParameter.towerType) {
		case 0:
			upgradeTime = this.getArrowUpgradeTime(towerUpgradeTimeParameter.level);
			break;
		case 1:
			//此处频繁灵活使用行间参数.Magic.Turret.Blade tower.
			upgradeTime = this.getTurret_Blade_MagicUpgradeTime(towerUpgradeTimeParameter.level);
			break;
		case 2:
			//此处频繁灵活使用行间参数.Magic.Turret.Blade tower.
			upgradeTime = this.getTurret_Blade_MagicUpgradeTime(towerUpgradeTimeParameter.level);
			break;
		case 3:
			//此处频繁灵活使用行间参数.Magic.Turret.Blade tower.
			upgradeTime = this.getTurret_Blade_MagicUpgradeTime(towerUpgradeTimeParameter.level);
			break;
		default:
			break;

		}
		return upgradeTime;
	}

	@Override
	public Long getValue() {

		return getTime(this.towerUpgradeTimeParameter);
	}
}
