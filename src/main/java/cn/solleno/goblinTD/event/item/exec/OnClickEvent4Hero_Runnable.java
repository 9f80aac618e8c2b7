/*
 * Carries out a hero purchase. run calls check, which returns -1 to continue or a string resource
 * id to show in a toast. On success, one of the bag item is used, the hero is caught on a
 * background thread and the bag dialog is refreshed. Subclasses override check to add conditions.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_BagDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.ui.TextStyle;

public class OnClickEvent4Hero_Runnable implements Runnable {

	protected ST_Wealth	stWealth	= null;
	protected Vo_Item	item		= null;
	protected Service_Transaction serviceTransaction = null;
	protected View		view		= null;
	protected Vo_Hero		hero = null;
	protected ST_Hero		stHero	= null;

	public OnClickEvent4Hero_Runnable(ST_Wealth stWealth, ST_Hero stHero, Vo_Item item, View v, Vo_Hero hero) {
		this.stWealth = stWealth;
		this.item = item;
		// The service object is taken from stWealth instead of being passed in.
		this.serviceTransaction = stWealth.service_Transaction;
		this.view = v;
		this.hero = hero;
		this.stHero = stHero;
	}

	@Override
	public void run() {
		int fall = check();
		if (fall < 0)
			try {
				// Uses one of the item by its id.
				stWealth.item_use(item.id, 1, true, null);
				this.buyHeroBG(view);
				// The bag dialog is redrawn so the used item shows its new count.
				US_BagDialog.currDialog.reflushBagDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		else
			US_Toast.makeText(serviceTransaction.getContext(), fall, Toast.LENGTH_SHORT).show();
	}

	protected int check() {
	    
		// Both price strings are parsed as integers and passed to money_cost_GMandSilver; a false
		// result returns the not-enough-money message id.
		if (!stWealth.money_cost_GMandSilver(Integer.parseInt(hero.mPrice), Integer.parseInt(hero.mPriceS), null))
			return R.string.menu_text_Hero_money;
		return -1;
	}
	
	private void buyHeroBG(final View vv) {
		// runProgress stores the caught hero and a success flag in the anonymous class's fields,
		// and stopProgress reads them to decide whether to report.
		Thread th = new Thread(new Waiting_Tool(serviceTransaction.getContext()) {
			private boolean buy_state = false;
			private Vo_Hero hVoHero = null;
			@Override
			public void runProgress() {
				try {
					hVoHero = stHero.catchHero(hero.id, serviceTransaction.onSavedCB);
					buy_state = true;
				} catch (Exception e) {
					e.printStackTrace();
					buy_state = false;
				}
			}

			@Override
			public void stopProgress() {
				// Only when catchHero returned without throwing and gave a hero is the clicked
				// view hidden and a toast with the hero's name shown.
				if (buy_state&&hVoHero!=null) {
					vv.setVisibility(View.INVISIBLE);
					CharSequence cs = TextStyle.getStyleTextCharSequence(String.format(serviceTransaction.getContext().getString(R.string.menu_text_Hero_release), hero.mName), Color.RED);
					US_Toast.makeText(serviceTransaction.getContext(), cs, Toast.LENGTH_SHORT).show();
				}		
			}
		});
		// start returns at once, so the bag refresh in run can happen before catchHero finishes.
		th.start();

	}

}
