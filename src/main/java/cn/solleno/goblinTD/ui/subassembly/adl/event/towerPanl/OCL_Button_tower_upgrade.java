/*
 * Tower-menu upgrade button: calls upgrade() on the current tower menu. Unlike the other tower
 * buttons, it catches and prints any exception, including a failed cast, so the click cannot
 * throw.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl;

import android.view.View;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_UIMutual;

/**
 * 描述: 塔菜单,升级按钮
 * 
 */
public class OCL_Button_tower_upgrade extends OCL_UIMutual {

	public void onClick(View v) {
		try{
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			if(ui_Mutual.um_Build.us_TowerMenu!=null){
				ui_Mutual.um_Build.us_TowerMenu.upgrade();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
