/*
 * Opens the build menu on click, using the shared UI singleton rather than the constructor
 * argument. After showing the menu it passes null to setSelectedZB.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.view.View;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

public class OCL_Button_mainctrl_build implements View.OnClickListener
{

	public OCL_Button_mainctrl_build(UI_Mutual m)
	{
	}

	@Override
	public void onClick(View view)
	{
		// The cast requires the current instance to be a UI_Mutual.
		final UI_Mutual mutual_Fight = (UI_Mutual) UI_Mutual_Base.getInstance();

		mutual_Fight.um_Build.us_BuildMenu.show();
		mutual_Fight.um_Build.us_BuildPosition.setSelectedZB(null);
	}
}
