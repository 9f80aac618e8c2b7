/*
 * Opens a fresh pay dialog on every click, dismissing any recorded one first. It then records an
 * event through service_Umeng with the uevent_Pay and uevent_Pay_OpenList string ids.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_PayDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Pay;

public class OCL_Button_mainctrl_pay implements View.OnClickListener
{
	private Service_Transaction	serviceTransaction	= null;
	private Context				context				= null;

	public OCL_Button_mainctrl_pay(Service_Transaction st, Context cont)
	{
		serviceTransaction = st;
		context = cont;
	}

	@Override
	public void onClick(View v)
	{
		if (US_PayDialog.currDialog != null)
		{
			US_PayDialog.currDialog.dismiss();
		}
		US_PayDialog.create(new ADL_Pay());
		// The event is sent after create, so it is logged on every click whether or not a dialog
		// was already open.
		serviceTransaction.service_Umeng.umeng_event(R.string.uevent_Pay, R.string.uevent_Pay_OpenList);
	}
}
