/*
 * Reduces a tower's build time by worker ability and experience. getValue stores the inherited
 * stream value as baseTime in the shared parameter. For tower types 0 to 3 it scales that time by
 * one minus K_wLevel × uWorker × wLevel, clamped to Min_BuildTime. Types 4 to 6 keep the time, and
 * other types give 0.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_build;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

/**
 * 建造能力+建造经验计算流
 * 
 * */
public class ComputerStream_WorkerFactorsBuildTime extends
		ComputerStream_BuildTime {
	
	private Service_Conf service_Conf = null;
	
	private Context context;

	public ComputerStream_WorkerFactorsBuildTime(Service_Conf service_Conf, Context context){
		this.context = context;
		this.service_Conf = service_Conf;
	}
	
	private long getWorkerFactorsBuildTime(long baseTime, float uWorker,
			float wLevel) {
		// Both constants come from the "CTT" "2" "a" group, the same place the research-level
		// stream reads its Min_BuildTime.
		float k_wLevel = this.service_Conf.getParams(context, "CTT", "2", "a",
				"K_wLevel");
		long min_BuildTime = (long) this.service_Conf.getParams(context, "CTT",
				"2", "a", "Min_BuildTime");
		long createTime = baseTime;
		// Example: baseTime 800, K_wLevel 0.1, uWorker 2 and wLevel 1.5 give 800 × (1 − 0.3) =
		// 560, truncated by the long cast. Any result at or below the minimum becomes the minimum.
		createTime = (long) (createTime * (1 - k_wLevel * uWorker * wLevel));
		if (createTime <= min_BuildTime) {
			createTime = min_BuildTime;
		}
		return createTime;
	}

	private long getTime(TowerBuildTimeParameter towerBuildTimeParameter) {
		long buildTime = 0L;
		switch (towerBuildTimeParameter.towerType) {
		case 0:
			// arrow tower
			buildTime = this.getWorkerFactorsBuildTime(
					towerBuildTimeParameter.baseTime,
					towerBuildTimeParameter.uWorker,
					towerBuildTimeParameter.wLevel);
			break;

		case 1:
			// turret
			buildTime = this.getWorkerFactorsBuildTime(
					towerBuildTimeParameter.baseTime,
					towerBuildTimeParameter.uWorker,
					towerBuildTimeParameter.wLevel);
			break;

		case 2:
			// blade tower
			buildTime = this.getWorkerFactorsBuildTime(
					towerBuildTimeParameter.baseTime,
					towerBuildTimeParameter.uWorker,
					towerBuildTimeParameter.wLevel);
			break;

		case 3:
			// magic tower
			buildTime = this.getWorkerFactorsBuildTime(
					towerBuildTimeParameter.baseTime,
					towerBuildTimeParameter.uWorker,
					towerBuildTimeParameter.wLevel);
			break;

		case 4:
			// arrow poison
			buildTime = towerBuildTimeParameter.baseTime;
			break;
			
		case 5:
			// ice poison
			buildTime = towerBuildTimeParameter.baseTime;
			break;

		case 6:
			// lighteing forrest
			buildTime = towerBuildTimeParameter.baseTime;
			break;
			
		default:
			break;
		}
		return buildTime;
	}

	@Override
	public Long getValue() {
		// Overwrites baseTime on the shared object, so the parameter must be set beforehand or a
		// NullPointerException follows.
		long mTime = super.getValue();
		this.towerBuildTimeParameter.baseTime = mTime;
		return this.getTime(this.towerBuildTimeParameter);
	}

	@Override
	public TowerBuildTimeParameter getTowerBuildTimeParameter() {
		return towerBuildTimeParameter;
	}

	@Override
	public void setTowerBuildTimeParameter(
			TowerBuildTimeParameter towerBuildTimeParameter) {
		this.towerBuildTimeParameter = towerBuildTimeParameter;
	}
}
