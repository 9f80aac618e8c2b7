/*
 * Refreshes the upgrade, sell, inlay, modification and info buttons and the explanation text of
 * the main control panel for one selected tower. Tower types 5 and 6 hide four of these buttons
 * and show an explanation string chosen by type instead. All other types show the buttons, hide
 * the text, and pick each button's normal or _close icon by whether the tower menu reports an
 * error for that action. Selling has one extra rule: canSell_c1 can keep the sell icon enabled
 * despite a sell error. Nothing happens unless the panel, the tower and the menu are all present.
 */
package cn.solleno.goblinTD.ui.subassembly.runnable;

import android.view.View;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_TowerMenu;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Tower;

/**
 * @description 塔管理列表刷新线程
 */
public class US_TM_refreshRunnable implements Runnable {
	protected US_TowerMenu towerMenu = null;// 塔实例的管理列表
	protected Vo_Tower vo_Tower = null;
	/**
	 * Used only by canSell_c1, to look up the bag item and the localized fighting message. It must
	 * be non-null whenever the sell button exists.
	 */
	private Service_Transaction service_Transaction = null;
	private ST_Tower_Enemy st_Tower_Enemy = null;

	public US_TM_refreshRunnable(US_TowerMenu towerMenu, Vo_Tower vo_Tower, Service_Transaction service_Transaction, ST_Tower_Enemy st_Tower_Enemy) {
		this.towerMenu = towerMenu;
		this.vo_Tower = vo_Tower;
		this.service_Transaction = service_Transaction;
		this.st_Tower_Enemy = st_Tower_Enemy;
	}

