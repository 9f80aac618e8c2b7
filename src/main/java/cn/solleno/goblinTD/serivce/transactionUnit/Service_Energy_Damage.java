/*
 * Reads energy-attack values from the AUM configuration entries: a damage map for the energy
 * bullet, a radius and a speed value.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.SkillInstance;

import java.util.HashMap;
import java.util.Map;

public class Service_Energy_Damage {

	private Service_Conf	service_Conf	= null;
	private Context			context			= null;

	public Service_Energy_Damage(Context context, Service_Conf service_Conf) {
		super();
		this.context = context;
		this.service_Conf = service_Conf;
	}

	/**
	 * 能量弹伤害
	 */
	public Map<String, Float> getEnergyGemDamage() {
		Map<String, Float> gemMap = new HashMap<String, Float>();
		float B_D = service_Conf.getParams(context, "AUM", "1", "16", "B_D");
		float D = service_Conf.getParams(context, "AUM", "5", "ALL", "D");
		// The damage is D multiplied by B_D, and the same value is stored under both DPT and
		// accelerateDamage.
		float DPT = D * B_D;
		gemMap.put(SkillInstance.DPT, DPT);

		float ASP = service_Conf.getParams(context, "AUM", "1", "16", "ASP");
		gemMap.put(SkillInstance.accelerateDamage, DPT);
		gemMap.put(SkillInstance.accelerate, ASP);
		return gemMap;
	}

	public float getEnergyWarRadius() {
		float B_R = service_Conf.getParams(context, "AUM", "6", "E", "B_R");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		// The radius is the base R scaled by B_R; the two values are read from different subkeys,
		// "A" and "E".
		return R * B_R;
	}

	public float getEnergyWarSpeed() {
		float T = service_Conf.getParams(context, "AUM", "7", "A", "t");
		return T;
	}

}
