/*
 * Computes turret combat values from "AUM" configuration parameters read through Service_Conf.
 * Basis damage is the foundation: strengthen damage multiplies it, and the transform and gem
 * damage formulas add basis and strengthen damage together before scaling. Radius and speed are
 * products of a base value and a multiplier, and several gem effects build on them. Gem effects
 * come back as maps keyed by SkillInstance constants.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;

import java.util.HashMap;
import java.util.Map;

public class Service_Turret_Damage {
	private Service_Conf service_Conf = null;
	private Context context = null;

	public Service_Turret_Damage(Context context, Service_Conf service_Conf) {
		this.context = context;
		this.service_Conf = service_Conf;
	}

	 /**
	 * 防御塔基础伤害
	 * 防御塔基础伤害=B_D*D*(1+K_D*(防御塔等级-1))
	 * */
	public float getTurretBasisDamage(int level) {

		float K_D = service_Conf.getParams(context, "AUM", "1", "B", "K_D");

		float B_D = service_Conf.getParams(context, "AUM", "1", "B", "B_D");

		float D = service_Conf.getParams(context, "AUM", "5", "ALL", "D");

		// Worked example: B_D 10, D 2, K_D 0.1 and level 3 give 10*2*(1+0.2) = 24; level 1 gives
		// just B_D*D.
		float damage = B_D * D * (1 + (level - 1) * K_D);

		return damage;
	}

	/**
	 * 防御塔强化后的伤害
	 * 防御塔强化伤害=K_Streng*y*防御塔基础伤害 
	 * */
	public float getTurretStrengthenDamage(int level, int ylevel) {

		float K_Streng = service_Conf.getParams(context, "AUM", "2", "ALL",
				"K_Streng");

		float DPT = getTurretBasisDamage(level);

		// A ylevel of 0 gives zero strengthen damage, so the combined damage used by the callers
		// falls back to basis damage.
		float damage = ylevel * K_Streng * DPT;

		return damage;
	}

	/**
	 * 防御塔变形后的附加伤害
	 * 变形附加伤害=K_Trans*t*（防御塔基础伤害+防御塔强化伤害） 
	 * */
	public float getTurretTransformDamage(int level, int ylevel, int tlevel) {
		float K_Trans = service_Conf.getParams(context, "AUM", "3", "B",
				"K_Trans");
		float DPT = getTurretBasisDamage(level)
				+ getTurretStrengthenDamage(level, ylevel);
		// Scales linearly with tlevel, so tlevel 0 adds no transform damage.
		float damage = tlevel * K_Trans * DPT;
		return damage;
	}

	/**
	 * 防御塔升级后的变形后的攻速
	 * 变形后攻速T=原始攻速t*原始攻速加速B_t*(1-等级*K_t)
	 * */
	public float getTurretTransformSpeed(int tlevel) {
		float K_t = service_Conf.getParams(context, "AUM", "3", "B", "K_t");
		float t = service_Conf.getParams(context, "AUM", "7", "A", "t");
		float B_t = service_Conf.getParams(context, "AUM", "7", "B", "B_t");
		t *= B_t;
		// Example: t 1, B_t 0.8, K_t 0.05 and tlevel 2 give 0.8*(1-0.1) = 0.72; the speed value
		// shrinks as the level rises.
		float T = t * (1 - tlevel * K_t);
		return T;
	}

	/**
	 * 宝石攻击塔宝石攻击效果
	 * 火焰系宝石
	 * 宝石伤害影响=K_JSD*DPT*GemLevel 
	 * 溅射范围=K_JSR*R*B_R
	 * */
	public Map<String, Float> getTurretGemDamageFire(int level, int ylevel,
			int GemLevel) {
		Map<String, Float> gemMap = new HashMap<String, Float>();
		float K_JSD = service_Conf.getParams(context, "AUM", "4", "7", "K_JSD");
		float K_JSR = service_Conf.getParams(context, "AUM", "4", "7", "K_JSR");
		float B_R = service_Conf.getParams(context, "AUM", "6", "B", "B_R");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		R *= B_R;
		// The splash radius depends only on configuration, not on turret or gem level.
		float JSR = K_JSR * R;
		float DPT = getTurretBasisDamage(level)
				+ getTurretStrengthenDamage(level, ylevel);

		// With combined damage 24, K_JSD 0.5 and GemLevel 2, the splash damage is 24.
		float damage = K_JSD * DPT * GemLevel;

		gemMap.put(SkillInstance.sputtering, JSR);
		gemMap.put(SkillInstance.damage, damage);

		return gemMap;
	}

	/**
	 * 毒素类宝石
	 * 毒素类伤害=K_GemLevel_DOT*DPT*GemLevel
	 * 有效时间T=T*K_T+GemLevel 
	 * */

	public Map<String, Float> getTurretGemDamagePoison(int level, int ylevel,
			int GemLevel) {
		Map<String, Float> gemMap = new HashMap<String, Float>();
		float K_GemLevel_DOT = service_Conf.getParams(context, "AUM", "4", "8",
				"K_GemLevel_DOT");
		float K_T = service_Conf.getParams(context, "AUM", "4", "8", "K_T");
		float T = service_Conf.getParams(context, "AUM", "4", "8", "T");
		float DPT = getTurretBasisDamage(level)
				+ getTurretStrengthenDamage(level, ylevel);

		float damage_DOT = K_GemLevel_DOT * DPT * GemLevel;

		// Duration grows by one unit per gem level: K_T 2, T 3 and GemLevel 2 give 8.
		T = K_T * T + GemLevel;

		gemMap.put(SkillInstance.T, T);
		// Direct damage is set to zero, so a poison hit deals only its damage over time.
		gemMap.put(SkillInstance.damage, 0f);
		gemMap.put(SkillInstance.damage_DOT, damage_DOT);

		return gemMap;
	}

	/**
	 * 宝石攻击塔宝石攻击效果
	 * 风系宝石
	 * 风系攻击范围=防御塔基础范围R*(1+K_GemLevel*GemLevel)*防御塔升级范围加成B_R
	 * */
	public float getTurretGemDamageWind(int GemLevel) {
		float K_GemLevel = service_Conf.getParams(context, "AUM", "4", "9",
				"K_GemLevel");
		float B_R = service_Conf.getParams(context, "AUM", "6", "B", "B_R");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		// With R 100, B_R 1.2, K_GemLevel 0.1 and GemLevel 3, the radius is 100*1.3*1.2 = 156.
		return R * ((1 + GemLevel * K_GemLevel) * B_R);

	}

	/**
	 * 宝石攻击塔宝石攻击效果
	 * 能量类宝石
	 * 存储次数Nm，存储伤害=基础攻击B+宝石等级
	 * */

	public Map<String, Float> getTurretGemDamagePower(int GemLevel) {
		Map<String, Float> gemMap = new HashMap<String, Float>();
		float Nm = service_Conf.getParams(context, "AUM", "4", "10", "Nm");
		float B = service_Conf.getParams(context, "AUM", "4", "10", "B");
		// The gem level is added to the stored damage as a flat amount, not as a multiplier.
		B += GemLevel;
		gemMap.put(SkillInstance.numberStorage, Nm);
		gemMap.put(SkillInstance.storageDamage, B);

		return gemMap;
	}

	/**
	 * 防御塔基础攻击范围
	 * 塔攻击范围=R*B_R
	 * */
	public float getTurretWarRadius() {
		float B_R = service_Conf.getParams(context, "AUM", "6", "B", "B_R");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		return R * B_R;
	}

	/**
	 * 防御塔攻击速度
	 * 塔攻速=t*B_t
	 * */

	public float getTurretWarSpeed() {
		float T = service_Conf.getParams(context, "AUM", "7", "A", "t");
		float B_t = service_Conf.getParams(context, "AUM", "7", "B", "B_t");
		return T * B_t;
	}

}
