/*
 * Build-phase plugin that registers a continuous-upgrade-time stream, giving it the configuration
 * service and Android context taken from the transaction service.
 */
package cn.solleno.goblinTD.vo.plugins.bu;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade.ComputerStream_ContinuousUpgradeTime;

//连续升级时间
public class Vo_G_P_ContinuousUpgradeTime extends Vo_G_P_BU {
	public Vo_G_P_ContinuousUpgradeTime(Service_Transaction service_Transaction) {
		super(service_Transaction);
	}

	@Override
	public void init() throws Exception {
		Service_Conf service_Conf = service_Transaction.service_Conf;
		Context context = service_Transaction.getContext();
		// Uses Service_Upgrade's upgrade-time key, the same key the RD-factor and worker-factor
		// upgrade-time plugins use, each in its own map.
		computerStreams.put(Service_Upgrade.CSP_AimName_upgreadTower_time,
				new ComputerStream_ContinuousUpgradeTime(service_Conf,context));

	}

}
