/*
 * Sets up the machine hero. `init()` reads its four parameters from the config service by a
 * four-part key rather than from the hero service. It then registers one stream object under the
 * hero stream key joined to the machine name.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_CellularRobotAIU2012_Hero;

/**
 * 细胞机器人AIU2012: 可以让风暴的攻击次数翻倍。
 */
public class Vo_G_P_Hero_CellularRobotAIU2012 extends Vo_G_P_Hero {

	/**
	 * 属性1:触发概率。
	 */
	private float P1 = 0.04f;
	/**
	 * 属性2:增加填弹时间。
	 */
	private float P2 = 0;
	/**
	 * 属性3,爆炸范围。
	 */
	private float P3 = 0;
	/**
	 * 属性4.触发后影响单位减速比。
	 */
	private float P4 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_CellularRobotAIU2012(Service_Transaction st) {
		super(st);
	}

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 13;
		// 载入参数的配置数据
		String[] strs = { "HYX", "1", "13", "P1" };
		// One key array is reused and only its last element changes. The first three parts
		// therefore stay the same for all four lookups.
		P1 = service_Transaction.service_Conf.getParams(service_Transaction.getContext(), strs[0], strs[1], strs[2], strs[3]);
		strs[3] = "P2";
		P2 = service_Transaction.service_Conf.getParams(service_Transaction.getContext(), strs[0], strs[1], strs[2], strs[3]);
		strs[3] = "P3";
		P3 = service_Transaction.service_Conf.getParams(service_Transaction.getContext(), strs[0], strs[1], strs[2], strs[3]);
		strs[3] = "P4";
		P4 = service_Transaction.service_Conf.getParams(service_Transaction.getContext(), strs[0], strs[1], strs[2], strs[3]);

		name = getClass().getName();
		stream = FactoryStream.HeroStream;
		// The declared 0.04 default of P1 is assigned again after `super(st)` returns, so the
		// stream object, not the field, holds the loaded values.
		computerStreams.put(stream + "_" + FactoryStream.HeroMACHINE, new ComputerStream_CellularRobotAIU2012_Hero(P1, P2, P3, P4));
	}

}
