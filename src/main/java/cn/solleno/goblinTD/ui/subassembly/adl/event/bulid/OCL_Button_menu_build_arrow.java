/*
 * Click handler for one build-menu button: it asks the build menu of the shared mutual UI to build
 * tower index 0. It then reports a tower-building Umeng event tagged "0".
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.bulid;

import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_UIMutual;

import java.net.MalformedURLException;

public class OCL_Button_menu_build_arrow extends OCL_UIMutual {

	@Override
	public void onClick(View v) {

		// The shared instance is cast to UI_Mutual to reach um_Build, so a different
		// UI_Mutual_Base subclass would throw ClassCastException here.
		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		ui_Mutual.um_Build.us_BuildMenu.build(0);

		// The build is requested before reporting, so a MalformedURLException only prints and
		// leaves it in place.
		try {
			Service_Transaction.getInstance().service_Umeng.umeng_event(
					R.string.uevent_building_tower,"0");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
