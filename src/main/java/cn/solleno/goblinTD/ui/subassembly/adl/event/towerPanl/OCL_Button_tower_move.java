/*
 * Tower-menu move button for the challenge screen. It casts the shared instance to
 * UI_Mutual_Challenge and the menu to US_TowerMenu_Challenge. On any other screen, either cast
 * throws ClassCastException.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.towerPanl;

import android.view.View;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Challenge;
import cn.solleno.goblinTD.ui.subassembly.US_TowerMenu_Challenge;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_UIMutual;

/**
 * 描述: 挑战界面塔菜单,移动
 * 
 */
public class OCL_Button_tower_move extends OCL_UIMutual {

	public void onClick(View v) {
		UI_Mutual_Challenge ui_Mutual = (UI_Mutual_Challenge) UI_Mutual_Base.getInstance();
		if (ui_Mutual.um_Build.us_TowerMenu != null) {
			((US_TowerMenu_Challenge)ui_Mutual.um_Build.us_TowerMenu).move();
		}
	}
}
