/*
 * Price command for Vo_RD.ID_WORKER, with a price that grows with the square of the level: K_rd
 * 2.0 at level 3 gives "18.0". It runs only for that parsed id.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.rd;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.vo.Vo_RD;

public class ComputeCmd_WORKER extends ComputeCmd_RD_Price_Base { 

	public ComputeCmd_WORKER(Service_Conf serviceConf,Context context) {
		super(serviceConf,context);
	}

	@Override
	public void run() {
		float K_rd = service_Conf.getParams(context, "RTP", "1", ""+ Vo_RD.ID_WORKER, "K_rd");

		float rdPrice = rdLevel *K_rd * rdLevel;
		
		setResult(""+rdPrice);				
	}


	@Override
	public boolean willRun() {
		return (Vo_RD.ID_WORKER ==Integer.parseInt(this.getCmd()))?true:false;
	}
}
