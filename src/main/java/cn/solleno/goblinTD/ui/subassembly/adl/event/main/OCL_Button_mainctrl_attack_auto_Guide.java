package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Guide;

/**
 * Guide-mode twin of the auto attack listener; it only differs from its parent by staying silent.
 */
public class OCL_Button_mainctrl_attack_auto_Guide extends OCL_Button_mainctrl_attack_off_Guide
{
	public OCL_Button_mainctrl_attack_auto_Guide(Service_Transaction st, Context cont, Button btn,
			UI_Mutual_Guide umf)
	{
		super(st, cont, btn, umf);
	}

	@Override
	public void onClick(View view)
	{
		super.onClick(view);
	}

	/**
	 * No sound when automatic attack begining .
	 */
	@Override
	protected void sound()
	{
		//do nothing ,no sound when automatic attack begining .
	}
}
