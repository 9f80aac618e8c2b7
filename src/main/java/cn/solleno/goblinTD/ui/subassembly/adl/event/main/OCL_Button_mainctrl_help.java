/*
 * Toggles the help dialog. A click creates one with a new ADL_HelpDialog when currDialog is null,
 * and otherwise dismisses the recorded one.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.view.View;

import cn.solleno.goblinTD.ui.subassembly.US_HelpDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_HelpDialog;

public class OCL_Button_mainctrl_help implements View.OnClickListener
{
	public OCL_Button_mainctrl_help()
	{
	}

	@Override
	public void onClick(View v)
	{
		if (US_HelpDialog.currDialog == null)
		{
			US_HelpDialog.create(new ADL_HelpDialog());
		}
		else
		{
			US_HelpDialog.currDialog.dismiss();
		}
	}
}
