/*
 * Sets up the random HP loss hero. `init()` reads P1 (trigger chance) and P2 (HP loss) for id 15
 * without scaling and registers a Cameron stream.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Cameron_Hero;

/**
 * 卡蔓: 有机会使怪物暂时丧失部分血量
 * 
 */
public class Vo_G_P_Hero_Cameron extends Vo_G_P_Hero {
	/**
	 * 属性1：触发几率
	 */
	private float P1 = 0;
	/**
	 * 属性2：生命值损失
	 */
	private float P2 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_Cameron(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 15;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		P2 = service_Transaction.service_Hero.getHeroValueP2(id);
		name = "Cameron";
		stream = FactoryStream.HeroStream;
		// The key is the shared hero stream name, then "_", then the effect name. This gives each
		// hero on `HeroStream` its own entry.
		computerStreams.put(stream + "_" + FactoryStream.RandomReduceHP, new ComputerStream_Cameron_Hero(P1, P2));
	}
}
