/*
 * Sets up the poisoning turret hero. `init()` reads P1 to P4 for id 21 and asks the turret damage
 * service for poison DOT figures, using the skill level, the turret research level and the poison
 * level. It then registers one Gul stream under the hero DOT key.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Gul_Hero;
import cn.solleno.goblinTD.vo.Vo_RD;

import java.util.Map;

/**
 * 古鲁 :炮塔攻击几率使目标中毒，附带毒素DOT。
 */
public class Vo_G_P_Hero_Gul extends Vo_G_P_Hero {
	/**
	 * 属性1:塔攻击几率使目标中毒。
	 */
	protected float Probability = 0.0f;
	/**
	 * 属性2:附带毒素DOT：g/t 插件处理过程获取数据后赋值
	 */
	protected float damage = 0.0f;
	/**
	 * 属性3:毒素DOT的持续时间：t 插件处理过程获取数据后赋值
	 */
	protected int damageSpan = 0;
	/**
	 * 属性4:和塔的攻击半径相比较的。
	 */
	protected float range = 0.0f;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_Gul(Service_Transaction st) {
		super(st);
	}

	@Override
	public void init() throws Exception {
		id = 21;
		// P1 几率
		Probability = service_Transaction.service_Hero.getHeroValueP1(id) * 100;
		// P3 炮塔英雄技能等级
		int ahl = (int) service_Transaction.service_Hero.getHeroValueP3(id);
		// P4 毒素等级
		int gl = (int) service_Transaction.service_Hero.getHeroValueP4(id);

		// This poison call takes three arguments, while the fire call in Adams also passes a 0. If
		// a key is absent from the map, the unboxing below throws and no stream is registered.
		Map<String, Float> map = service_Transaction.service_Manage_Damage.getServiceTurretDamage().getTurretGemDamagePoison(ahl, service_Transaction.service_RD
				.getRD(Vo_RD.ID_TURRET_P).uLevel, gl);

		damage = map.get(SkillInstance.damage_DOT);
		damageSpan = map.get(SkillInstance.T).intValue();
		// P2 攻击范围扩大百分比
		range = service_Transaction.service_Hero.getHeroValueP2(id)
				* service_Transaction.service_Manage_Damage.getServiceArrowDamage().getArrowWarRadius();
		name = getClass().getName();
		stream = FactoryStream.HeroDot;
		// The stream keeps these values, because the subclass fields reset to their defaults after
		// `super(st)` returns.
		computerStreams.put(stream, new ComputerStream_Gul_Hero(Probability, damage, damageSpan, range));
	}

}
