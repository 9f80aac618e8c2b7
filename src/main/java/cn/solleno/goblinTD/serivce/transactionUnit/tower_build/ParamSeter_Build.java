/*
 * Makes cs_b hold cs_a's TowerBuildTimeParameter object itself, so baseTime written by one stream
 * is seen by the other; streams of other types fail the casts.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_build;

import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.computerStream.ComputerStream_Priority;

/**
 * 塔建造时间参数设置
 * 
 */
public class ParamSeter_Build implements ComputerStream_Priority.IParamSeter {

	@Override
	public void setParam(ComputerStream cs_b, ComputerStream cs_a) {
		TowerBuildTimeParameter tbtp = ((ComputerStream_BuildTime) cs_a)
				.getTowerBuildTimeParameter();
		((ComputerStream_BuildTime) cs_b).setTowerBuildTimeParameter(tbtp);
	}

}
