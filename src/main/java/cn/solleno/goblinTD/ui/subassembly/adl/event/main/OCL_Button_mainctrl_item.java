/*
 * Toggles the bag dialog on click. It creates the dialog with a new ADL_Bag when currDialog is
 * null, and otherwise dismisses the recorded one.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_BagDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Bag;

public class OCL_Button_mainctrl_item implements View.OnClickListener
{
	private Service_Transaction	serviceTransaction	= null;
	private Context				context				= null;

	public OCL_Button_mainctrl_item(Service_Transaction st, Context cont)
	{
		serviceTransaction = st;
		context = cont;
	}

	@Override
	public void onClick(View v)
	{
		// Unlike the friend button there is no fight check, so the bag toggles at any time.
		if (US_BagDialog.currDialog == null)
		{
			US_BagDialog.create(new ADL_Bag());
		}
		else
		{
			US_BagDialog.currDialog.dismiss();
		}
	}
}
