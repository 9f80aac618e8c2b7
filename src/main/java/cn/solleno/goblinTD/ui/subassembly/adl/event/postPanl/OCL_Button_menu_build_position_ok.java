/*
 * Click handler that confirms building at the chosen position. It hides the position menu and
 * shows the main menu, calls confirmBuild, and then runs the same reset as the cancel handler:
 * restore the field, re-register field and tower touch areas, and hide the field.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.postPanl;

import android.view.View;
import android.view.View.OnClickListener;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;

/**
 * 描述: 建造确认界面，确认创建塔
 * 
 */
public class OCL_Button_menu_build_position_ok implements OnClickListener 
{
	private Service_Transaction serviceTransaction = null;

	public OCL_Button_menu_build_position_ok(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
	}
	
	public void onClick(View v) 
	{
		final UI_Mutual uiMutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		
		// The panels are switched only when a dialog is open. The confirm and reset steps below
		// run even when it is null.
		if(US_CtrlPanl_Main.currDialog!=null)
		{
			// confirmBuild runs before restoreBuildField, so the field is redrawn after the build
			// is confirmed.
			US_CtrlPanl_Main.currDialog.pBuildSelectionPositionMenu.setVisibility(View.INVISIBLE);
			// 返回上一级菜单
			US_CtrlPanl_Main.currDialog.pMainMenu.setVisibility(View.VISIBLE);
		}
		//确认建造
		uiMutual.um_Build.us_BuildPosition.confirmBuild();
		//更新彩色画布
		uiMutual.um_Build.us_BuildField.restoreBuildField();
		//注册 彩色画布 点击事件
		uiMutual.um_Build.us_BuildField.registerAllTouchArea();
		//注册 塔 点击事件
		uiMutual.um_Build.us_Tower.registerAllTouchArea();

		//隐藏 彩色画布
		uiMutual.um_Build.us_BuildField.setAllVisible(false);
	}
}
