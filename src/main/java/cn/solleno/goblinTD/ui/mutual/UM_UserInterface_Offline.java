/*
 * Offline variant that opens the same guide panel through US_CtrlPanl_Main_Guide.create_2 but with
 * an offline dialog listener; the money fetch and buff update are inherited unchanged.
 */
package cn.solleno.goblinTD.ui.mutual;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Guide;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_Offline;

public class UM_UserInterface_Offline extends UM_UserInterface {

	public UM_UserInterface_Offline(Service_Transaction service_Transaction) {
		super(service_Transaction);
	}

	protected void initLay() {
		US_CtrlPanl_Main_Guide.create_2(this.asynchronousDialogListener);
	}
	
	@Override
	protected ADL_CtrlPanl_Main getADL() {
		return new ADL_CtrlPanl_Main_Offline();
	}

}
