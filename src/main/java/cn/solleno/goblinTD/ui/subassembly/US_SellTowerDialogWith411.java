/*
 * A variant of the tower-sell flow. It confirms with the menu_text_sell_yes_no_411 text styled in
 * blue, and it sells through the tower_sell overload that takes an extra true flag. The type 4
 * shortcut and the sell and dismiss steps are the same as in the parent.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.graphics.Color;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.common.ui.TextStyle;

public class US_SellTowerDialogWith411 extends US_SellTowerDialog {

	public US_SellTowerDialogWith411(Service_Transaction service_Transaction,
			UI_Mutual ui_Mutual, Vo_Tower vo_Tower) {
		super(service_Transaction, ui_Mutual, vo_Tower);
	}

	/**
	 * This hides the parent's static create. Calling it through this class is what picks the
	 * variant.
	 */
	static public void create(Service_Transaction service_Transaction,
			UI_Mutual ui_Mutual, Vo_Tower vo_Tower) {

		new US_SellTowerDialogWith411(service_Transaction, ui_Mutual, vo_Tower);
	}

	@Override
	protected void action(Service_Transaction service_Transaction,
			Vo_Tower vo_tower) {
		if (vo_tower.type == 4) {
			sell();
		} else {
			// The message comes from a different string resource than the parent's. It is wrapped
			// by TextStyle in Color.BLUE before being given to the dialog.
			String msg = service_Transaction.getContext().getString(
					R.string.menu_text_sell_yes_no_411);
			dialog = US_dialog.create(new ADL_Dialog(), onSellClickListener,
					new CharSequence[] { TextStyle
							.getStyleTextCharSequence(msg, Color.BLUE) });
		}
	}

	@Override
	protected int tower_sell(ST_Tower_Enemy sTTower) throws Exception {
		// Same as the parent call, except for the extra true argument.
		return sTTower.tower_sell(vo_Tower, true,
				service_Transaction.onSavedCB);
	}

}
