/*
 * Build-phase plugin that registers an RD-factor build-time stream, giving it the configuration
 * service and Android context from the transaction service.
 */
package cn.solleno.goblinTD.vo.plugins.bu;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Create;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.ComputerStream_RDFactorBuildTime;

public class Vo_G_P_RDFactorsBuildTime extends Vo_G_P_BU {

	public Vo_G_P_RDFactorsBuildTime(Service_Transaction service_Transaction) {
		super(service_Transaction);
	}

	@Override
	public void init() throws Exception {
		Service_Conf service_Conf = service_Transaction.service_Conf;
		Context context = service_Transaction.getContext();
		// Uses Service_Create's tower-creation key, the same key as the worker-factor build-time
		// plugin, each in its own map.
		computerStreams.put(Service_Create.CSP_AimName_creatTower,
				new ComputerStream_RDFactorBuildTime(service_Conf,context));
		
	}

}
