/*
 * Click handler for one build-menu button: it asks the build menu of the shared mutual UI to build
 * tower index 2. It then reports a tower-building Umeng event tagged "2".
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.bulid;

import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_UIMutual;

import java.net.MalformedURLException;

/**
 * class的作用 ： 建造塔的菜单  ： 建造 事件
 */
public class OCL_Button_menu_build_magic extends OCL_UIMutual {

	@Override
	public void onClick(View v) {

		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		ui_Mutual.um_Build.us_BuildMenu.build(2);

		// The event tag mirrors the index passed to build, so change both together.
		try {
			Service_Transaction.getInstance().service_Umeng.umeng_event(
					R.string.uevent_building_tower,"2");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
