/*
 * Challenge-mode info runnable. The constructor reads from config the hero cap, tower cap, target
 * count for item 413 and the silver coin deficit that ends the challenge. Each showMessage
 * enforces the tower and hero caps, checks for failure, then fills silver coins, the count of item
 * 118 and item 413 as owned over target, refreshes two buttons with stWealth, and shows the next
 * enemy's face, remaining waves and base info. Any exception is printed and ends that refresh
 * early.
 */
package cn.solleno.goblinTD.arbiter.runnable;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.R_Util;

import java.net.MalformedURLException;

public class Arbiter_UI_Runnable_Challenge extends Arbiter_UI_Runnable {
	private static final String slashFormat="%s/%s";
	private static final String zeroText="0";
	private static boolean live=true;
	private int failMoney=0;
	private ST_Wealth stWealth=null;
	private int heroMax=0;
	private int towerMax=0;
	private int fpCount=0;
	
	public Arbiter_UI_Runnable_Challenge(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
		heroMax=(int)serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),  "HYX", "1", "19", "P1");
		towerMax=(int)serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),  "CHA", "1", "0", "P1");
		fpCount=(int)serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),  "CHA", "1", "5", "P2");
		failMoney=(int)serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),  "CHA", "1", "3", "P1");
		live=true;
		try {
			stWealth=new ST_Wealth();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void showMessage() {
		try{
			
			//塔限制检查
			towerLimit();
			//hero限制检查
			heroLimit();
			
			checkFail(serviceTransaction);
			
			String noInfo=serviceTransaction.getContext().getString(R.string.gaming_e_noinfo);
			
			ADL_CtrlPanl_Main_Challenge adl=(ADL_CtrlPanl_Main_Challenge)UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener;
			// The base class's flash runnable reads the adl field, so it is set before
			// show_e_baseInfo can start a flash.
			this.adl=adl;
			
			//银币
			adl.tv_mainctrl_sc.setText(Integer.toString(serviceTransaction.service_Player.getVo().silverCoin));
			
			Vo_Item voItem=serviceTransaction.service_Player.getItemFromBag(118);
			adl.tv_mainctrl_ld.setText(getItemCount(voItem));
		
			voItem=serviceTransaction.service_Player.getItemFromBag(413);
			// For example 3 owned and a target of 5 show 3/5.
			adl.tv_mainctrl_fp.setText(String.format(slashFormat,getItemCount(voItem),fpCount));
			//按钮转态调整
			adl.reflush_button_mainctrl_2( stWealth );
			adl.reflush_button_mainctrl_3( stWealth );
			
			
			show_e_rank_chall(adl);
			
			show_wave_chall(adl);
			
			show_e_baseInfo(adl,noInfo);
			
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	private void heroLimit(){
		int heroCount=serviceTransaction.service_Stage.getHeros().size();
		ADL_CtrlPanl_Main adl=(ADL_CtrlPanl_Main)US_CtrlPanl_Main.currDialog.getAsynchronousDialogListener();
		ImageButton button_mainctrl_hero=adl.button_mainctrl_getHero;
		if(heroCount>=heroMax){
			button_mainctrl_hero.setEnabled(false);
			button_mainctrl_hero.setBackgroundResource(R.drawable.button_hero_stop);
		}else{
			// Re-enabling happens only when the button is disabled, so its background is not reset
			// on every tick.
			if(!button_mainctrl_hero.isEnabled()){
				button_mainctrl_hero.setEnabled(true);
				button_mainctrl_hero.setBackgroundResource(R.drawable.button_hero);
			}
		}
	}
	
	private void towerLimit(){
		int count=serviceTransaction.service_Stage.getVo().mTowers.size();
		if(count>=towerMax){
			// At exactly the cap the build button is disabled, and this method never re-enables
			// it; a count above the cap ends the process with System.exit(0).
			if(count==towerMax){
				ADL_CtrlPanl_Main adl=(ADL_CtrlPanl_Main)US_CtrlPanl_Main.currDialog.getAsynchronousDialogListener();
				ImageButton button_mainctrl_build=adl.button_mainctrl_build;
				button_mainctrl_build.setEnabled(false);
				button_mainctrl_build.setBackgroundResource(R.drawable.button_build_stop);
			}else
			if(count>towerMax){
				System.exit(0);
			}
		}
	}
	private String getItemCount(Vo_Item vo){
		return vo!=null?Integer.toString(vo.count):zeroText;
	}
	
	private void checkFail(final Service_Transaction serviceTransaction )throws MalformedURLException{
		// Fails once coins drop below the negated threshold: with failMoney 100, -100 still plays
		// on and -101 ends the challenge.
		if(serviceTransaction.service_Player.getVo().silverCoin < failMoney*-1){
			// A MalformedURLException from building ST_OF propagates to showMessage's catch.
			exit(serviceTransaction,new ST_OF(serviceTransaction),(GameActivity)serviceTransaction.getContext());
		}
	}
	
	private static void exit(Service_Transaction serviceTransaction,ST_OF stOF,GameActivity activity){
		stOF.show_LB_On_Result_Dialog(serviceTransaction);
		
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		// The result carries the current user id under Key_challLevel, and the code passed to
		// setResult is a string resource id, so the caller must compare against that same id.
		bundle.putString(Service_Transaction.Key_challLevel, serviceTransaction.getCurrUserID());
		data.putExtras(bundle);
		activity.setResult(R.string.resultCode_challengefinish,data);
		activity.finish();
	}
	
	/** 显示敌人头像 **/
	private void show_e_rank_chall(ADL_CtrlPanl_Main adl){
		try{
			// The face drawable is named from the first enemy's type, e.g. type 7 gives
			// enemyface_7; a missing next group throws here and is caught locally so the rest of
			// the refresh still runs.
			int enemyId=serviceTransaction.service_EnemyAppear.getVo().nextEnemy.enemies.get(0).enemyType;
			String fname=String.format(ENEMYFACE_S, enemyId);
			int faceid=R_Util.getR_IntValueByClassName(fname, "drawable", serviceTransaction.getContext().getPackageName());
			adl.iv_mainctrl_enemypic.setBackgroundResource(faceid);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/** 显示波数 **/
	private void show_wave_chall(ADL_CtrlPanl_Main adl){
		// Top wave is reread from the stage each call, and the label shows it minus
		// getEnemyWave(topWaves).
		int topWaves=serviceTransaction.service_Stage.getVo().topWave;
		adl.tv_mainctrl_enemy_wavs.setText(String.format(
					S_WAVES_TIME, topWaves-serviceTransaction.service_EnemyAppear.getEnemyWave(topWaves)));
	}
}
