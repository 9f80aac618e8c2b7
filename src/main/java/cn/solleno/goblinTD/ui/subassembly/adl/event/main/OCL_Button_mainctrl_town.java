/*
 * Toggles the town control panel. It creates one with a new ADL_CtrlPanl_Town when currDialog is
 * null, and otherwise dismisses the recorded one.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.view.View;

import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Town;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Town;

public class OCL_Button_mainctrl_town implements View.OnClickListener
{
	public OCL_Button_mainctrl_town()
	{
	}

	@Override
	public void onClick(View v)
	{
		if (US_CtrlPanl_Town.currDialog == null)
		{
			US_CtrlPanl_Town.create(new ADL_CtrlPanl_Town());
		}
		else
		{
			US_CtrlPanl_Town.currDialog.dismiss();
		}
	}
}
