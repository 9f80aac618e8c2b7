/*
 * Each run, when the challenge dialog is open and the asynchronous dialog listener is set, posts
 * the challenge runnable and a time block refresher to the GameActivity handler. The dialog's
 * RunUS_CtrlPanl_Main is called whenever the dialog exists, on the calling thread.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.arbiter.runnable.Arbiter_UI_Runnable_Challenge;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Challenge;

/***************************************************************************************************************
 * 挑战渲染监听
 * 
 */
public class Arbiter_UI_Challenge extends Arbiter_UI_Base {
	private Arbiter_UI_Runnable_Challenge challengeRun = null;
	
	public Arbiter_UI_Challenge(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
		this.challengeRun = new Arbiter_UI_Runnable_Challenge(serviceTransaction);
	}
	
	@Override
	public void run() {
		if (US_CtrlPanl_Main_Challenge.currDialog != null && UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener != null){

			((GameActivity)this.serviceTransaction.getContext()).mHandler.post(challengeRun);
			((GameActivity)this.serviceTransaction.getContext()).mHandler.post(postTimeUIRunner);
		}
		
		if (US_CtrlPanl_Main_Challenge.currDialog != null)
			US_CtrlPanl_Main_Challenge.currDialog.RunUS_CtrlPanl_Main();
	}

	/**
	 * Last time block name seen by postTimeUIRunner; it is written only inside that runnable.
	 */
	private String tNowBlock = "";
	
	// 刷新时间块展示
	private Runnable postTimeUIRunner = new Runnable() {
		public void run() {
			try {
				
				String timeName = serviceTransaction.service_TimeBlock.getNowTB();
				
				if( timeName == null ) {
					return;
				}
				
				/* 时间变化 */
				if( timeName.compareTo(tNowBlock)  != 0 ) {	
					tNowBlock = timeName;
					// 一有时间变化，立刻更新总buff状态
					UI_Mutual_Base.getInstance().um_UserInterface.us_OverallBuff.updateOverallBuff();
				}
			
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	};
}
