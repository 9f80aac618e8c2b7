/*
 * Stores, for each weapon element such as FIRE or POISON, a map of named float stats that
 * WeaponInstance fills from the damage services. The static strings are the keys inside those
 * per-element maps. getKey returns a whole element map. getGemDamage and getGem read one stat and
 * pass it through a FactoryStream modifier. WeaponInstance clears the maps and then sets them
 * again on each Update, so contents reflect only the latest build.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.attack.model;

import java.util.HashMap;
import java.util.Map;

public class SkillInstance {
	//射程
	public static String		R						= "R";
	//直接伤害
	public static String		DPT						= "DPT";
	//强化伤害
	public static String		StrengDPT				= "StrengDPT";
	//附加伤害
	public static String		damage					= "damage";
	//持续伤害
	public static String		damage_DOT				= "damage_DOT";
	//持续时间
	public static String		T						= "T";

	//箭头穿透
	public static String		penetration				= "penetration";
	//箭头溅射
	public static String		sputtering				= "sputtering";

	//箭头存储
	public static String		numberStorage			= "numberStorage";
	//每一次箭头存储发射的伤害
	public static String		storageDamage			= "storageDamage";
	//电击的敌人数量
	public static String		batterEnemy				= "batterEnemy";
	//电击的范围
	public static String		batterEnemyRadius		= "batterEnemyRadius";
	//每次电流电击伤害
	public static String		batterDamage			= "batterDamage";
	//每次电流电击伤害的增幅
	public static String		batterAddDamage			= "batterAddDamage";

	//多目标打击
	public static String		multiObjective			= "multiObjective";
	//多目标后效打击
	public static String		multiObjectiveRadius	= "multiObjectiveRadius";
	//多目标打击伤害
	public static String		multiObjectiveDamage	= "multiObjectiveDamage";

	//冻结
	public static String		frozenProbability		= "frozenProbability";
	//减速
	public static String		slowDown				= "slowDown";

	//台风
	public static String		Typhoon					= "typhoon";
	//加速
	public static String		accelerate				= "accelerate";
	//加速的伤害
	public static String		accelerateDamage		= "accelerateDamage";

	/**
	 * The outer key is an element name from WeaponInstance. An element not set since the last
	 * clear returns null from getKey.
	 */
	private Map<String, Map<String, Float>>	map	=	new	HashMap<>();

	public Map<String, Float> getKey(String key) {
		return map.get(key);
	}

	/**
	 * Reads the element's damage_DOT. Only gem 504 passes it through PoisonStream; any other gem
	 * value returns it unchanged.
	 */
	public float getGemDamage(String key,int gem){
		float data = map.get(key).get(damage_DOT);
		switch (gem) {
		case 504:
			data = FactoryStream.getInstance().HeroStream(FactoryStream.PoisonStream, data);
			break;
		}
		return data;
	}
	/**
	 * Unlike getGemDamage, the stat is named by the caller, and it always passes through
	 * FreezeStream.
	 */
	public float getGem(String key,String gem){
		float data = map.get(key).get(gem);
		return FactoryStream.getInstance().HeroStream(FactoryStream.FreezeStream, data);
	}
	/**
	 * Replaces the element's whole stat map, so a later setKey for the same element discards
	 * earlier stats.
	 */
	public void setKey(String key, Map<String, Float> value) {
		map.put(key, value);
	}

	public void clear(){
		map.clear();
	}
}
