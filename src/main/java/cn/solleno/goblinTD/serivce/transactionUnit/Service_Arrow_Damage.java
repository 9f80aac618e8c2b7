/*
 * Computes arrow damage, timing, radius and gem-skill values from tunable parameters read through
 * Service_Conf, keyed by "AUM" plus section, group and name. Damage is built in layers: basis
 * grows with level, strengthen scales basis by ylevel, and transform scales basis plus strengthen
 * by tlevel. The gem skills scale the sum of all three. Every call reads its parameters again,
 * with no caching. Both context and service_Conf come from the constructor and must be set before
 * any method runs.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;

import java.util.HashMap;
import java.util.Map;

/**
 * 箭计算工具 
 * 
 */
public class Service_Arrow_Damage{

	private Service_Conf service_Conf = null;//配置文件服务
	
	private Context context = null;
	
	/**
	 * 箭计算Service 
	 * 
	 * @param context 上下文
	 * @param service_Conf 配置文件服务
	 */
	public Service_Arrow_Damage(Context context, Service_Conf service_Conf) {
		this.context = context;
		this.service_Conf = service_Conf;
	}
	
	/**
	 * 箭基础伤害
	 * 
	 * @param level 箭等级
	 * @return 箭伤害
	 */
	public float getArrowBasisDamage(int level){
		// Basis damage is linear in level, and level 1 gives exactly D. For example, D=10 and
		// K_D=0.1 at level 3 give 10*(1+0.2)=12.
		float D = service_Conf.getParams(context, "AUM", "5", "ALL", "D");
		float K_D = service_Conf.getParams(context, "AUM", "1", "A", "K_D");
		float damage = D*( 1f + K_D*(level-1) );
		return damage;
	}
	
	/**
	 * 箭强化伤害(DPS)
	 * 
	 * @param level 箭等级
	 * @param ylevel 箭强化等级
	 * @return 箭强化伤害
	 */
	public float getArrowStrengthenDamage(int level, int ylevel){
		float K_Streng = service_Conf.getParams(context, "AUM", "2", "ALL", "K_Streng");
		float DPT = getArrowBasisDamage(level);
		// Linear in ylevel, so ylevel 0 yields 0. For example, K_Streng=0.05, ylevel 4 and a basis
		// of 12 give 2.4.
		float damage = K_Streng * ylevel * DPT;
		return damage;
	}
	
	/**
	 * 箭转化伤害(DPS)
	 * 
	 * @param level 箭等级
	 * @param ylevel 箭强化等级
	 * @param tlevel 箭转化等级
	 * @return 箭转化伤害
	 */
	public float getArrowTransformDamage(int level, int ylevel, int tlevel){
		float K_Trans = service_Conf.getParams(context, "AUM", "3", "A", "K_Trans");
		// Transform damage scales basis plus strengthen damage, so the strengthen bonus is
		// multiplied again by the transform factor.
		float DPT = getArrowBasisDamage(level) + getArrowStrengthenDamage(level, ylevel);
		float damage = tlevel * K_Trans * DPT;
		return damage;
	}
	
	/**
	 * 箭转化速度
	 * 
	 * @param tlevel 箭转化等级
	 * @return 箭转化速度
	 */
	public float getArrowTransformSpeed(int tlevel){
		float K_t = service_Conf.getParams(context, "AUM", "3", "A", "K_t");
		float t = service_Conf.getParams(context, "AUM", "7", "A", "t");
		// Time shrinks linearly with tlevel. For example, t=2, K_t=0.1 and tlevel 3 give
		// 2*0.7=1.4. Once tlevel*K_t reaches 1, the result is zero or negative.
		float T = t * ( 1f - tlevel*K_t );
		return T;
	}
	
