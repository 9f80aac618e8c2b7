package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;

/**
 * Same toggle and wave start as its parent; the only difference is that it stays silent.
 */
public class OCL_Button_mainctrl_attack_auto extends OCL_Button_mainctrl_attack_off
{
	public OCL_Button_mainctrl_attack_auto(Service_Transaction st, Context cont, Button btn,
			UI_Mutual umf)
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
