/*
 * Sets up the retargeting hero. `init()` reads P1 to P4 for id 23, turns P1 into a percentage
 * (0.25 becomes 25), scales P2 by the arrow attack radius and registers one Bianxi stream under
 * the hero target key.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Bianxi_Hero;

/**
 * 辫西 ：每隔{0}秒调整一次塔的攻击目标。几率{1} 按照可视范围{2} 来调整。
 * 
 */
public class Vo_G_P_Hero_Bianxi extends Vo_G_P_Hero {
	/**
	 * 属性1:调整攻击目标的几率。
	 */
	protected float Probability = 0.0f;
	/**
	 * 属性3
	 */
	protected int attack = 0;
	/**
	 * 属性2:塔攻击范围扩大百分比
	 */
	protected float range = 0.0f;
	/**
	 * 属性4:攻击间隔时间
	 */
	protected float time = 0.0f;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_Bianxi(Service_Transaction st) {
		super(st);
	}

	@Override
	public void init() throws Exception {
		id = 23;
		// P1 几率
		Probability = service_Transaction.service_Hero.getHeroValueP1(id) * 100;
		// P3
		attack = (int) service_Transaction.service_Hero.getHeroValueP3(id);
		// P2 攻击范围扩大百分比
		range = service_Transaction.service_Hero.getHeroValueP2(id)
				* service_Transaction.service_Manage_Damage.getServiceArrowDamage().getArrowWarRadius();

		// P4 is used unscaled as the interval, unlike P1 and P2 above.
		time = service_Transaction.service_Hero.getHeroValueP4(id);

		name = getClass().getName();
		stream = FactoryStream.HeroTarget;
		// The argument order is `attack`, probability, `range`, `time`, not the field order. The
		// stream object holds these values, because the fields reset to their declared defaults
		// after `super(st)` returns.
		computerStreams.put(stream, new ComputerStream_Bianxi_Hero(attack, Probability, range, time));
	}

}
