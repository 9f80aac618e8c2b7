/*
 * Offline variant of the tutorial panel that hides the friend, payment, pay-tip and mail buttons.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_CtrlPanl_Main_Offline extends ADL_CtrlPanl_Main_Guide {

	@Override
	protected void initUI(Service_Transaction st, Activity activity,
			AsynchronousDialog currDialog) throws IllegalArgumentException,
			IllegalAccessException {
		super.initUI(st, activity, currDialog);
		// The buttons are hidden after super.initUI, so this overrides any visibility set there.
		button_mainctrl_friend.setVisibility(View.GONE);
		button_mainctrl_pay_money_tip.setVisibility(View.GONE);
		button_mainctrl_pay.setVisibility(View.GONE);
		button_mainctrl_mail.setVisibility(View.GONE);
	}
}