	@Override
	public void run() {
		boolean ok_m = true;
		ADL_CtrlPanl_Main adlCtrlPanlMain = UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener;
		if (adlCtrlPanlMain != null && vo_Tower != null && towerMenu != null) {
			if (vo_Tower.type != 5 && vo_Tower.type != 6) {// 火云与灵魂之灯以外的塔
				// 升级按钮
				if (adlCtrlPanlMain.button_tower_upgrade != null) {
					adlCtrlPanlMain.button_tower_upgrade.setVisibility(View.VISIBLE);
				}

				// 出售按钮
				if (adlCtrlPanlMain.button_tower_sell != null) {
					adlCtrlPanlMain.button_tower_sell.setVisibility(View.VISIBLE);
				}

				// 镶嵌按钮
				if (adlCtrlPanlMain.button_tower_inlay != null) {
					adlCtrlPanlMain.button_tower_inlay.setVisibility(View.VISIBLE);
				}

				// 改造按钮
				if (adlCtrlPanlMain.button_tower_modification != null) {
					adlCtrlPanlMain.button_tower_modification.setVisibility(View.VISIBLE);
				}

				// 详细按钮
				if (adlCtrlPanlMain.button_tower_info != null) {
					adlCtrlPanlMain.button_tower_info.setVisibility(View.VISIBLE);
				}

				// 文本框
				if (adlCtrlPanlMain.text_tower_explain != null) {
					// GONE rather than INVISIBLE, so the hidden text takes no layout space while
					// the buttons show.
					adlCtrlPanlMain.text_tower_explain.setVisibility(View.GONE);
				}

				// 升级
				if (towerMenu.getUpgradeError() == null) {
					// Precondition: the upgrade, inlay, modification and info buttons must be
					// non-null here, because their backgrounds are set without a null check.
					adlCtrlPanlMain.button_tower_upgrade.setBackgroundResource(R.drawable.button_upgrade);
				} else {
					adlCtrlPanlMain.button_tower_upgrade.setBackgroundResource(R.drawable.button_upgrade_close);
				}

				// 出售
				if (adlCtrlPanlMain.button_tower_sell != null) {
					// Example: the sell error equals the fighting message and the bag holds item
					// 411 with count 2. Then canSell_c1 is true and the enabled icon shows despite
					// the error. With count 0 it is false, the error is non-null, and the _close
					// icon is used.
					ok_m = canSell_c1();
					if (ok_m) {
						adlCtrlPanlMain.button_tower_sell.setBackgroundResource(R.drawable.button_sell);
					} else {
						if (towerMenu.getSellError() == null) {
							adlCtrlPanlMain.button_tower_sell.setBackgroundResource(R.drawable.button_sell);
						} else {
							adlCtrlPanlMain.button_tower_sell.setBackgroundResource(R.drawable.button_sell_close);
						}
					}
				}

				// 镶嵌
				if (towerMenu.getInlayError() == null) {
					adlCtrlPanlMain.button_tower_inlay.setBackgroundResource(R.drawable.button_inlay);
				} else {
					adlCtrlPanlMain.button_tower_inlay.setBackgroundResource(R.drawable.button_inlay_close);
				}

				// 改造
				if (towerMenu.getModificationError() == null) {
					adlCtrlPanlMain.button_tower_modification.setBackgroundResource(R.drawable.button_modification);
				} else {
					adlCtrlPanlMain.button_tower_modification.setBackgroundResource(R.drawable.button_modification_close);
				}

				// 详细
				if (towerMenu.getInfoError() == null) {
					adlCtrlPanlMain.button_tower_info.setBackgroundResource(R.drawable.button_info);
				} else {
					adlCtrlPanlMain.button_tower_info.setBackgroundResource(R.drawable.button_info_close);
				}
			} else {
				// 升级按钮
				if (adlCtrlPanlMain.button_tower_upgrade != null) {
					// The sell button is not touched in this branch, so it keeps whatever
					// visibility and icon it already had. Only upgrade, inlay, modification and
					// info are hidden, and INVISIBLE keeps their layout space.
					adlCtrlPanlMain.button_tower_upgrade.setVisibility(View.INVISIBLE);
				}

				// 镶嵌按钮
				if (adlCtrlPanlMain.button_tower_inlay != null) {
					adlCtrlPanlMain.button_tower_inlay.setVisibility(View.INVISIBLE);
				}

				// 改造按钮
				if (adlCtrlPanlMain.button_tower_modification != null) {
					adlCtrlPanlMain.button_tower_modification.setVisibility(View.INVISIBLE);
				}

				// 详细按钮
				if (adlCtrlPanlMain.button_tower_info != null) {
					adlCtrlPanlMain.button_tower_info.setVisibility(View.INVISIBLE);
				}

				// 文本框
				if (adlCtrlPanlMain.text_tower_explain != null) {
					adlCtrlPanlMain.text_tower_explain.setVisibility(View.VISIBLE);
					// The outer check already limits type to 5 or 6, so one of these two strings
					// is always set.
					if (vo_Tower.type == 5) {
						adlCtrlPanlMain.text_tower_explain.setText(R.string.menu_text_explain_firecloud);
					} else if (vo_Tower.type == 6) {
						adlCtrlPanlMain.text_tower_explain.setText(R.string.menu_text_explain_soullight);
					}
				}
			}
		}
	}
	
	/**
	 * c1:战斗中出售 <br>
	 * 
	 * @return <br>
	 *         return boolean true:可以 <br>
	 *         false:不可以 <br>
	 */
	private boolean canSell_c1() {
		Vo_Item item411 = service_Transaction.service_Player.getItemFromBag(411);// 出售额外道具
		// With no sell error this starts false, which skips both later checks.
		boolean ok_m = towerMenu.getSellError() != null;// 无法出售发生时
		if (ok_m) {
			// A compareTo result of 0 means an exact match with the localized fighting message.
			// Any other sell error text makes the result false.
			ok_m = towerMenu.getSellError().compareTo(service_Transaction.getContext().getString(R.string.menu_text_sell_fighting)) == 0;// c1:战斗中出售
		}
		if (ok_m) {
			// Item 411 must be in the bag with a positive count. A null item or a count of 0 gives
			// false.
			ok_m = item411 != null && item411.count > 0;// 身上是否有出售额外道具
		}
		return ok_m;
	}
}
