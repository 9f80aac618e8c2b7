/*
 * Cancel handler for the build menu: it closes the menu, then restores the build field through the
 * same shared mutual UI. No Umeng event is reported.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.bulid;

import android.view.View;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_UIMutual;

/**
 * class的作用 ： 建造塔的菜单  ： 取消 事件
 */
public class OCL_Button_menu_build_cancel extends OCL_UIMutual {

	@Override
	public void onClick(View v) {

		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		ui_Mutual.um_Build.us_BuildMenu.dismiss();

		ui_Mutual.um_Build.us_BuildField.restoreBuildField();
	}
}
