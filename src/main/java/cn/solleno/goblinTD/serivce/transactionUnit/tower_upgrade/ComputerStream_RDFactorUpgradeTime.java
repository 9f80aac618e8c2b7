package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

/**
 * 
 * 此工具实现通过单独升级infactory RD factor:里程碑参数升级，模算升级时间 implementation of the upgrade time
 * computation flow:infatime factor conf 3
 * 
 * @实现计算流程 单独研究参数因子，用以减少升级时间
 */
public class ComputerStream_RDFactorUpgradeTime extends
		ComputerStream_UpgradeTime {

	private Service_Conf service_Conf = null;
	private Context context;

	public ComputerStream_RDFactorUpgradeTime(Service_Conf service_Conf,
			Context context) {
		this.context = context;
		this.service_Conf = service_Conf;
	}

	/**
	 * 采用单独升级infatime factor uRD算法:单独研究参数因子，用以减少升级时间
	 * 
	 * @param baseTime
	 * @param uLevel
	 * @return
	 */
	private long getRDFactorUpgradeTime(long baseTime, float uLevel) {
		
		/*
		 * Formula:time=basetime-(basetime*(k_uLevel*uLevel))
		 * if(time<=Min_BuildTime) time=Min_BuildTime
		 */

		float k_uLevel = service_Conf.getParams(context, "UTT", "3", "a",
				"K_uLevel");
		long min_BuildTime = (long) service_Conf.getParams(context, "UTT", "2",
				"a", "Min_BuildTime");

		long upgradeTime = baseTime;
		// For example, base 100, K_uLevel 0.05 and uLevel 4 give 100 * 0.8 = 80. A product
		// k_uLevel * uLevel above 1 would go negative, and the clamp then returns Min_BuildTime.
		upgradeTime = (long) (upgradeTime * (1 - k_uLevel * uLevel));

		// The result is never below Min_BuildTime, including when the base time is already shorter
		// than that minimum.
		if (upgradeTime <= min_BuildTime)
			upgradeTime = min_BuildTime;

		return upgradeTime;
	}

	/**
	 * rdfactoropeation main method
	 * 
	 * @param mtime
	 * @param towerUpgradeTimeParameter
	 * @return the upgrade time
	 */
	private long getTime(long mtime,
			TowerUpgradeTimeParameter towerUpgradeTimeParameter) {

		long uTime = getRDFactorUpgradeTime(mtime,
				towerUpgradeTimeParameter.uLevel);
		return uTime;
	}

	@Override
	public Long getValue() {

		// The time comes from the previous stream in the chain, not from
		// towerUpgradeTimeParameter.baseTime.
		long mTime = super.getValue();

		return getTime(mTime, this.towerUpgradeTimeParameter);
	}
}
