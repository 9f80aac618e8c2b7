/*
 * Price command for Vo_RD.ID_BLADE_T_aimS, whose result is the configured "rdPrice" value as text,
 * so 40 becomes "40.0". It runs only when the command string parses to that id.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.rd;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.vo.Vo_RD;

public class ComputeCmd_BLADE_T_aimS extends ComputeCmd_RD_Price_Base { 

	public ComputeCmd_BLADE_T_aimS(Service_Conf serviceConf,Context context) {
		super(serviceConf,context);
	}

	@Override
	public void run() {
		// fixed price read from config, independent of level
		float rdPrice = service_Conf.getParams(context, "RTP", "1", ""+ Vo_RD.ID_BLADE_T_aimS, "rdPrice");
		
		setResult(""+rdPrice);				
	}


	@Override
	public boolean willRun() {
		return (Vo_RD.ID_BLADE_T_aimS ==Integer.parseInt(this.getCmd()))?true:false;
	}
}
