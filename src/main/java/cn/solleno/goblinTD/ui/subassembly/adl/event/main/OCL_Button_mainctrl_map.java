/*
 * Toggles the world map dialog. It creates one with a new ADL_WorldMapDialog when currDialog is
 * null, and otherwise dismisses the recorded one.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.view.View;

import cn.solleno.goblinTD.ui.subassembly.US_WorldMapDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_WorldMapDialog;

public class OCL_Button_mainctrl_map implements View.OnClickListener
{
	public OCL_Button_mainctrl_map()
	{
	}

	@Override
	public void onClick(View v)
	{
		if (US_WorldMapDialog.currDialog == null)
		{
			US_WorldMapDialog.create(new ADL_WorldMapDialog());
		}
		else
		{
			US_WorldMapDialog.currDialog.dismiss();
		}
	}
}
