/*
 * Drives the normal-mode main control panel on each tick. When the panel dialog and the
 * interface's dialog listener both exist, run posts two updates to the game activity's handler,
 * first the shared info runnable and then postTimeUIRunner, so they execute on the handler's
 * thread in that order. The panel's own RunUS_CtrlPanl_Main then runs directly on the calling
 * thread whenever the dialog exists. postTimeUIRunner keeps the last time block name in tNowBlock
 * and does work only when that name changes.
 */
package cn.solleno.goblinTD.arbiter;

import android.widget.Button;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.arbiter.runnable.Arbiter_UI_Runnable_Normal;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.elromex.common.R_Util;

public class Arbiter_UI_Normal extends Arbiter_UI_Base {
	private static final String DRAWABLE="drawable";
	private Arbiter_UI_Runnable_Normal runner=null;
	
	public Arbiter_UI_Normal(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
		runner=new Arbiter_UI_Runnable_Normal(serviceTransaction);
	}

	@Override
	public void run() {
		if(US_CtrlPanl_Main.currDialog!=null && UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener!=null){
			((GameActivity)serviceTransaction.getContext()).mHandler.post(runner);
		}
		if(US_CtrlPanl_Main.currDialog!=null && UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener!=null){
			((GameActivity)serviceTransaction.getContext()).mHandler.post(postTimeUIRunner);
		}
		
		if(US_CtrlPanl_Main.currDialog!=null){
			US_CtrlPanl_Main.currDialog.RunUS_CtrlPanl_Main();
		}
	}
	
	private String tNowBlock="";
	private Runnable postTimeUIRunner=new Runnable() {
		
		@Override
		public void run() {
			try {
				String timeName=serviceTransaction.service_TimeBlock.getNowTB();
				// A null or unchanged name ends the run, so the map face and overall buffs refresh
				// once per time block change rather than on every tick.
				if(timeName==null||timeName.compareTo(tNowBlock)==0){
					return;
				}else{
					// The name is stored before the UI work, so if setTimeFace throws, the same
					// block is not retried on later ticks.
					tNowBlock=timeName;
				}
				
				setTimeFace(timeName);
				
				UI_Mutual_Base.getInstance().um_UserInterface.us_OverallBuff.updateOverallBuff();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void setTimeFace(String timeName){
			int rid=R_Util.getR_IntValueByClassName(timeName, DRAWABLE, serviceTransaction.getContext().getPackageName());
		    ADL_CtrlPanl_Main adl=(ADL_CtrlPanl_Main)US_CtrlPanl_Main.currDialog.getAsynchronousDialogListener();
		    Button button_mainctrl_map=adl.button_mainctrl_map;
		    button_mainctrl_map.setBackgroundResource(rid);
		}
	};
}
