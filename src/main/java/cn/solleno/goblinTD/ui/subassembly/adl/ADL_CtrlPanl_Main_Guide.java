/*
 * Tutorial variant of the main control panel. It shows or hides animated hint icons and rebinds
 * buttons so that each tutorial step closes its own hint. help_Trigger(1) on stGlobal decides
 * whether the build-tower hint shows: when events are first wired, after a cancelled placement,
 * and when the build button is pressed. Choosing an arrow or blade tower opens a help dialog and
 * hides that hint, while the placement confirm and cancel buttons restore the main menu and the
 * build field themselves. Listeners cast the shared mutual-UI instance to UI_Mutual_Guide, so it
 * must be a guide instance.
 */
package cn.solleno.goblinTD.ui.subassembly.adl;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Guide;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Guide;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_arrow;
import cn.solleno.goblinTD.ui.subassembly.adl.event.bulid.OCL_Button_menu_build_blade;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_attack_auto;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_attack_auto_Guide;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_attack_off;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_attack_off_Guide;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_build;
import cn.solleno.goblinTD.ui.subassembly.adl.event.main.OCL_Button_mainctrl_getHero_Guide;
import cn.solleno.goblinTD.ui.subassembly.adl.event.postPanl.OCL_Button_menu_build_position_cancel;
import cn.solleno.goblinTD.ui.subassembly.adl.event.postPanl.OCL_Button_menu_build_position_ok;
import cn.solleno.goblinTD.ui.subassembly.adl.runnable.ADL_CPM_stopWar_Runner;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;

