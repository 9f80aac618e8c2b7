/*
 * Builds a PassiveWeaponInstance from values read through Service_Conf.getParams with the stored
 * Context. Each call to getPassiveWeaponInstance creates a new instance and reads every parameter
 * again.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.PassiveWeaponInstance;

public class Service_FireDragon_Damage {
	
	private Service_Conf service_Conf = null;
	private Context context = null;
	
	public Service_FireDragon_Damage(Context context,Service_Conf service_Conf){
		
		this.context = context;
		this.service_Conf = service_Conf;
	}
	 
	
	public PassiveWeaponInstance getPassiveWeaponInstance(){
		
		PassiveWeaponInstance pInstance = new PassiveWeaponInstance();
		pInstance.DPT_K_A = service_Conf.getParams(context, "AUM", "1", "17", "DPT_K");  
		pInstance.DPT_K_B = service_Conf.getParams(context, "AUM", "2", "17", "DPT_K");
		// CD is divided by 1000F, so a configured 1500 becomes 1.5 on the instance.
		pInstance.CD = service_Conf.getParams(context, "AUM", "1", "17", "CD")/1000F;
		
		float RK = service_Conf.getParams(context, "AUM", "1", "17", "RK");
		float R = service_Conf.getParams(context, "AUM", "6", "A", "R");
		// The range is the RK factor scaled by the shared R value, e.g. RK 2 and R 40 give 80.
		pInstance.R = R*RK;
		
		return pInstance;
	}
	
}
