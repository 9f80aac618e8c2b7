/*
 * Builds the passive weapon parameters for the soul light by reading fixed keys from the "AUM"
 * configuration table through Service_Conf; every call returns a new PassiveWeaponInstance.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.PassiveWeaponInstance;

public class Service_SoulLight_Damage {
	private Service_Conf service_Conf = null;
	private Context context = null;

	public Service_SoulLight_Damage(Context context, Service_Conf service_Conf) {
		this.context = context;
		this.service_Conf = service_Conf;
	}

	public PassiveWeaponInstance getPassiveWeaponInstance() {
		PassiveWeaponInstance pInstance = new PassiveWeaponInstance();

		// The two damage factors differ only in the second key, "1" for A and "2" for B; all other
		// lookup keys match.
		pInstance.DPT_K_A = service_Conf.getParams(context, "AUM", "1", "18",
				"DPT_K");
		pInstance.DPT_K_B = service_Conf.getParams(context, "AUM", "2", "18",
				"DPT_K");
		// The configured cooldown is divided by 1000, so a stored 1500 becomes 1.5.
		pInstance.CD = service_Conf.getParams(context, "AUM", "1", "18", "CD") / 1000.0f;
		pInstance.T = service_Conf.getParams(context, "AUM", "1", "18", "T");

		return pInstance;
	}
}