public class ADL_CtrlPanl_Main_Guide extends ADL_CtrlPanl_Main{
	
	
	@Override
	protected void initEvent(Service_Transaction st,Activity activity,AsynchronousDialog currDialog) {
		super.initEvent(st,activity,currDialog);
		
		/**
		 * 创建新手引导UI界面
		 */
		TipsForNovices();
		
		// This runs after super.initEvent, and a view keeps only its latest click listener, so the
		// Guide listeners set below replace any attack or hero listeners bound earlier in that
		// call.
		UI_Mutual_Guide currUM = (UI_Mutual_Guide) UI_Mutual_Base.getInstance();
		
		//攻击_off
		button_mainctrl_attack_off.setOnClickListener(new OCL_Button_mainctrl_attack_off_Guide(st, st.getContext(), button_mainctrl_attack_auto, currUM) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
			}
		});
		//攻击_auto
		button_mainctrl_attack_auto.setOnClickListener(new OCL_Button_mainctrl_attack_auto_Guide(st, st.getContext(), button_mainctrl_attack_off, currUM){
			@Override
			public void onClick(View v){
				super.onClick(v);
				// The fight hint is closed after the base click handling and before the attack
				// timer is hidden.
				ADL_CtrlPanl_Main_Guide.this.closeFightTask();
				Log.i("OCL_Button_mainctrl_attack_auto", "run...");
				ADL_CtrlPanl_Main_Guide.this.setAttackTimer_Visible(false);
				
			}
		});
		//召唤英雄
		button_mainctrl_getHero.setOnClickListener(new OCL_Button_mainctrl_getHero_Guide(st,activity){
			@Override
			public void onClick(View v){
				super.onClick(v);
				// The hero hint is hidden only after the base summon handling has run.
				ADL_CtrlPanl_Main_Guide.this.closeHeroTask();
			}
		});
		
	}
	
	/**
	 * 关闭召唤英雄提示
	 */
	private void closeHeroTask(){
		// Hides the hero hint only when it exists and is not already gone, so repeated calls
		// change nothing.
		if(this.button_mailctrl_hero_tip!=null 
				&& this.button_mailctrl_hero_tip.getVisibility() !=View.GONE){
				this.button_mailctrl_hero_tip.setVisibility(View.GONE);
			 }
	}
	
	/**
	 * 关闭攻击提示
	 */
	private void closeFightTask(){
		// Same guard as closeHeroTask, applied to the fight hint.
		if(this.button_mailctrl_fight_tip!=null 
				&& this.button_mailctrl_fight_tip.getVisibility() !=View.GONE){
				this.button_mailctrl_fight_tip.setVisibility(View.GONE);
			 }
	}
	
	
	
	/**
	 * Shows the build-tower hint and starts its frame animation while help_Trigger(1) holds;
	 * otherwise it hides the hint. The animation starts only when the icon goes from not visible
	 * to visible, and its drawable must be an AnimationDrawable or the cast throws.
	 */
	public void TipsForNovices(){
		if(this.stGlobal.help_Trigger(1)){
			//显示搭建防御塔提示动画
			if(this.button_mailctrl_build_tower_tip != null
					&& this.button_mailctrl_build_tower_tip.getVisibility() != View.VISIBLE){
					this.button_mailctrl_build_tower_tip.setVisibility(View.VISIBLE);
					((AnimationDrawable)button_mailctrl_build_tower_tip.getDrawable()).start(); 
			}
			
		}else{
			//关闭搭建防御塔提示动画
			if(this.button_mailctrl_build_tower_tip != null
					&& this.button_mailctrl_build_tower_tip.getVisibility() != View.GONE){
				this.button_mailctrl_build_tower_tip.setVisibility(View.GONE);
				
			 }
		}
		
	}
	//关闭指向特殊塔的提示信息
	protected void CloseTipsForNovices(){
		//关闭搭建防御塔提示动画
		if(this.button_mailctrl_build_tower_tip != null
				&& this.button_mailctrl_build_tower_tip.getVisibility() != View.GONE){
			// Unlike TipsForNovices, this hides the hint whatever help_Trigger returns.
			this.button_mailctrl_build_tower_tip.setVisibility(View.GONE);
			
		 }

	}
	
	
	/**
	 * Opens a dialog with the help_for_novices string when help_Trigger(1) holds; if stGlobal is
	 * not yet set, nothing is shown.
	 */
	protected void TipsForNovices3() {
		if(stGlobal != null && stGlobal.help_Trigger(1)){
			Context context = serviceTransaction.getContext();
			 String desc =context.getString(R.string.help_for_novices);
			 
			 ADL_Dialog adl_dialog = new ADL_Dialog();
			 US_dialog.create(adl_dialog, null, new CharSequence[]{desc});
		}
		
	}
	
	@Override
	protected void initEvent_postPanl() {
		// Base bindings run first, and the confirm and cancel listeners below replace them without
		// calling the base onClick, so all placement handling happens in the code here.
		super.initEvent_postPanl();
		//点击确定建塔
		button_menu_build_position_ok.setOnClickListener(new OCL_Button_menu_build_position_ok(serviceTransaction){
			@Override
			public void onClick(View v){
				// After the panels are swapped back, the placement is confirmed and the build
				// field restored. Touch areas for the field and for the towers are then
				// re-registered, and the placement icons are hidden.
				UI_Mutual_Guide currUM = (UI_Mutual_Guide) UI_Mutual_Base.getInstance();
				
				//初始化主UI
				if(US_CtrlPanl_Main_Guide.currDialog != null){
					//关闭建塔选择界面面板
					US_CtrlPanl_Main_Guide.currDialog.pBuildSelectionPositionMenu.setVisibility(View.INVISIBLE);
					
					//弹出菜单主界面
					US_CtrlPanl_Main_Guide.currDialog.pMainMenu.setVisibility(View.VISIBLE);
				}
				
				//建塔位置确定
				currUM.um_Build.us_BuildPosition.confirmBuild();
				
				//初始化建塔界面
				currUM.um_Build.us_BuildField.restoreBuildField();
	    		
	    		//所有TouchArea注册
	    		currUM.um_Build.us_BuildField.registerAllTouchArea();
	    		//所有塔注册
	    		currUM.um_Build.us_Tower.registerAllTouchArea();
				//所有建塔位置建塔提示icon隐藏
				currUM.um_Build.us_BuildField.setAllVisible(false);
			}
		});
		//点击取消建塔
		button_menu_build_position_cancel.setOnClickListener(new OCL_Button_menu_build_position_cancel(serviceTransaction){
			@Override
			public void onClick(View v){
				// Mirrors the confirm path but removes the pending tower icon instead of
				// confirming, and re-registers only the towers' touch areas, not the build
				// field's.
				UI_Mutual_Guide currUM = (UI_Mutual_Guide) UI_Mutual_Base.getInstance();
				
				//初始化主UI
				if(US_CtrlPanl_Main_Guide.currDialog != null){
					//关闭建塔选择界面面板
					US_CtrlPanl_Main_Guide.currDialog.pBuildSelectionPositionMenu.setVisibility(View.INVISIBLE);
					
					//弹出菜单主界面
					US_CtrlPanl_Main_Guide.currDialog.pMainMenu.setVisibility(View.VISIBLE);
				}
				
				//取消建塔选择
				currUM.um_Build.us_BuildPosition.removeTowerIcon();
				
				//初始化建塔界面
				currUM.um_Build.us_BuildField.restoreBuildField();
	    		
	    		//所有塔注册
	    		currUM.um_Build.us_Tower.registerAllTouchArea();
				//所有建塔位置建塔提示icon隐藏
				currUM.um_Build.us_BuildField.setAllVisible(false);
				
				// Re-evaluates the build-tower hint, so it reappears after a cancelled placement
				// if help_Trigger(1) still holds.
				ADL_CtrlPanl_Main_Guide.this.TipsForNovices();
			}
		});
		
	}
	
	
	
	
	@Override
	protected void initEvent_buildPanl() {
		super.initEvent_buildPanl();
		
		// Arrow and blade choices first run their base handling, then show the help dialog and
		// hide the build-tower hint.
		button_menu_build_arrow.setOnClickListener(new OCL_Button_menu_build_arrow(){
			@Override
			public void onClick(View v) {
				super.onClick(v);
				ADL_CtrlPanl_Main_Guide.this.TipsForNovices3();
				ADL_CtrlPanl_Main_Guide.this.CloseTipsForNovices();
			}
		});
		button_menu_build_blade.setOnClickListener(new OCL_Button_menu_build_blade(){
			@Override
			public void onClick(View v) {
				super.onClick(v);
				ADL_CtrlPanl_Main_Guide.this.TipsForNovices3();
				ADL_CtrlPanl_Main_Guide.this.CloseTipsForNovices();
			}
		});
		
	}
	
	
	@Override
	protected void initEvent_mainPanl(Service_Transaction st,Activity activity) {
		// Runs after the base main-panel bindings, so the attack and build listeners here replace
		// any the base bound to these buttons.
		super.initEvent_mainPanl(st, activity);
		UI_Mutual_Guide currUM = (UI_Mutual_Guide) UI_Mutual_Base.getInstance();
		
		//攻击_off
		button_mainctrl_attack_off.setOnClickListener(new OCL_Button_mainctrl_attack_off(st, st.getContext(), button_mainctrl_attack_auto, currUM) {
			@Override
			public void onClick(View v) {
				super.onClick(v);
			}
		});
		//攻击_auto
		button_mainctrl_attack_auto.setOnClickListener(new OCL_Button_mainctrl_attack_auto(st, st.getContext(), button_mainctrl_attack_off, currUM){
			@Override
			public void onClick(View v){
				super.onClick(v);
				Log.i("OCL_Button_mainctrl_attack_auto", "run...");
				ADL_CtrlPanl_Main_Guide.this.setAttackTimer_Visible(false);
			}
		});
		//建塔
		button_mainctrl_build.setOnClickListener(new OCL_Button_mainctrl_build(currUM){
			@Override
			public void onClick(View v){
				// After the base build handling, the build-tower hint is hidden, or shown with its
				// animation, by the same help_Trigger(1) rule as TipsForNovices.
				super.onClick(v);
				//显示搭建防御塔提示动画
				if(!ADL_CtrlPanl_Main_Guide.this.stGlobal.help_Trigger(1)){
					//关闭搭建防御塔提示动画
					if(ADL_CtrlPanl_Main_Guide.this.button_mailctrl_build_tower_tip != null
							&& ADL_CtrlPanl_Main_Guide.this.button_mailctrl_build_tower_tip.getVisibility() != View.GONE){
						ADL_CtrlPanl_Main_Guide.this.button_mailctrl_build_tower_tip.setVisibility(View.GONE);
					}
					
				}else{
					if(ADL_CtrlPanl_Main_Guide.this.button_mailctrl_build_tower_tip != null
							&& ADL_CtrlPanl_Main_Guide.this.button_mailctrl_build_tower_tip.getVisibility() != View.VISIBLE){
							ADL_CtrlPanl_Main_Guide.this.button_mailctrl_build_tower_tip.setVisibility(View.VISIBLE);
							((AnimationDrawable)ADL_CtrlPanl_Main_Guide.this.button_mailctrl_build_tower_tip.getDrawable()).start(); 
					 }
				}
			}
		});
	
		
		
		
	}
	
	@Override
	public void onDismiss(AsynchronousDialog currDialog) {
		// Clears the static dialog handle on US_CtrlPanl_Main when the panel closes.
		US_CtrlPanl_Main.currDialog = null;
	}
	
	//移除停止战斗按钮 ，说明不能停止战斗
	@Override
	public void stopWar_button(Handler handler)
	{
		// The runner is posted instead of being run directly, so it executes later on the
		// handler's thread.
		handler.post(new ADL_CPM_stopWar_Runner());
	}
	
}
