/*
 * Click handler for one build-menu button: it asks the build menu of the shared mutual UI to build
 * tower index 5. It then reports a tower-building Umeng event tagged "5".
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.bulid;

import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.event.OCL_UIMutual;

import java.net.MalformedURLException;

public class OCL_Button_menu_build_firecloud extends OCL_UIMutual {

	@Override
	public void onClick(View v) {

		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();

		ui_Mutual.um_Build.us_BuildMenu.build(5);

		// The build is already requested, so a reporting failure is only printed.
		try {
			Service_Transaction.getInstance().service_Umeng.umeng_event(
					R.string.uevent_building_tower,"5");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
}
