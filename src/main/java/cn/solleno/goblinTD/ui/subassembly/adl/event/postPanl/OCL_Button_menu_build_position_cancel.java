/*
 * Click handler that cancels building at the chosen position and returns to the main menu. It
 * switches the dialog panels, removes the tower icon and restores the build field, then
 * re-registers the touch areas of the field and of the towers before hiding the field. The panel
 * switch needs an open dialog, but the reset runs either way.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.postPanl;

import android.view.View;
import android.view.View.OnClickListener;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;

/**
 * 描述: 建造确认界面，取消创建塔
 * 
 */
public class OCL_Button_menu_build_position_cancel implements OnClickListener {
	private Service_Transaction serviceTransaction = null;

	public OCL_Button_menu_build_position_cancel(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
	}

	public void onClick(final View v) {
		final UI_Mutual uiMutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		if (US_CtrlPanl_Main.currDialog != null) {
			US_CtrlPanl_Main.currDialog.pBuildSelectionPositionMenu.setVisibility(View.INVISIBLE);
			US_CtrlPanl_Main.currDialog.pMainMenu.setVisibility(View.VISIBLE);
		}

		// 取消选择土台
		uiMutual.um_Build.us_BuildPosition.removeTowerIcon();
		// Unlike the back handler, the field is restored whether or not a position is still
		// selected, so the screen always leaves build mode fully reset.
		uiMutual.um_Build.us_BuildField.restoreBuildField();
		//注册 彩色画布 点击事件
		uiMutual.um_Build.us_BuildField.registerAllTouchArea();
		//注册 塔 点击事件
		uiMutual.um_Build.us_Tower.registerAllTouchArea();

		//隐藏 彩色画布
		uiMutual.um_Build.us_BuildField.setAllVisible(false);

	}
}
