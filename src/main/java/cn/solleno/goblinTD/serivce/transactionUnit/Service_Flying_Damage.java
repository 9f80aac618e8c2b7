/*
 * Computes damage, radius and speed figures for a flying unit from configuration values fetched
 * through Service_Conf. getFlyingGemDamage returns its results in a map keyed by SkillInstance
 * constants, while the radius and speed methods return single floats. getFlyingTransformSpeed
 * builds on getFlyingWarSpeed.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;

import java.util.HashMap;
import java.util.Map;

public class Service_Flying_Damage {
	
	private Service_Conf service_Conf = null;
	private Context context = null;
	
	public Service_Flying_Damage(Context context,Service_Conf service_Conf){
		
		this.context = context;
		this.service_Conf = service_Conf;
	}
	
	public Map<String,Float> getFlyingGemDamage(int level,int ylevel,int ylevel_a,int ylevel_s){
		
		 Map<String,Float> gemMap = new HashMap<String, Float>(); 
		
		 
		// level 攻击等级  ylevel 攻击强化等级
		 
		float K_D = service_Conf.getParams(context, "AUM", "1", "15", "K_D");
		float D = service_Conf.getParams(context, "AUM", "5", "ALL", "D");
		float B_D = service_Conf.getParams(context, "AUM", "1", "15", "B_D");
		 
		// Base damage grows linearly with level: with B_D 2, D 10 and K_D 0.1, level 3 gives
		// 2*10*(1+2*0.1) = 24, and level 1 yields just B_D*D.
		float DPT = B_D*D*(1+(level-1)*K_D);
		
		gemMap.put(SkillInstance.DPT, DPT);
		
		//运算强化DTX
		
		float K_Streng = service_Conf.getParams(context, "AUM", "2", "ALL", "K_Streng");
		// The strengthening bonus is proportional to the already scaled DPT. The DPT entry keeps
		// the base value, while the sum is what later goes into the multi-target damage entry.
		float StrengDPT = ylevel*K_Streng*DPT;
		DPT = DPT+StrengDPT;
		gemMap.put(SkillInstance.StrengDPT, StrengDPT);
		
		//天空深渊
		
		float ECmax = service_Conf.getParams(context, "AUM", "3", "15", "ECmax");
		float ECinit = service_Conf.getParams(context, "AUM", "3", "15", "ECinit");
		 
		// Target count starts at ECinit and moves by ylevel_a minus ylevel_s, so ECinit 3 with 1
		// and 2 gives 2.
		float EC = ECinit + (ylevel_a-ylevel_s); 
		
		float Radius = service_Conf.getParams(context, "HYX", "1", "16", "P1");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		
		Radius = Radius*R;
		  
		// Clamps the target count to at least 1, so ECinit 1 with ylevel_a 0 and ylevel_s 3 still
		// yields one target.
		EC = EC>1F?EC:1;
		
		gemMap.put(SkillInstance.multiObjectiveDamage, DPT);
		gemMap.put(SkillInstance.multiObjectiveRadius, Radius);
		gemMap.put(SkillInstance.multiObjective, EC);
		
		return gemMap;
		
	}
	
	public float getFlyingWarRadius(){
		
		float B_R = service_Conf.getParams(context, "AUM", "6", "D", "B_R");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		return R*B_R;
		
	}

    //炮台攻击移动速度 = 该等级单位移动速度 * 变形速度
    public float getFlyingWarSpeed(){

        float T = service_Conf.getParams(context, "AUM", "7", "A", "t");
        float B_t = service_Conf.getParams(context, "AUM", "7", "D", "B_t");
        return T*B_t;
    }

    //变形炮台速度 变形过程中炮台移动速度
    public float getFlyingTransformSpeed(int tlevel){
        float transformSpeed = getFlyingWarSpeed();
        // A tlevel of 0 skips the config lookup and returns the war speed unchanged. Otherwise
        // each level removes K_t of the base, e.g. K_t 0.1 at tlevel 2 leaves 80 percent, and a
        // tlevel*K_t above 1 makes the result negative.
        if (tlevel != 0){
            float K_t = service_Conf.getParams(context, "AUM", "3", "15", "K_t");
            transformSpeed = transformSpeed * (1 - tlevel * K_t);
        }
        return transformSpeed;
    }
	
}
