/*
 * A hero purchase that adds one condition before the price check. It still uses the inherited run,
 * so the item use, background catch and toast messages are unchanged.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.content.Context;
import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Item;

public class OnClickEvent4Hero_Runnable_level extends OnClickEvent4Hero_Runnable {




	public OnClickEvent4Hero_Runnable_level(ST_Wealth stWealth, ST_Hero stHero, Vo_Item item, View v, Vo_Hero hero) {
		super(stWealth, stHero, item, v, hero);
	}


	@Override
	protected int check() {
		Context context = serviceTransaction.getContext();
		// A threshold is read from service_Conf with fixed arguments and cast to int.
		int minlevel = (int)serviceTransaction.service_Conf.getParams(context, "HYX", "1", "21", "P5");
		// Refuses when item 114 is in the bag with a count at or below the threshold and item 116
		// is absent; without item 114 this rule passes.
		if (stWealth.item_getBag(114) != null && (stWealth.item_getBag(114).count <= minlevel) &&stWealth.item_getBag(116)==null )
			return R.string.menu_text_Hero_nolevel;
		
		// The price is only checked once the condition above has passed.
		if (!stWealth.money_cost_GMandSilver(Integer.parseInt(hero.mPrice), Integer.parseInt(hero.mPriceS), null))
			return R.string.menu_text_Hero_money;
		return -1;
	}
	
	


}
