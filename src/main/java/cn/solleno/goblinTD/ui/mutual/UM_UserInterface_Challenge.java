/*
 * Challenge-mode control panel: supplies its own dialog listener and opens the panel through
 * create_2. It overrides initLayData with an empty body, so no background money fetch or money
 * refresh happens.
 */
package cn.solleno.goblinTD.ui.mutual;

import android.os.Handler;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_Challenge;

public class UM_UserInterface_Challenge extends UM_UserInterface {

	public UM_UserInterface_Challenge(Service_Transaction service_Transaction) {
		super(service_Transaction);
	}
	
	protected void initLay() {
		US_CtrlPanl_Main_Challenge.create_2(this.asynchronousDialogListener);
	}
	
	protected void initLayData(final Handler mHandler){

	}
	
	protected  ADL_CtrlPanl_Main getADL(){
		return new ADL_CtrlPanl_Main_Challenge();
	}

}
