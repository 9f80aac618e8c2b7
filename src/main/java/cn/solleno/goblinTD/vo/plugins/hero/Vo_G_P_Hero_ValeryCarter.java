/*
 * Sets up hero 22. init scales the hero's P1 to a percentage, truncates P2 to an integer damage
 * span, and multiplies P3 by the arrow tower attack radius to get a range. It then registers one
 * ComputerStream_ValeryCarter_Hero with those three values under the HeroDot key.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_ValeryCarter_Hero;

/**
 * 上将——法术公式
 */
public class Vo_G_P_Hero_ValeryCarter extends Vo_G_P_Hero {

	protected float Probability = 0;
	protected float damage = 0;

	protected int damageSpan = 0;
	protected float range = 0;

	public Vo_G_P_Hero_ValeryCarter(
			final Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}

	@Override
	public void init() throws Exception {
		id = 22;
		// P1 is multiplied by 100, so a P1 of 0.15 gives a Probability of 15.
		Probability = service_Transaction.service_Hero
				.getHeroValueP1(id) * 100;
		// The cast truncates toward zero, so a P2 of 2.9 yields a span of 2.
		damageSpan = (int) service_Transaction.service_Hero.getHeroValueP2(id);

		// 范围 = P3 * 箭塔攻击半径
		range = service_Transaction.service_Hero.getHeroValueP3(id)
				* service_Transaction.service_Manage_Damage
						.getServiceArrowDamage().getArrowWarRadius();
		name = getClass().getName();
		stream = FactoryStream.HeroDot;
		computerStreams.put(stream, new ComputerStream_ValeryCarter_Hero(
				Probability,damageSpan,range));
	}

}
