/*
 * Sells a placed tower, either at once or after a yes/no dialog. All the work starts in the
 * constructor through action(). sell() asks ST_Tower_Enemy to perform the sale. On success it
 * removes the tower from the build UI, and it always closes the tower menu.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Tower;

public class US_SellTowerDialog {
	protected Service_Transaction service_Transaction = null;
	protected Vo_Tower vo_Tower = null;
	protected UI_Mutual ui_Mutual = null;
	protected US_dialog dialog = null;

	public US_SellTowerDialog(Service_Transaction service_Transaction,
			UI_Mutual ui_Mutual, Vo_Tower vo_Tower) {
		this.service_Transaction = service_Transaction;
		this.ui_Mutual = ui_Mutual;

		this.vo_Tower = vo_Tower;
		// Field initializers run before this call, so onSellClickListener is already set when
		// action() passes it to the dialog. An override of action() in a subclass runs before that
		// subclass's own constructor body.
		action(service_Transaction, vo_Tower);
	}

	protected void action(Service_Transaction service_Transaction,
			Vo_Tower vo_tower) {
		// type 4 is sold at once, without asking
		if (vo_tower.type == 4) {
			sell();
		} else {
			// The dialog is kept so that the click listener can dismiss it after selling.
			dialog = US_dialog.create(new ADL_Dialog(), onSellClickListener,
					new CharSequence[] { service_Transaction.getContext()
							.getString(R.string.menu_text_sell_yes_no) });
		}
	}

	protected View.OnClickListener onSellClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			sell();
			// Dismissal comes after sell(), so the dialog stays open while the sale and the menu
			// closing run.
			dialog.dismiss();
		}
	};

	protected void sell() {
		// When no tower menu is open, nothing is sold and nothing is dismissed.
		if (ui_Mutual.um_Build.us_TowerMenu != null) {
			try {
				ST_Tower_Enemy sTTower = new ST_Tower_Enemy();

				int ret = tower_sell(sTTower);
				// A negative result, or an exception, leaves the tower in place.
				if (ret >= 0) {
					ui_Mutual.um_Build.us_Tower.removeTower(vo_Tower);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs whether the sale succeeded, failed or threw.
			ui_Mutual.um_Build.us_TowerMenu.dismiss(0);
		}
	}

	/**
	 * Hook that subclasses override to call a different tower_sell overload.
	 */
	protected int tower_sell(ST_Tower_Enemy sTTower) throws Exception {
		return sTTower.tower_sell(vo_Tower, service_Transaction.onSavedCB);
	}

	/**
	 * The new instance is discarded, because its constructor already did the work.
	 */
	static public void create(Service_Transaction service_Transaction,
			UI_Mutual ui_Mutual, Vo_Tower vo_Tower) {

		new US_SellTowerDialog(service_Transaction, ui_Mutual, vo_Tower);
	}
}
