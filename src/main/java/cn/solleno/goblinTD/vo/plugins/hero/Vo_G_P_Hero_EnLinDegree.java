/*
 * Sets up the poison hero. `init()` reads P1 for id 10 and registers one poison buff stream under
 * the hero stream key joined to the poison name.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_PoisonBuff_Hero;

/**
 * 英灵的程度: 有一定机率使单只没有英灵的程度加持的毒素塔范围连锁(半径1.25格），令目标陷入#秒昏睡，每次攻击有几率激发出硫磺。
 * 
 */
public class Vo_G_P_Hero_EnLinDegree extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_EnLinDegree(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 10;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		name = "EnLinDegree";
		stream = FactoryStream.HeroStream;
		// The stream receives P1 here. The field itself returns to 0 once `super(st)` returns.
		computerStreams.put(stream + "_" + FactoryStream.PoisonStream, new ComputerStream_PoisonBuff_Hero(P1));
	}
}
