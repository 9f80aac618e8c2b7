/*
 * Reopens the heroes panel on every click. Any recorded panel is dismissed first and a new one is
 * always created with a fresh listener, so a click never just closes it.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_HeroesPanl;
import cn.solleno.goblinTD.ui.subassembly.adl.AsynHeroesDialogListener;

public class OCL_Button_mainctrl_getHero implements View.OnClickListener
{
	/**
	 * Both arguments are ignored.
	 */
	public OCL_Button_mainctrl_getHero(Service_Transaction st, Context cont)
	{
	}

	@Override
	public void onClick(View v)
	{
		if (US_HeroesPanl.currHerosPanl != null)
		{
			US_HeroesPanl.currHerosPanl.dismiss();
		}
		US_HeroesPanl.create(new AsynHeroesDialogListener());
	}
}
