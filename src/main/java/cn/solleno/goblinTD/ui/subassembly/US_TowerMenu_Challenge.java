/*
 * Specializes the tower menu for challenge mode. The base show and dismiss flow is reused, but the
 * panel switch and the button refresh target the challenge control panel and the challenge refresh
 * runnable. A move action is added. move follows the same pattern as the other actions, checking
 * getMoveError before calling the move listener or showing a toast.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.view.View;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerMenuClick;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerMenuEvent;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Challenge;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.runnable.US_TM_refreshRunnable_Challenge;

import java.net.MalformedURLException;

public class US_TowerMenu_Challenge extends US_TowerMenu {
	public US_TowerMenu_Challenge(Service_Transaction service_Transaction,
			IListener_OnTowerMenuEvent towerMenuEvent,
			IListener_OnTowerMenuClick upgradeListener,
			IListener_OnTowerMenuClick sellListener,
			IListener_OnTowerMenuClick sellListener_411,
			IListener_OnTowerMenuClick infoListener,
			IListener_OnTowerMenuClick inlayListener,
			IListener_OnTowerMenuClick modificationListener,
			IListener_OnTowerMenuClick moveListener)
			throws MalformedURLException {
		super(service_Transaction, towerMenuEvent, upgradeListener,
				sellListener, sellListener_411, infoListener, inlayListener,
				modificationListener, moveListener);
	}
	/**
	 * Casts the UI singleton and the registered menu to their challenge types, so this needs the
	 * challenge UI to be active. Nothing is posted when no menu is registered.
	 */
	protected void refreshMenuEnabled() {
		UI_Mutual_Challenge ui_Mutual = (UI_Mutual_Challenge) UI_Mutual_Base
				.getInstance();
		if (ui_Mutual.um_Build.us_TowerMenu != null) {

			ADL_CtrlPanl_Main asynchronousDialogListener = ui_Mutual.um_UserInterface.asynchronousDialogListener;
			US_TM_refreshRunnable_Challenge utr = new US_TM_refreshRunnable_Challenge(
					(US_TowerMenu_Challenge) ui_Mutual.um_Build.us_TowerMenu,
					this.vo_Tower, this.service_Transaction, this.st_Tower_Enemy);

			this.archive.mHandler.post(utr);
		}
	}
	/**
	 * Called by the inherited show, so showing this menu switches the challenge panel instead of
	 * the main one.
	 */
	protected void hideMainPanl() {
		if (US_CtrlPanl_Main_Challenge.currDialog != null) {
			US_CtrlPanl_Main_Challenge.currDialog.pTowerMenu
					.setVisibility(View.VISIBLE);
			US_CtrlPanl_Main_Challenge.currDialog.pMainMenu
					.setVisibility(View.INVISIBLE);
		}
	}
	public void move() {
		if (this.moveListener != null) {
			String error = this.getMoveError();
			if (error == null) {
				this.moveListener.onClick(this.vo_Tower);
			} else {
				Toast toast = US_Toast.makeText(
						this.service_Transaction.getContext(), error,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	/**
	 * A level 0 tower is refused first, then one with a running period. An exception is printed
	 * and yields null.
	 */
	public String getMoveError() {
		String error = null;
		try {
			if(this.vo_Tower.build.level == 0){
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_level_zero);
			}else if (this.vo_Tower.build.period.isBegin()) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_move_working);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return error;
	}
}
