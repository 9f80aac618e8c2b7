/*
 * Starts a hero purchase from a bag item in two steps. OnStartClickEvent reads the bag item,
 * resolves the hero it refers to and opens an item dialog with prices, names and hero stats,
 * passing itself as the dialog's click listener. onClick then closes that dialog and posts a
 * runnable carrying the item and hero captured in the first step. OnStartClickEvent must therefore
 * run before any click.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_dialog_item;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog_Item;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.elromex.common.ui.TextStyle;

public class OnClickEvent4Hero implements View.OnClickListener {

	protected ST_Wealth		stWealth	= null;
	/**
	 * item, stHero and hero are filled by OnStartClickEvent and read later by onClick.
	 */
	protected Vo_Item		item		= null;
	protected ST_Hero		stHero		= null;
	protected Service_Transaction serviceTransaction = null;
	protected Vo_Hero hero = null;
	public OnClickEvent4Hero(Service_Transaction serviceTransaction,ST_Wealth stWealth) {
		this.serviceTransaction = serviceTransaction;

		this.stWealth = stWealth;
	}

	public void OnStartClickEvent(String cmd) {		
		// cmd must be a decimal bag item id; parsing happens outside the try, so a non-numeric cmd
		// throws to the caller.
		int id = Integer.parseInt(cmd);
		item = stWealth.item_getBag(id);
		Context context =serviceTransaction.getContext();		
		
		try {
			stHero = new ST_Hero();
			// The bag item's data value is used as the hero id.
			hero = stHero.getHeroById(item.data);
			// The format string receives, in order, both price values, the item name, the hero
			// name and the stats text from stHero.Format.
			CharSequence cs = TextStyle.getStyleTextCharSequence(String.format(context.getString(R.string.menu_text_Hero),
			                hero.mPrice,hero.mPriceS,item.name,hero.mName,stHero.Format(hero)), Color.RED);

			// The dialog image is named from the item id, so item 12 uses "img_item_12".
			String image = String.format("img_item_%s", Integer.toString(item.id));
			US_dialog_item.create(new ADL_Dialog_Item(), this, image, true, new CharSequence[] { cs });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		US_dialog_item.currDialog.dismiss();
		GameActivity activity = (GameActivity) serviceTransaction.getContext();
		// The purchase runs later on the activity handler's thread, after this click returns.
		activity.mHandler.post(new OnClickEvent4Hero_Runnable(stWealth, stHero, item, v,this.hero));

	}

}
