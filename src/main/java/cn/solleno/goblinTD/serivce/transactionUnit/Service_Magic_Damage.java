/*
 * Computes magic tower gem effects for fire, poison, power and wind from values read through
 * Service_Conf, returning each result as a map keyed by SkillInstance constants. Fire, poison and
 * power share one pattern. First comes level-scaled base damage, then a strengthening bonus
 * proportional to it, then gem-level effects computed on the strengthened total. The wind variant
 * starts from zero damage and reports slow, typhoon, freeze, duration and radius values, taking
 * the radius from getMagicWarRadius.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;

import java.util.HashMap;
import java.util.Map;

public class Service_Magic_Damage {
	
	private Service_Conf service_Conf = null;
	private Context context = null;
	
	public Service_Magic_Damage(Context context,Service_Conf service_Conf){
		
		this.context = context;
		this.service_Conf = service_Conf;
	}
	
	public Map<String,Float> getMagicGemDamageFire(int level,int ylevel,int GemLevel){
		
		 Map<String,Float> gemMap = new HashMap<String, Float>(); 
		
		float K_D = service_Conf.getParams(context, "AUM", "1", "11", "K_D");
		float D = service_Conf.getParams(context, "AUM", "5", "ALL", "D");
		// Base damage is D scaled by level: with D 10 and K_D 0.2, level 4 gives 10*(1+3*0.2) =
		// 16.
		float DPT = D*(1+(level-1)*K_D);
		
		gemMap.put(SkillInstance.DPT, DPT);
		
		//运算强化DTX
		
		float K_Streng = service_Conf.getParams(context, "AUM", "2", "ALL", "K_Streng");
		// The DPT entry keeps the unstrengthened value, and from here DPT holds base plus bonus.
		// For example, 16 with ylevel 2 and K_Streng 0.1 becomes 16+3.2 = 19.2.
		float StrengDPT = ylevel*K_Streng*DPT;
		DPT = DPT+StrengDPT;
		gemMap.put(SkillInstance.StrengDPT, StrengDPT);
		
		/***************四级火属性作用*******************/
		
		float K_GemLevel = service_Conf.getParams(context, "AUM", "4", "11", "K_GemLevel");
		float Tm = service_Conf.getParams(context, "AUM", "4", "11", "Tm");
		float Tmax = service_Conf.getParams(context, "AUM", "4", "11", "Tmax");
		
		// Duration is Tm while the gem level is below Tm and Tmax from then on, so one value
		// serves as both threshold and short duration.
		float T = GemLevel<Tm ? Tm:Tmax;
		
		float damage = DPT*K_GemLevel*GemLevel;
		// damage is only the gem-level bonus, while damage_DOT adds that bonus to the strengthened
		// DPT. For example, DPT 19.2 with K_GemLevel 0.5 and GemLevel 2 gives 19.2 and 38.4.
		float damage_DOT = DPT+DPT*K_GemLevel*GemLevel;
		
		gemMap.put(SkillInstance.damage, damage);
		gemMap.put(SkillInstance.damage_DOT, damage_DOT);
		gemMap.put(SkillInstance.T, T);
		
		return gemMap;
		
		
	}
	
	public Map<String,Float> getMagicGemDamagePoison(int level,int ylevel,int GemLevel){
		
		Map<String,Float> gemMap = new HashMap<String, Float>(); 
		
		float K_D = service_Conf.getParams(context, "AUM", "1", "12", "K_D");
		float D = service_Conf.getParams(context, "AUM", "5", "ALL", "D");
		float DPT = D*(1+(level-1)*K_D);
		
		gemMap.put(SkillInstance.DPT, DPT);
		//运算强化DTX
		
		float K_Streng = service_Conf.getParams(context, "AUM", "2", "ALL", "K_Streng");
		float StrengDPT = ylevel*K_Streng*DPT;
		DPT = DPT+StrengDPT;
		
		gemMap.put(SkillInstance.StrengDPT, StrengDPT);
		
		
		/***************四级毒属作用*******************/
		
		float Tmin = service_Conf.getParams(context, "AUM", "4", "12", "Tmin");
		float K_GemLevel = service_Conf.getParams(context, "AUM", "4", "12", "K_GemLevel");
		
		// Poison duration grows by one for each gem level above Tmin.
		float T = Tmin+GemLevel;
		float damage = DPT*K_GemLevel*GemLevel;
		float damage_DOT = DPT+DPT*K_GemLevel*GemLevel;
		
		gemMap.put(SkillInstance.damage, damage);
		gemMap.put(SkillInstance.damage_DOT, damage_DOT);
		gemMap.put(SkillInstance.T, T);
		
		return gemMap;
		
	}
	
	public Map<String,Float> getMagicGemDamagePower(int level,int ylevel,int GemLevel){
		
		Map<String,Float> gemMap = new HashMap<String, Float>(); 
		
		float K_D = service_Conf.getParams(context, "AUM", "1", "13", "K_D");
		float D = service_Conf.getParams(context, "AUM", "5", "ALL", "D");
		float DPT = D*(1+(level-1)*K_D);
		
		gemMap.put(SkillInstance.DPT, DPT);
		//运算强化DTX
		
		float K_Streng = service_Conf.getParams(context, "AUM", "2", "ALL", "K_Streng");
		float StrengDPT = ylevel*K_Streng*DPT;
		DPT = DPT+StrengDPT;
		
		gemMap.put(SkillInstance.StrengDPT, StrengDPT);
		/***************四级能量作用*******************/
		
		float Tmin = service_Conf.getParams(context, "AUM", "4", "13", "Tmin");
		float K_TDPT = service_Conf.getParams(context, "AUM", "4", "13", "K_TDPT");
		float Radius = service_Conf.getParams(context, "HYX", "1", "16", "P2");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		
		// The splash radius is the HYX P2 value scaled by the shared R factor, as the flying
		// unit's radius is built from HYX P1.
		Radius = Radius*R;
		
		float T = GemLevel+Tmin;
		
		float damage_DOT = DPT;
		
		// Direct damage is zero. The strengthened DPT is stored as batterDamage, K_TDPT as
		// batterAddDamage, and Tmin plus gem level as batterEnemy.
		gemMap.put(SkillInstance.damage,    0F);
		gemMap.put(SkillInstance.batterDamage, damage_DOT );
		gemMap.put(SkillInstance.batterAddDamage,K_TDPT);
		gemMap.put(SkillInstance.batterEnemyRadius, Radius);
		gemMap.put(SkillInstance.batterEnemy,T);
		
		return gemMap;
	
	}
	
