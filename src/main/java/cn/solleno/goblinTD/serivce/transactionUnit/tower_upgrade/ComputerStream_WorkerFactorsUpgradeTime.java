package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

/**
 * 此Infatime factor的升级算法 wLevel,BaseTime uWorker info.model
 *infatime factors,skill level 
 * implementation of the upgrade time computation
 * flow:infatime factor conf 2
 * 
 * 
 */
public class ComputerStream_WorkerFactorsUpgradeTime extends
		ComputerStream_UpgradeTime {

	private Service_Conf service_Conf = null;

	private Context context;

	public ComputerStream_WorkerFactorsUpgradeTime(Service_Conf service_Conf,
			Context context) {
		this.context = context;
		this.service_Conf = service_Conf;
	}

	/**
	 * 实现Infactoryfactor升级算法
	 * 
	 * @param baseTime
	 * @param uWorker
	 * @param wLevel
	 * @return
	 */
	private long getWorkerFactorsTime(long baseTime, float uWorker,
			float wLevel) {
		/*
		 * formula time-=(time*K_wLevel*(1+wLevel)*UWorker)
		 * if(time<=min_BuildTime) time=min_BuildTime
		 */
		float k_wLevel = service_Conf.getParams(context, "UTT", "2", "a",
				"K_wLevel");
		// This Base_Time lookup is discarded and does not affect the result.
		service_Conf.getParams(context, "UTT", "5", "ALL",
				"Base_Time");
		long min_BuildTime = (long) service_Conf.getParams(context, "UTT", "2",
				"a", "Min_BuildTime");
		
		long upgradeTime = baseTime;
		// For example, base 100, K_wLevel 0.1, uWorker 2 and wLevel 1 give 100 - 100 * 0.1 * 2 * 2
		// = 60. A uWorker of 0 leaves the time unchanged.
		upgradeTime = (long) (upgradeTime - upgradeTime * k_wLevel * uWorker
				* (1 + wLevel));

		// This clamp also catches a negative result when the reduction term exceeds the time.
		if (upgradeTime <= min_BuildTime)
			upgradeTime = min_BuildTime;

		return upgradeTime;
	}

	/**
	 * workerfactroconf tool
	 * 
	 * @param basetime
	 * @param towerUpgradeTimeParameter
	 * @return the upgrade time
	 */
	private long getTime(long basetime,
			TowerUpgradeTimeParameter towerUpgradeTimeParameter) {

		long upgradeTime = 0;
		upgradeTime = this.getWorkerFactorsTime(basetime,
				towerUpgradeTimeParameter.uWorker,
				towerUpgradeTimeParameter.wLevel);

		return upgradeTime;
	}

	@Override
	public Long getValue() {

		// 获取Infatime-baseTIme

		long mTime = super.getValue();
		return getTime(mTime, this.towerUpgradeTimeParameter);
	}
}
