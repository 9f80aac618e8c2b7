/*
 * Sets up the gun hero. `init()` reads P1 for id 8 and registers one artillery attack stream under
 * the hero stream key joined to the gun name.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_ArtilleryAttack_Hero;

/**
 * 吉姆 ：有一定机率使单只没有吉姆加持的机炮范围连锁(半径1.25格），使其射速增加为原3倍。
 * 
 */
public class Vo_G_P_Hero_JimStormpike extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_JimStormpike(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 8;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		name = "JimStormpike";
		stream = FactoryStream.HeroStream;
		// The stream object is what keeps P1. The field is reset to 0 after construction.
		computerStreams.put(stream + "_" + FactoryStream.GunStream, new ComputerStream_ArtilleryAttack_Hero(P1));
	}
}
