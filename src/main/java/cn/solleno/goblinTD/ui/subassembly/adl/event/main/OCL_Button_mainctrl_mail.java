/*
 * Always opens a fresh mail dialog on click, dismissing any recorded one first. It then calls
 * MailInfoTip(true) on the main control panel if one is recorded.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.US_MailDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.AsynMailDialogListener;

public class OCL_Button_mainctrl_mail implements View.OnClickListener
{
	private Service_Transaction	serviceTransaction	= null;
	private Context				context				= null;

	public OCL_Button_mainctrl_mail(Service_Transaction st, Context cont)
	{
		serviceTransaction = st;
		context = cont;
	}

	@Override
	public void onClick(View v)
	{
		if (US_MailDialog.currDialog != null)
		{
			US_MailDialog.currDialog.dismiss();
		}
		US_MailDialog.create(new AsynMailDialogListener());
		// The panel check runs after create. A null currDialog simply skips the MailInfoTip call.
		if (US_CtrlPanl_Main.currDialog != null)
		{
			US_CtrlPanl_Main.currDialog.MailInfoTip(true);
		}
	}
}
