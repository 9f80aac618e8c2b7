package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;

/**
 * 此工具实现通过连续升级infactoryfactor,level,Base_time模算infatime factor后的升级总时间 implementation of the Computing flow upgrade time 5
 */
public class ComputerStream_ContinuousUpgradeTime extends ComputerStream_UpgradeTime {

	private Service_Conf service_Conf = null;
	private Context context;
	public ComputerStream_ContinuousUpgradeTime(Service_Conf service_Conf,
			Context context) {
		this.context = context;
		this.service_Conf = service_Conf;

	}

	/**
	 * 连续升级算法
	 * 
	 * @param baseTime the time no factor:basetime
	 * @param cLevel the continuous upgrade level:cLevel 
	 * @return the upgrade time after continuous upgrade :New_Build_Time
	 */
	private long getContinuousUpgradeTime(long baseTime, float cLevel) {
		// If cLevel is 0 or negative the loop never runs and the result is 0, not baseTime.
		long New_Build_Time= 0;
		/*
		 * Formula N1=Base_time(1+K_cLevel*cLevel) Nn=N(n-1)(1+K_cLevel*cLevel)
		 * if(Nn<=Min_BuildTime) Nn=Min_BuildTime
		 * New_Build_Time=SUM(Nn)
		 */
		float k_cLevel = service_Conf.getParams(context, "UTT", "4", "a",
				"K_cLevel");
		long min_BuildTime = (long) service_Conf.getParams(context, "UTT", "2",
				"a", "Min_BuildTime");

		long upgradeTime = baseTime;

		// The loop runs ceil(cLevel) times, and every step multiplies by the same factor (1 +
		// K_cLevel * cLevel), not by a per-step level, so the total grows geometrically. For
		// example, base 100, K_cLevel 0.1 and cLevel 2 give 120 then 144, a total of 264.
		for (int i = 0; i < cLevel; i++) {

			// The cast to long truncates each step before the next multiplication, so rounding
			// loss compounds across iterations.
			upgradeTime = (long) (upgradeTime * (1 + k_cLevel * cLevel));
			// The clamp is applied after each step, so a factor below 1 cannot push any single
			// step under Min_BuildTime, and the sum is at least ceil(cLevel) * Min_BuildTime.
			if (upgradeTime <= min_BuildTime) {
				upgradeTime = min_BuildTime;
			}

			New_Build_Time += upgradeTime;
		}

		return New_Build_Time;
	}

	/**
	 * Get build/upgrade time;
	 * 
	 * @param towerUpgradeTimeParameter
	 *            parameter utility class
	 * @return upgrade/build time
	 */
	private long getTime(TowerUpgradeTimeParameter towerUpgradeTimeParameter) {

		long upgradeTime = 0;
		// All four known tower types take the same path, and any other towerType yields 0.
		switch (towerUpgradeTimeParameter.towerType) {
		case 0:
			upgradeTime = this.getContinuousUpgradeTime(
					towerUpgradeTimeParameter.baseTime,
					towerUpgradeTimeParameter.cLevel);
			break;
		case 1:
			
			//此处频繁灵活使用行间参数.Magic.Turret.Blade tower.
			{
				upgradeTime = this.getContinuousUpgradeTime(
						towerUpgradeTimeParameter.baseTime,
						towerUpgradeTimeParameter.cLevel);
				break;
			}
		case 2:
			{  
				//此处频繁灵活使用行间参数.Magic.Turret.Blade tower.
				upgradeTime = this.getContinuousUpgradeTime(
						towerUpgradeTimeParameter.baseTime,
						towerUpgradeTimeParameter.cLevel);
				break;
			}
		case 3:
			{
				//此处频繁灵活使用行间参数.Magic.Turret.Blade tower.
				upgradeTime = this.getContinuousUpgradeTime(
						towerUpgradeTimeParameter.baseTime,
						towerUpgradeTimeParameter.cLevel);
				break;
			}
		default:
			break;

		}
		return upgradeTime;
	}

	@Override
	public Long getValue() {

		// The parent stream's value must be written into baseTime before getTime reads it. This
		// mutates the shared parameter object, which other streams may also hold.
		long mTime = super.getValue();
		this.towerUpgradeTimeParameter.baseTime = mTime;
		return this.getTime(this.towerUpgradeTimeParameter);
	}
}
