/*
 * Sets up the magic hero. `init()` reads P1 for id 4 and registers one magic damage stream under
 * the hero stream key joined to the magic name.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_MagicDamage_Hero;

/**
 * 法琳娜: 有一定机率使单只没有法琳娜加持的炎火魔塔范围连锁(半径2.5格），令目标被率燃烧。
 * 
 */
public class Vo_G_P_Hero_FalinNa extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_FalinNa(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 4;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		name = "FalinNa";
		stream = FactoryStream.HeroStream;
		// A key collision with another hero on `HeroStream` is avoided by the "_" plus effect
		// suffix.
		computerStreams.put(stream + "_" + FactoryStream.MagicStream, new ComputerStream_MagicDamage_Hero(P1));
	}
}