	/**
	 * 箭技能 1.火焰
	 * 
	 * @param level 箭等级
	 * @param ylevel 箭强化等级
	 * @param tlevel 箭转化等级
	 * @param GemLevel 箭宝石等级
	 * @return 箭技能信息Map
	 */
	public Map<String,Float> getArrowGemDamageFire(int level, int ylevel, int tlevel, int GemLevel){
		Map<String, Float> gemMap = new HashMap<String, Float>();
		
		float T = service_Conf.getParams(context, "AUM", "4", "2", "T");
		float K_GemLevel = service_Conf.getParams(context, "AUM", "4", "2", "K_GemLevel");
		float K_GemLevel_DOT = service_Conf.getParams(context, "AUM", "4", "2", "K_GemLevel_DOT");
		
		// DPT is the full layered damage, and each helper reads the configuration again.
		float DPT = getArrowBasisDamage(level) + getArrowStrengthenDamage(level, ylevel)
			+ getArrowTransformDamage(level, ylevel, tlevel);
		
		float damage = K_GemLevel* DPT * GemLevel ;
		float damage_DOT = K_GemLevel_DOT * DPT * GemLevel;
		
		gemMap.put(SkillInstance.T, T);
		gemMap.put(SkillInstance.damage, damage);
		gemMap.put(SkillInstance.damage_DOT, damage_DOT);
		
		// Sums the hit damage, the direct gem damage and the damage-over-time multiplied by the
		// duration T.
		gemMap.put("test_damage", (DPT + damage + damage_DOT*T));
		
		return gemMap;
	}
	
	/**
	 * 箭技能 2.剧毒
	 * 
	 * @param level 箭等级
	 * @param ylevel 箭强化等级
	 * @param tlevel 箭转化等级
	 * @param GemLevel 箭宝石等级
	 * @return 箭技能信息Map
	 */
	public Map<String,Float> getArrowGemDamagePoison(int level, int ylevel, int tlevel, int GemLevel){
		
		Map<String, Float> gemMap = new HashMap<String, Float>();
		
		float T = service_Conf.getParams(context, "AUM", "4", "3", "T");
		float K_GemLevel_DOT = service_Conf.getParams(context, "AUM", "4", "3", "K_GemLevel_DOT");
		float K_T = service_Conf.getParams(context, "AUM", "4", "3", "K_T");
		
		float DPT = getArrowBasisDamage(level) + getArrowStrengthenDamage(level, ylevel)
		+ getArrowTransformDamage(level, ylevel, tlevel);
		
		float damage_DOT = K_GemLevel_DOT * DPT * GemLevel;
		// T is scaled by K_T before it is stored and before it is used in test_damage, so both see
		// the scaled duration.
		T = T * K_T;
		
		gemMap.put(SkillInstance.T, T);
		gemMap.put(SkillInstance.damage, 0f);
		gemMap.put(SkillInstance.damage_DOT, damage_DOT);
		
		gemMap.put("test_damage", (DPT + damage_DOT*T));
		
		return gemMap;
	}
	
	/**
	 * 箭技能 3.破甲
	 * 
	 * @param GemLevel 箭宝石等级
	 * @return 箭技能信息Map
	 */
	public Map<String,Float> getArrowGemDamagePower(int GemLevel){
		Map<String, Float> gemMap = new HashMap<String, Float>();
		
		float T = service_Conf.getParams(context, "AUM", "4", "4", "T");
		float K_PJ = service_Conf.getParams(context, "AUM", "4", "4", "K_PJ");
		
		// Penetration is linear in gem level, and level 0 gives 0.
		float penetration = K_PJ * GemLevel;
		
		gemMap.put(SkillInstance.T, T);
		gemMap.put(SkillInstance.penetration, penetration);
		
		return gemMap;
	}
	
	public float test_getArrowGemDamagePower(int GemLevel){
		// Reads the map with the literal key "penetration", which must equal
		// SkillInstance.penetration. A missing key returns null, and unboxing null to float throws
		// NullPointerException.
		float v = getArrowGemDamagePower(GemLevel).get("penetration");
		return v;
	}
	
	/**
	 * 箭技能 4.神风
	 * 
	 * @param GemLevel 箭宝石等级
	 * @return 神风半径R
	 */
	public float getArrowGemDamageWind(int GemLevel){
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		float K_GemLevel = service_Conf.getParams(context, "AUM", "4", "5", "K_GemLevel");
		
		// Uses the same base R that getArrowWarRadius returns. Gem level 0 gives R unchanged, and
		// K_GemLevel=0.2 at level 3 gives 1.6R.
		float _R = R * ( 1 + K_GemLevel * GemLevel );
		
		return _R;
	}
	
	/**
	 * 箭风雨半径
	 * 
	 * @return 箭风雨半径R
	 */
	public float getArrowWarRadius(){
		// Same parameter as the base radius in getArrowGemDamageWind.
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		return R;
	}
	
	/**
	 * 箭雨时间
	 * 
	 * @return 箭雨时间T
	 */
	public float getArrowWarSpeed(){
		// Same parameter t that getArrowTransformSpeed scales.
		float T = service_Conf.getParams(context, "AUM", "7", "A", "t");
		return T;
	}

}