public Map<String,Float> getMagicGemDamageWind(int level,int ylevel,int GemLevel){
		
		Map<String,Float> gemMap = new HashMap<String, Float>(); 
		
		float K_D = 0;
		float D = 0;
		// K_D and D are fixed at 0, so DPT and therefore StrengDPT are always 0, whatever the
		// level.
		float DPT = K_D*D*(1+(level-1)*K_D);
		
		gemMap.put(SkillInstance.DPT, DPT);
		//运算强化DTX
		
		float K_Streng = service_Conf.getParams(context, "AUM", "2", "ALL", "K_Streng");
		float StrengDPT = ylevel*K_Streng*DPT;
		DPT = DPT+StrengDPT;
		
		gemMap.put(SkillInstance.StrengDPT, StrengDPT);
		
		
		/***************四级风属作用*******************/
		
		float SPmin = service_Conf.getParams(context, "AUM", "4", "14", "SPmin");
		// Slow-down rises by 0.01 per level above 1, e.g. SPmin 0.2 at level 6 gives 0.25.
		float slowDown = SPmin+(level-1)/100F;
		
		float K_GemLevel = service_Conf.getParams(context, "AUM", "4", "14", "K_GemLevel");
		// The typhoon count is GemLevel*K_GemLevel truncated to an int with a floor of 1, e.g. 2.7
		// gives 2 and 0.5 gives 1.
		float EC = GemLevel*K_GemLevel<1?1:(int)(GemLevel*K_GemLevel);
		
		float K_GemLevel_1 = service_Conf.getParams(context, "AUM", "4", "14", "K_GemLevel_1");
		
		// Freeze chance scales linearly with gem level, with no cap applied here.
		float JD = K_GemLevel_1*GemLevel;
		
		float K_GemLevel_2 = service_Conf.getParams(context, "AUM", "4", "14", "K_GemLevel_2");
		
		float R = getMagicWarRadius();
		
		 // The wind radius widens from the magic war radius by K_GemLevel_2 for each gem level,
		 // e.g. 100 at GemLevel 2 with 0.1 gives 120.
		 R = R*(1+GemLevel*K_GemLevel_2);
		
		gemMap.put(SkillInstance.R, R);
		
		 float B_t = service_Conf.getParams(context, "AUM", "4", "14", "B_t");
		 float t = service_Conf.getParams(context, "AUM", "7", "A", "t");
		 
		 //T = B_T*t
		 
		 float T = B_t*t/1000;
		 
		 gemMap.put(SkillInstance.slowDown, slowDown);
		 gemMap.put(SkillInstance.Typhoon, EC);
		 gemMap.put(SkillInstance.frozenProbability, JD);
		 gemMap.put(SkillInstance.T, T);
		
		 gemMap.put(SkillInstance.damage, 0F);
		return gemMap;
		
	}
	
	/**
	 * Scales the shared R by the B_R from row C, the same way getFlyingWarRadius uses row D.
	 */
	public float getMagicWarRadius(){
		
		float B_R = service_Conf.getParams(context, "AUM", "6", "C", "B_R");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		return R*B_R;
		
	}
	
	 
	/**
	 * Returns t times the B_t from row C; unlike the wind T value, it is not divided by 1000.
	 */
	public float getMagicWarSpeed(){
		
		float T = service_Conf.getParams(context, "AUM", "7", "A", "t");
		float B_t = service_Conf.getParams(context, "AUM", "7", "C", "B_t");
		return T*B_t;
		
	}
}
