package cn.solleno.goblinTD.serivce.transactionUnit.tower_upgrade;

import cn.elromex.common.computerStream.ComputerStream;
import cn.elromex.common.computerStream.ComputerStream_Priority;

/**
 * IParamsetter interface for setup stream from up price cumputing to up price
 * cumputing, which will get the parameter form up price flow and sets it to
 * the current flow
 * 
 */
public class ParamSeter_UpPrice implements ComputerStream_Priority.IParamSeter {

	@Override
	public void setParam(ComputerStream cs_b, ComputerStream cs_a) {
		// cs_a is the source and cs_b the target. Both must be ComputerStream_UpgradePrice,
		// otherwise a ClassCastException is thrown. The same parameter object is handed over, not
		// a copy.
		ComputerStream_UpgradePrice computerStream_UpgradePrice = (ComputerStream_UpgradePrice) cs_a;
		TowerUpgradeTimeParameter tbtp = computerStream_UpgradePrice
				.getTowerUpgradeTimeParameter();
		((ComputerStream_UpgradePrice) cs_b)
				.setTowerUpgradeTimeParameter(tbtp);
	}

}
