/*
 * Drives the SNS variant of the main control panel. run returns early unless the SNS panel dialog,
 * the UI singleton, its interface and the dialog listener all exist, then posts postTimeUIRunner
 * to the game activity's handler. That runnable refreshes the map button's face and label, the
 * count of item 115, the HAB indicator for sns_aimUserId taken from ST_Wealth, and the town owner
 * label. Unlike the normal arbiter it keeps no last-seen state and rewrites these views on every
 * posted run.
 */
package cn.solleno.goblinTD.arbiter;

import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_SNS;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_SNS;
import cn.solleno.goblinTD.vo.Vo_HAB;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;

import java.net.MalformedURLException;

public class Arbiter_UI_SNS extends Arbiter_UI_Base {
	private static final String DRAWABLE="drawable";
	private ADL_CtrlPanl_Main_SNS adl=null;
	private ST_Wealth stWealth=null;
	public Arbiter_UI_SNS(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
		try {
			stWealth=new ST_Wealth();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {

		if(US_CtrlPanl_Main_SNS.currDialog==null) return ;
		if(UI_Mutual_Base.getInstance()==null) return ;
		if(UI_Mutual_Base.getInstance().um_UserInterface==null) return ;
		if(UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener==null) return ;

	
		if(US_CtrlPanl_Main_SNS.currDialog!=null && UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener!=null){
			((GameActivity)serviceTransaction.getContext()).mHandler.post(postTimeUIRunner);
		}
	}
	
	private Runnable postTimeUIRunner=new Runnable() {
		
		@Override
		public void run() {
			// The dialog is checked again because it can be cleared between posting and running;
			// adl is cached in the field for the rest of this run.
			if(US_CtrlPanl_Main_SNS.currDialog==null) return ;
			adl=(ADL_CtrlPanl_Main_SNS)US_CtrlPanl_Main_SNS.currDialog.getAsynchronousDialogListener();
			
			String timeName=serviceTransaction.service_TimeBlock.getNowTB();
			if(timeName!=null && US_CtrlPanl_Main_SNS.currDialog!=null){
				setTimeFace(timeName,adl);
			}
			
			//判断用户是否被挖
			Vo_HAB hab=stWealth.HAB_isHas(serviceTransaction.sns_aimUserId);
			if(hab!=null){
				adl.iv_snsmainctrl_hab.setVisibility(View.VISIBLE);
				adl.tv_snsmainctrl_hab.setVisibility(View.VISIBLE);
				// Remaining time in milliseconds is divided by 3,600,000 and 1 is added, so 1.5
				// hours (5,400,000 ms) shows 2 and exactly 1 hour also shows 2.
				int hour=(int)(hab.period.remainderTime(serviceTransaction.service_Clock.getClockGmtTime())/3600000L)+1;
				adl.tv_snsmainctrl_hab.setText(String.format(serviceTransaction.getContext().getString(R.string.item_115_ing),hour));
			}else{
				adl.iv_snsmainctrl_hab.setVisibility(View.GONE);
				adl.tv_snsmainctrl_hab.setVisibility(View.GONE);
			}
			
			adl.tv_snsmainctrl_townowner.setText(String.format(serviceTransaction.getContext().getString(R.string.sns_townOwner),serviceTransaction.sns_aimUserName));
			
			
		}
		
		private void setTimeFace(String timeName,ADL_CtrlPanl_Main_SNS adl){
			int rid=R_Util.getR_IntValueByClassName(timeName, DRAWABLE, serviceTransaction.getContext().getPackageName());
			Button button_snsmainctrl_map=adl.button_snsmainctrl_map;
		    button_snsmainctrl_map.setBackgroundResource(rid);
			/**地图名字显示*/
			String name=serviceTransaction.service_Map.getMapName(serviceTransaction.service_Stage.getVo().level);
			
			button_snsmainctrl_map.setText(name);
			
			//显示背包中物品115的数量
			Vo_Item voItem=serviceTransaction.service_Player.getItemFromBag(115);
			Button button_snsmainctrl_tran=adl.button_snsmainctrl_tran;
			// With no item 115 in the bag the button shows 0.
			if(voItem!=null) button_snsmainctrl_tran.setText(Integer.toString(voItem.count));
			else button_snsmainctrl_tran.setText(Integer.toString(0));
		}
	};
	
}
