/*
 * Sets up the archer ignite hero. `init()` reads hero values P1 to P4 for id 20 and asks the arrow
 * damage service for fire DOT figures, using the skill level, the archer research level and the
 * fire level. It then registers one Adams stream object under the hero DOT key.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Adams_Hero;
import cn.solleno.goblinTD.vo.Vo_RD;

import java.util.Map;

/**
 * 亚当斯 :弓箭手攻击几率引燃目标，附带火焰灼烧DOT。
 */
public class Vo_G_P_Hero_Adams extends Vo_G_P_Hero {
	/**
	 * 属性1:弓箭手攻击几率引燃目标。
	 */
	protected float Probability = 0.0f;
	/**
	 * 属性2:附带火焰灼烧DOT：g/t 插件处理过程获取数据后赋值
	 */
	protected float damage = 0.0f;
	/**
	 * 属性3:火焰灼烧DOT的持续时间：t 插件处理过程获取数据后赋值
	 */
	protected int damageSpan = 0;
	/**
	 * 属性4:和弓箭手的攻击半径相比较的。
	 */
	protected float range = 0.0f;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_Adams(Service_Transaction st) {
		super(st);
	}

	@Override
	public void init() throws Exception {
		id = 20;
		// P1 几率
		Probability = service_Transaction.service_Hero.getHeroValueP1(id) * 100;
		// P3 弓箭手英雄技能等级
		int ahl = (int) service_Transaction.service_Hero.getHeroValueP3(id);
		// P4 火焰等级
		int gl = (int) service_Transaction.service_Hero.getHeroValueP4(id);

		// Both the DOT key and the duration key must be present in the returned map. An absent key
		// yields null, the unboxing below throws, and the base constructor catches it with no
		// stream registered.
		Map<String, Float> map = service_Transaction.service_Manage_Damage.getServiceArrowDamage().getArrowGemDamageFire(ahl, service_Transaction.service_RD
				.getRD(Vo_RD.ID_ARROW_P).uLevel, 0, gl);

		damage = map.get(SkillInstance.damage_DOT);
		damageSpan = map.get(SkillInstance.T).intValue();
		// P2 攻击范围扩大百分比
		range = service_Transaction.service_Hero.getHeroValueP2(id)
				* service_Transaction.service_Manage_Damage.getServiceArrowDamage().getArrowWarRadius();
		name = getClass().getName();
		stream = FactoryStream.HeroDot;
		// Only the stream object keeps these figures. Subclass field initializers run after
		// `super(st)` returns, so the fields go back to their declared zeros.
		computerStreams.put(stream, new ComputerStream_Adams_Hero(Probability, damage, damageSpan, range));
	}

}
