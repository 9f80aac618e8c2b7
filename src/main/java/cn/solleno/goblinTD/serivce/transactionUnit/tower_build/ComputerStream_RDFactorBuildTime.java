/*
 * Shortens a tower's build time by research level. getValue writes the inherited stream value into
 * the shared parameter as baseTime. For tower types 0 to 3 it then scales that time by the
 * configured K_uLevel and uLevel, clamped to a configured minimum. Types 4 to 6 pass the time
 * through, and any other type yields 0.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_build;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

/**
 * 研发等级因子计算流
 * 
 */
public class ComputerStream_RDFactorBuildTime extends ComputerStream_BuildTime {
	
	private Service_Conf service_Conf = null;
	
	private Context context;
	
	public ComputerStream_RDFactorBuildTime(Service_Conf service_Conf, Context context) {
		this.context = context;
		this.service_Conf = service_Conf;
	}

	private long getRDFactorBuildTime(long baseTime, float uLevel) {
		float k_uLevel = this.service_Conf.getParams(context, "CTT", "3", "a", "K_uLevel");
		long min_BuildTime = (long) this.service_Conf.getParams(context, "CTT", "2", "a", "Min_BuildTime");
		long createTime = baseTime;
		// Example: baseTime 1000, K_uLevel 0.05 and uLevel 4 give 1000 × (1 − 0.2) = 800, and the
		// long cast truncates any fraction.
		createTime = (long) (createTime * (1 - k_uLevel * uLevel));
		// A result at or below Min_BuildTime is raised to it, so even a uLevel large enough to
		// make the factor negative ends at the minimum.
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
			buildTime = this.getRDFactorBuildTime(towerBuildTimeParameter.baseTime,
					towerBuildTimeParameter.uLevel);
			break;

		case 1:
			// turret
			buildTime = this.getRDFactorBuildTime(towerBuildTimeParameter.baseTime,
					towerBuildTimeParameter.uLevel);
			break;

		case 2:
			// blade tower
			buildTime = this.getRDFactorBuildTime(towerBuildTimeParameter.baseTime,
					towerBuildTimeParameter.uLevel);
			break;

		case 3:
			// magic tower
			buildTime = this.getRDFactorBuildTime(towerBuildTimeParameter.baseTime,
					towerBuildTimeParameter.uLevel);
			break;

		case 4:
			// arrow poison
			buildTime = towerBuildTimeParameter.baseTime;
			break;
			
		case 5:
			// ice    poison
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
		long mTime = super.getValue();
		// The parameter object is changed in place, so any stream sharing it through
		// ParamSeter_Build sees this value as baseTime.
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
