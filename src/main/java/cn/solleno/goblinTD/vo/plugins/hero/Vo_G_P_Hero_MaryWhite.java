/*
 * Sets up the freeze hero. `init()` reads P1 for id 5 and registers one freeze stream under the
 * hero stream key joined to the freeze name.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Freeze_Hero;

/**
 * 玛莉怀特: 有一定机率使单只没有玛莉怀特加持的冷冻塔范围连锁(半径1.25格），令目标降速。
 * 
 */
public class Vo_G_P_Hero_MaryWhite extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_MaryWhite(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 5;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		name = "MaryWhite";
		stream = FactoryStream.HeroStream;
		// The "_" plus effect suffix keeps this entry apart from other heroes that share
		// `HeroStream`.
		computerStreams.put(stream + "_" + FactoryStream.FreezeStream, new ComputerStream_Freeze_Hero(P1));
	}
}
