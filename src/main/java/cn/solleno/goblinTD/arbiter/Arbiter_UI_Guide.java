/*
 * Extends Arbiter_UI_Normal's run: after the parent's work, the guide runnable is posted to the
 * GameActivity handler whenever the guide dialog is open and the asynchronous dialog listener is
 * set.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.arbiter.runnable.Arbiter_UI_Runnable_Guide;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Guide;

/***************************************************************************************************************
 * 指导渲染监听
 * 
 */
public class Arbiter_UI_Guide extends Arbiter_UI_Normal {
	private Arbiter_UI_Runnable_Guide guideRun = null;
	
	public Arbiter_UI_Guide(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
		this.guideRun = new Arbiter_UI_Runnable_Guide(serviceTransaction);
	}
	
	@Override
	public void run() {
		// The parent run goes first, so its work happens before the guide runnable is queued.
		super.run();
		if (US_CtrlPanl_Main_Guide.currDialog != null && UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener != null)
			((GameActivity)this.serviceTransaction.getContext()).mHandler.post(guideRun);
	}
}
