/*
 * Sets up the electric hero. `init()` reads P1 for id 9 and registers one ElectricWizard stream
 * under the hero stream key joined to the electric shock name.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_ElectricWizard_Hero;

/**
 * 电巫师: 有一定机率使单只没有电巫师加持的机炮范围连锁(半径1.25格），攻击暂时无法移动的怪
 * 
 */
public class Vo_G_P_Hero_ElectricWizard extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_ElectricWizard(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 9;
		// The name is a fixed string, not the class name that Adams or Gul use, so lookups by name
		// must match "ElectricWizard".
		name = "ElectricWizard";
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		stream = FactoryStream.HeroStream;
		computerStreams.put(stream + "_" + FactoryStream.ElectricShock, new ComputerStream_ElectricWizard_Hero(P1));
	}
}
