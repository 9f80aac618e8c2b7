/*
 * Base stream for the upgrade time, giving a Long result.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 升级时间通用算法流 Implementation general cumputing flow
 * 
 * 
 */
public  class ComputerStream_UpgradeTime extends ComputerStream<Long> {
	
	/**
	 * Passed by reference through ParamSeter_UpTime, so the baseTime that the continuous stream
	 * writes is seen by every stream that holds this object.
	 */
	protected  TowerUpgradeTimeParameter towerUpgradeTimeParameter;

	public TowerUpgradeTimeParameter getTowerUpgradeTimeParameter() {
		return towerUpgradeTimeParameter;
	}

	public void setTowerUpgradeTimeParameter(
			TowerUpgradeTimeParameter towerUpgradeTimeParameter) {
		this.towerUpgradeTimeParameter = towerUpgradeTimeParameter;
	}

	
}
