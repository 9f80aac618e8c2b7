/*
 * Base for the tower build-time streams, each yielding a Long; it holds the
 * TowerBuildTimeParameter that subclasses read and ParamSeter_Build passes along.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_build;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 塔建造时间计算流基类
 * 
 */
public class ComputerStream_BuildTime extends ComputerStream<Long>{

	protected TowerBuildTimeParameter towerBuildTimeParameter;

	public TowerBuildTimeParameter getTowerBuildTimeParameter() {
		return towerBuildTimeParameter;
	}

	public void setTowerBuildTimeParameter(
			TowerBuildTimeParameter towerBuildTimeParameter) {
		this.towerBuildTimeParameter = towerBuildTimeParameter;
	}
	
	
}
