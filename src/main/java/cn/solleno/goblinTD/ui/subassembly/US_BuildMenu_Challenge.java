/*
 * Challenge-mode build menu that keeps the inherited build checks and flow. It uses the challenge
 * control-panel dialog and posts US_BM_buileRunnable_Challenge to refresh the buttons.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Challenge;
import cn.solleno.goblinTD.ui.subassembly.runnable.US_BM_buileRunnable_Challenge;

import java.net.MalformedURLException;

/**
 * 建塔菜单模块-挑战模式
 */
public class US_BuildMenu_Challenge extends US_BuildMenu {
	public US_BuildMenu_Challenge(Service_Transaction serviceTransaction)
			throws MalformedURLException {
		super(serviceTransaction);
	}

	@Override
	public void show() {
		// Unlike the base show, touch on bases is turned off before the bases are made visible.
		// The getInstance result is cast to both UI_Mutual_Challenge and UI_Mutual, so it must be
		// assignable to both or a ClassCastException results.
		if (US_CtrlPanl_Main_Challenge.currDialog != null){
			US_CtrlPanl_Main_Challenge.currDialog.pMainMenu.setVisibility(View.INVISIBLE);
			US_CtrlPanl_Main_Challenge.currDialog.pBuildMenu.setVisibility(View.VISIBLE);
			// 注销所有塔的可触区域
			((UI_Mutual_Challenge)UI_Mutual_Base.getInstance()).um_Build.us_Tower.unregisterAllTouchArea();
			
			// 注销所有塔基可触区域
			((UI_Mutual_Challenge)UI_Mutual_Base.getInstance()).um_Build.us_BuildField.unregisterAllTouchArea();
			
			/** 
			 * 显示所有塔基 
			 */
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_BuildField.setAllVisible(true);
		}
		
		refreshMenuEnabled();
	}
	
	/**
	 * 退出 
	 */
	@Override
	public void dismiss(){
		if (US_CtrlPanl_Main_Challenge.currDialog != null){
			US_CtrlPanl_Main_Challenge.currDialog.pMainMenu.setVisibility(View.VISIBLE);
			US_CtrlPanl_Main_Challenge.currDialog.pBuildMenu.setVisibility(View.INVISIBLE);
			// 注册所有塔的可触区域
			((UI_Mutual_Challenge)UI_Mutual_Base.getInstance()).um_Build.us_BuildField.registerAllTouchArea();
			((UI_Mutual_Challenge)UI_Mutual_Base.getInstance()).um_Build.us_Tower.registerAllTouchArea();
			
			/** 
			 * 隐藏所有塔基 
			 */
			((UI_Mutual)UI_Mutual_Base.getInstance()).um_Build.us_BuildField.setAllVisible(false);
		}
	}
	
	/**
	 * 更新建塔菜单模块里面的按钮可用状态
	 */
	@Override
	public void refreshMenuEnabled() {
		// show and the inherited calls reach this override, so the challenge runnable replaces the
		// base one.
		archive.mHandler.post(new US_BM_buileRunnable_Challenge(this));
	}
}
