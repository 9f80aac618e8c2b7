/*
 * Base stream for the upgrade price, giving an Integer result.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import cn.elromex.common.computerStream.ComputerStream;

/**
 * 升级价格通用算法流 Implementation general cumputing flow
 * 
 * 
 */
public  class ComputerStream_UpgradePrice extends
		ComputerStream<Integer> {
	
	/**
	 * Set by reference; ParamSeter_UpPrice hands the same object from one price stream to the
	 * next.
	 */
	protected TowerUpgradeTimeParameter towerUpgradeTimeParameter;

	public TowerUpgradeTimeParameter getTowerUpgradeTimeParameter() {
		return towerUpgradeTimeParameter;
	}

	public void setTowerUpgradeTimeParameter(
			TowerUpgradeTimeParameter towerUpgradeTimeParameter) {
		this.towerUpgradeTimeParameter = towerUpgradeTimeParameter;
	}

}
