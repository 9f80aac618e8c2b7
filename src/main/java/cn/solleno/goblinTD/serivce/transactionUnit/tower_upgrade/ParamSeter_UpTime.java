package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.computerStream.ComputerStream_Priority;

/**
 * Seter for setup stream from up time cumputing to up time cumputing, which
 * will get the parameter form up time flow and sets it to the current flow
 * 
 */
public class ParamSeter_UpTime implements ComputerStream_Priority.IParamSeter {

	@Override
	public void setParam(ComputerStream cs_b, ComputerStream cs_a) {
		// cs_a is the source and cs_b the target, and both must be ComputerStream_UpgradeTime.
		// Passing the same instance lets baseTime written by one stream reach later ones.
		ComputerStream_UpgradeTime computerStream_UpgradePrice = (ComputerStream_UpgradeTime) cs_a;
		TowerUpgradeTimeParameter tbtp = computerStream_UpgradePrice
				.getTowerUpgradeTimeParameter();
		((ComputerStream_UpgradeTime) cs_b)
				.setTowerUpgradeTimeParameter(tbtp);

	}

}
