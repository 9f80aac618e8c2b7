/*
 * Sets up the bet hero. `init()` reads P1 to P3 for id 18 and registers one Oni stream under the
 * hero stream key joined to the bet name.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Oni_Hero;

/**
 * 鬼: 血舞时有机会造成翻倍的伤害，神凝时也有机会减少一半的伤害。
 * 
 */
public class Vo_G_P_Hero_Oni extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 属性2
	 */
	private float P2 = 0;

	/**
	 * 属性3
	 */
	private float P3 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_Oni(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 18;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		P2 = service_Transaction.service_Hero.getHeroValueP2(id);
		P3 = service_Transaction.service_Hero.getHeroValueP3(id);
		name = getClass().getName();
		stream = FactoryStream.HeroStream;
		// All three values go to one stream object. The fields return to 0 once `super(st)`
		// returns.
		computerStreams.put(stream + "_" + FactoryStream.BetStream, new ComputerStream_Oni_Hero(P1, P2, P3));
	}
}
