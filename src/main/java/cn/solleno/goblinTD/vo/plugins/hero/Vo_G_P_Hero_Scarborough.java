/*
 * Sets up the build and upgrade time hero. `init()` reads P1 and P2 for id 6 and registers two
 * streams directly under service keys: P1 for upgrade time and P2 for tower creation. `stream` is
 * left empty.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Create;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_ContinuousBuildTime_Hero;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_ContinuousUpgradeTime_Hero;

/**
 * 士卡保: 建塔的时候有机会两个建塔的时间和升级的时间。
 * 
 */
public class Vo_G_P_Hero_Scarborough extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;
	/**
	 * 属性2
	 */
	private float P2 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_Scarborough(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 6;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		P2 = service_Transaction.service_Hero.getHeroValueP2(id);
		// P1 feeds the upgrade time stream and P2 the build time stream, the reverse of their
		// field numbering.
		computerStreams.put(Service_Upgrade.CSP_AimName_upgreadTower_time, new ComputerStream_ContinuousUpgradeTime_Hero(P1));
		computerStreams.put(Service_Create.CSP_AimName_creatTower, new ComputerStream_ContinuousBuildTime_Hero(P2));
		// The name is set last, so if either read or put above throws, `name` stays "".
		name = "Scarborough";
	}
}
