/*
 * Shared state for the research price commands. The executor copies a level and a maximum level
 * into each command before asking willRun. Subclasses then read rdLevel and the config service in
 * run to produce a price string.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.rd;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.elromex.common.commander.AbstractCommand;

public abstract class ComputeCmd_RD_Price_Base extends AbstractCommand {

	/**
	 * Set by the executor before willRun and run; a float, so the level products stay in floating
	 * point.
	 */
	protected float rdLevel =0;
	protected float rdLevelMax = 0;

	protected Service_Conf service_Conf = null;
	protected Context context = null;
	
	public ComputeCmd_RD_Price_Base(Service_Conf serviceConf,Context context){
		this.service_Conf = serviceConf;
		this.context = context;
	}
	
	
	public float getRdLevel() {
		return rdLevel;
	}

	public void setRdLevel(float rdLevel) {
		this.rdLevel = rdLevel;
	}

	
	public float getRdLevelMax() {
		return rdLevelMax;
	}

	public void setRdLevelMax(float rdLevelMax) {
		this.rdLevelMax = rdLevelMax;
	}

}
