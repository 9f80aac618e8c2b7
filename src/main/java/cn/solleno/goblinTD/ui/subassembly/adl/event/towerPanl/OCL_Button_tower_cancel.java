/*
 * Tower-menu cancel button: takes the shared UI_Mutual instance and calls dismiss(0) on the
 * current tower menu. When no menu is set, it does nothing.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl;

import android.view.View;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_UIMutual;

/**
 * 描述: 塔菜单,取消按钮
 * 
 */
public class OCL_Button_tower_cancel extends OCL_UIMutual {
	public void onClick(View v) {
		UI_Mutual ui_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();		
		if(ui_Mutual.um_Build.us_TowerMenu!=null){
			ui_Mutual.um_Build.us_TowerMenu.dismiss(0);
		}		
	}
}
