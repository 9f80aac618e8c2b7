/*
 * Supplies a tower's base build time from configuration and ignores any incoming value. getValue
 * switches on the tower type. Types 0, 4, 5 and 6 use Base_BuildTime as is, types 1 to 3 multiply
 * it by K_blade, and any other type yields 0. Unlike the factor streams, it never writes baseTime
 * into the parameter.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_build;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

/**
 * 
 * 基础研发时间计算流
 * 
 */
public class ComputerStream_TowerBuildBaseTime extends
		ComputerStream_BuildTime {

	private Service_Conf service_Conf = null;
	
	private Context context;

	public ComputerStream_TowerBuildBaseTime(Service_Conf service_Conf, Context context){
		this.context = context;
		this.service_Conf = service_Conf;
	}
	
	private long getArrow_MachineBaseTime() {
		long base_BuildTime = (long) this.service_Conf.getParams(context, "CTT",
				"4", "ALL", "Base_BuildTime");
		long createTime = base_BuildTime;
		return createTime;
	}

	private long getTurret_Blade_MagicBaseTime() {
		long base_BuildTime = (long) this.service_Conf.getParams(context, "CTT",
				"4", "ALL", "Base_BuildTime");
		float k_blade = this.service_Conf.getParams(context, "CTT", "1",
				"2", "K_blade");
		// Example: Base_BuildTime 1000 and K_blade 1.5 give 1500, and the cast truncates any
		// fraction.
		long createTime = (long) (base_BuildTime * k_blade);
		return createTime;
	}

	private long getTime(TowerBuildTimeParameter towerBuildTimeParameter) {
		long buildBaseTime = 0L;
		switch (towerBuildTimeParameter.towerType) {
		case 0:
			// arrow tower
			buildBaseTime = this.getArrow_MachineBaseTime();
			break;

		case 1:
			// turret
			buildBaseTime = this.getTurret_Blade_MagicBaseTime();
			break;

		case 2:
			// blade tower
			buildBaseTime = this.getTurret_Blade_MagicBaseTime();
			break;

		case 3:
			// magic tower
			buildBaseTime = this.getTurret_Blade_MagicBaseTime();
			break;

		case 4:
			// arrow poison
			buildBaseTime = this.getArrow_MachineBaseTime();
			break;

		case 5:
			// ice poison
			buildBaseTime = this.getArrow_MachineBaseTime();
			break;
			
		case 6:
			// lighteing forrest
			buildBaseTime = this.getArrow_MachineBaseTime();
			break;
			
			default:
				break;
		}
		return buildBaseTime;
	}
	
	@Override
	public Long getValue() {
		// Reads towerBuildTimeParameter directly, so it must be set first, for instance by
		// ParamSeter_Build, or the switch throws NullPointerException.
		return this.getTime(towerBuildTimeParameter);
	}
	
}
