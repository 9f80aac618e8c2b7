/*
 * SNS variant that opens its panel through US_CtrlPanl_Main_SNS.create with an SNS dialog
 * listener. Its empty initLayData means initUI skips the background money fetch and goes straight
 * from opening the panel to updating overall buffs.
 */
package cn.solleno.goblinTD.ui.mutual;

import android.os.Handler;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_SNS;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_SNS;

public class UM_UserInterface_SNS extends UM_UserInterface {

	public UM_UserInterface_SNS(Service_Transaction service_Transaction) {
		super(service_Transaction);
	}
	
	protected  ADL_CtrlPanl_Main getADL(){
		return new ADL_CtrlPanl_Main_SNS();
	}
	
	protected void initLay(){
		US_CtrlPanl_Main_SNS.create(this.asynchronousDialogListener);
	}
	
	protected void initLayData(final Handler mHandler){
		
	}

	
}
