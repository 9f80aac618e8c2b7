/*
 * Guide variant of the heroes button. It runs the same dismiss-then-create sequence, but against
 * the guide panel class and the guide listener.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.main;

import android.content.Context;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_HeroesPanl_Guide;
import cn.solleno.goblinTD.ui.subassembly.adl.AsynHeroesDialogListener_Guide;

public class OCL_Button_mainctrl_getHero_Guide extends OCL_Button_mainctrl_getHero
{
	public OCL_Button_mainctrl_getHero_Guide(Service_Transaction st, Context cont)
	{
		super(st, cont);
	}

	@Override
	public void onClick(View v)
	{
		// super.onClick is not called, so the non-guide heroes panel is neither dismissed nor
		// created by this handler.
		if (US_HeroesPanl_Guide.currHerosPanl != null)
		{
			US_HeroesPanl_Guide.currHerosPanl.dismiss();
		}
		US_HeroesPanl_Guide.create(new AsynHeroesDialogListener_Guide());
	}
}
