/*
 * Build-phase plugin that registers a worker-factor upgrade-time stream, giving it the
 * configuration service and Android context from the transaction service.
 */
package cn.solleno.goblinTD.vo.plugins.bu;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ComputerStream_WorkerFactorsUpgradeTime;

//工作因素升级时间
public class Vo_G_P_WorkerFactorsUpgradeTime extends Vo_G_P_BU {

	public Vo_G_P_WorkerFactorsUpgradeTime(
			Service_Transaction service_Transaction) {
		super(service_Transaction);
	}

	@Override
	public void init() throws Exception {
		Service_Conf service_Conf = service_Transaction.service_Conf;
		Context context = service_Transaction.getContext();
		// Shares Service_Upgrade's upgrade-time key with the continuous and RD-factor upgrade-time
		// plugins; a failure here is caught by the base constructor.
		computerStreams
				.put(Service_Upgrade.CSP_AimName_upgreadTower_time,
						new ComputerStream_WorkerFactorsUpgradeTime(
								service_Conf,context));

	}

}
