/*
 * If a main control dialog is open, this Runnable shows and enables its attack-off button and
 * hides and disables its attack-auto button. Both buttons come from the dialog's listener, cast to
 * ADL_CtrlPanl_Main.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.runnable;

import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;

/**
 * 
 * 显示战争按钮,挂起
 * 
 * */
public class ADL_CPM_stopWar_Runner implements Runnable{

	@Override
	public void run() {
		// With no open dialog there are no buttons to change, so nothing happens.
		if(US_CtrlPanl_Main.currDialog != null){
			Button aimButton_off = ((ADL_CtrlPanl_Main)US_CtrlPanl_Main.currDialog.getAsynchronousDialogListener()).button_mainctrl_attack_off;
			Button aimButton_auto = ((ADL_CtrlPanl_Main)US_CtrlPanl_Main.currDialog.getAsynchronousDialogListener()).button_mainctrl_attack_auto;
			aimButton_off.setVisibility(View.VISIBLE);
			aimButton_off.setEnabled(true);
			aimButton_auto.setVisibility(View.INVISIBLE);
			aimButton_auto.setEnabled(false);
		}
	}

}
