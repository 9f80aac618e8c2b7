/*
 * Build-phase plugin that registers a worker-factor build-time stream, giving it the configuration
 * service and Android context from the transaction service.
 */
package cn.solleno.goblinTD.vo.plugins.bu;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Create;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_build.ComputerStream_WorkerFactorsBuildTime;

//工作因素建造时间
public class Vo_G_P_WorkerFactorsBuildTime extends Vo_G_P_BU {

	public Vo_G_P_WorkerFactorsBuildTime(Service_Transaction service_Transaction) {
		super(service_Transaction);
	}

	@Override
	public void init() throws Exception {
		Service_Conf service_Conf = service_Transaction.service_Conf;
		Context context = service_Transaction.getContext();
		// Shares Service_Create's tower-creation key with the RD-factor build-time plugin; a
		// failure here is caught by the base constructor.
		computerStreams.put(Service_Create.CSP_AimName_creatTower,
				new ComputerStream_WorkerFactorsBuildTime(service_Conf,context));

	}

}
