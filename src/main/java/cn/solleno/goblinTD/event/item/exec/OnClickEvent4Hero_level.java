/*
 * Opens the same hero dialog as its parent, but a click posts the runnable that adds its extra
 * condition before the price check.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.view.View;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_dialog_item;

public class OnClickEvent4Hero_level extends OnClickEvent4Hero {



	public OnClickEvent4Hero_level(Service_Transaction serviceTransaction,ST_Wealth stWealth) {
		super(serviceTransaction,stWealth);
	}


	@Override
	public void onClick(View v) {
		US_dialog_item.currDialog.dismiss();
		GameActivity activity = (GameActivity) serviceTransaction.getContext();
		// The item, hero and stHero used here are still the ones set by the inherited
		// OnStartClickEvent.
		activity.mHandler.post(new OnClickEvent4Hero_Runnable_level(stWealth, stHero, item, v,this.hero));

	}

}
