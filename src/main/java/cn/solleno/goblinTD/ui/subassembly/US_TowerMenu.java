/*
 * Drives the in-game tower context menu. show binds the chosen tower, swaps the control panel from
 * the main menu to the tower menu, sets the gunsight mode, blocks build-field touches and posts a
 * refresh of the buttons' enabled state to the archive's UI handler. Each action (upgrade, sell,
 * info, inlay, modification) first asks its matching get...Error method, which returns a localized
 * message or null. On null the tower goes to the listener; otherwise the message appears as a
 * short toast. dismiss undoes show according to an exit code and clears the tower, so the actions
 * work on the tower bound by the latest show.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.view.View;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerMenuClick;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerMenuEvent;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;
import cn.solleno.goblinTD.ui.subassembly.runnable.US_TM_refreshRunnable;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.net.MalformedURLException;

public class US_TowerMenu {
	protected Service_Transaction service_Transaction = null;
	protected Vo_Archive archive = null;
	protected Vo_Tower vo_Tower = null;
	/**
	 * Rule checks for max level, upgrade cost and the sell item; the refresh runnable receives the
	 * same instance.
	 */
	protected ST_Tower_Enemy st_Tower_Enemy = null;
	protected IListener_OnTowerMenuEvent towerMenuEvent = null;
	protected IListener_OnTowerMenuClick upgradeListener = null;
	protected IListener_OnTowerMenuClick sellListener = null;
	/**
	 * Called instead of sellListener when selling is refused only for fighting and
	 * tower_sell_hasItem411 returns true.
	 */
	protected IListener_OnTowerMenuClick sellListener_411 = null;
	protected IListener_OnTowerMenuClick infoListener = null;
	protected IListener_OnTowerMenuClick inlayListener = null;
	protected IListener_OnTowerMenuClick modificationListener = null;
	protected IListener_OnTowerMenuClick moveListener = null;

	public US_TowerMenu(Service_Transaction service_Transaction,
			IListener_OnTowerMenuEvent towerMenuEvent,
			IListener_OnTowerMenuClick upgradeListener,
			IListener_OnTowerMenuClick sellListener,
			IListener_OnTowerMenuClick sellListener_411,
			IListener_OnTowerMenuClick infoListener,
			IListener_OnTowerMenuClick inlayListener,
			IListener_OnTowerMenuClick modificationListener,
			IListener_OnTowerMenuClick moveListener)
			throws MalformedURLException {
		super();
		this.service_Transaction = service_Transaction;
		this.archive = service_Transaction.getArchive();
		this.towerMenuEvent = towerMenuEvent;
		this.upgradeListener = upgradeListener;
		this.sellListener = sellListener;
		this.sellListener_411 = sellListener_411;
		this.infoListener = infoListener;
		this.inlayListener = inlayListener;
		this.modificationListener = modificationListener;
		this.moveListener = moveListener;

		this.st_Tower_Enemy = new ST_Tower_Enemy();
	}

	public void show(Vo_Tower vo_Tower) {

		// A null tower is ignored, leaving the menu state untouched.
		if (vo_Tower != null) {
			// Tower types 5 and 6 set gunsight mode 0, and all other types set mode 1.
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			// 设置准星
			if (vo_Tower.type == 5 || vo_Tower.type == 6) {
				ui_Mutual.um_Attack.us_Gunsight
						.setMode(0);
			} else {
				ui_Mutual.um_Attack.us_Gunsight
						.setMode(1);
			}
			// The tower must be stored before the listener and the refresh runnable read it.
			this.vo_Tower = vo_Tower;
			// Overridable, so a subclass can switch a different control panel here.
			this.hideMainPanl();
			if (this.towerMenuEvent != null) {
				this.towerMenuEvent.showed(vo_Tower);
			}
			// 屏蔽其他呢触摸事件
			ui_Mutual.um_Build.us_BuildField.unregisterAllTouchArea();
			this.refreshMenuEnabled();
			this.archive.mSound.sound_Click_tower.play();
		}
	}
	/**
	 * Does nothing when no control panel dialog is open.
	 */
	protected void hideMainPanl(){
		if (US_CtrlPanl_Main.currDialog != null) {
			US_CtrlPanl_Main.currDialog.pTowerMenu.setVisibility(View.VISIBLE);
			US_CtrlPanl_Main.currDialog.pMainMenu.setVisibility(View.INVISIBLE);
		}
	}
	protected void refreshMenuEnabled() {
		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		// The runnable is built for the menu registered on the build module, not necessarily this
		// instance, and nothing is posted while none is registered. Posting to the handler moves
		// the button update onto the UI thread.
		if (ui_Mutual.um_Build.us_TowerMenu != null) {
			
			ADL_CtrlPanl_Main asynchronousDialogListener = ui_Mutual.um_UserInterface.asynchronousDialogListener;
			US_TM_refreshRunnable utr = new US_TM_refreshRunnable(
					ui_Mutual.um_Build.us_TowerMenu, this.vo_Tower,
					this.service_Transaction, this.st_Tower_Enemy);
			
			this.archive.mHandler.post(utr);
		}
	}

	/**
	 * Exit code 0 returns to the main menu and re-registers the build field and tower touch areas.
	 * Exit code 1 opens the build-position menu and leaves both unregistered. Any other code only
	 * hides the tower menu, notifies the listener and clears the tower.
	 */
	public void dismiss(int exitCode) {
		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		if (US_CtrlPanl_Main.currDialog != null) {
			US_CtrlPanl_Main.currDialog.pTowerMenu.setVisibility(View.INVISIBLE);

			if (exitCode == 0) {
				US_CtrlPanl_Main.currDialog.pMainMenu
						.setVisibility(View.VISIBLE);
			} else if (exitCode == 1) {
				US_CtrlPanl_Main.currDialog.pBuildSelectionPositionMenu
						.setVisibility(View.VISIBLE);
			}
		}

		if (this.towerMenuEvent != null) {
			this.towerMenuEvent.dismiss(this.vo_Tower);
		}
		if (exitCode == 0) {
			ui_Mutual.um_Attack.us_Gunsight.setMode(1);
			ui_Mutual.um_Attack.us_Gunsight.dismiss();
			ui_Mutual.um_Build.us_Tower.unregisterAllTouchArea();
			ui_Mutual.um_Build.us_BuildField.registerAllTouchArea();
			ui_Mutual.um_Build.us_Tower.registerAllTouchArea();
		} else if (exitCode == 1) {
			ui_Mutual.um_Attack.us_Gunsight.setMode(1);
			ui_Mutual.um_Attack.us_Gunsight.dismiss();
			ui_Mutual.um_Build.us_Tower.unregisterAllTouchArea();
			ui_Mutual.um_Build.us_BuildField.unregisterAllTouchArea();
			ui_Mutual.um_Build.us_Tower.unregisterAllTouchArea();
		}
		// vo_Tower stays null until the next show.
		this.vo_Tower = null;
	}

	public void upgrade() {
		if (this.upgradeListener != null) {
			String error = this.getUpgradeError();
			if (error == null) {
				this.upgradeListener.onClick(this.vo_Tower);
			} else {
				Toast toast = US_Toast.makeText(
						this.service_Transaction.getContext(), error,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}
	
	/**
	 * Checks run in priority order and the first hit wins: level 0, then max level, then money for
	 * the next level, then a running period. An exception is printed and yields null.
	 */
	public String getUpgradeError() {
		String error = null;
		try {
			if(this.vo_Tower.build.level == 0){
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_level_zero);
			}else if (this.st_Tower_Enemy.isMaxLevel(this.vo_Tower)) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_upgrade_max);
			} else if (!this.st_Tower_Enemy.tower_Upgrade_enoughMoney(
					this.vo_Tower, this.vo_Tower.build.level + 1)) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_upgrade_money);
			} else if (vo_Tower.build.period.isBegin()) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_upgrade_working);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return error;

	}

	public void sell() {
		if (this.sellListener != null) {
			String error = this.getSellError();
			if (error == null) {
				this.sellListener.onClick(this.vo_Tower);
			} else {
				// Fighting is recognized by comparing the message text with the fighting string,
				// so this branch depends on getSellError returning exactly that resource.
				boolean ok_m = (error.compareTo(this.service_Transaction.getContext()
						.getString(R.string.menu_text_sell_fighting)) == 0) ? true
						: false;
				// Only a refusal for fighting can be overridden, and only when
				// tower_sell_hasItem411 is true; sellListener_411 is then called with the tower.
				if (ok_m && this.st_Tower_Enemy.tower_sell_hasItem411()) {
					this.sellListener_411.onClick(this.vo_Tower);
				} else {
					Toast toast = US_Toast.makeText(
							this.service_Transaction.getContext(), error,
							Toast.LENGTH_SHORT);
					toast.show();
				}
			}
		}
	}

	/**
	 * Level 0 comes first, then a running period, then the archive's fighting flag. An exception
	 * yields null.
	 */
	public String getSellError() {
		String error = null;
		try {
			if(this.vo_Tower.build.level == 0){
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_level_zero);
			}else if (vo_Tower.build.period.isBegin()) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_sell_working);

			} else if (this.service_Transaction.getArchive().mFighting) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_sell_fighting);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return error;
	}

	public void info() {
		if (this.infoListener != null) {
			String error = this.getInfoError();
			if (error == null) {
				this.infoListener.onClick(this.vo_Tower);
			} else {
				Toast toast = US_Toast.makeText(
						this.service_Transaction.getContext(), error,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	/**
	 * Only level 0 blocks the info action.
	 */
	public String getInfoError() {
		String error = null;
		try {
			if(this.vo_Tower.build.level == 0){
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_level_zero);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return error;
	}

	public void inlay() {
		if (this.inlayListener != null) {
			String error = this.getInlayError();
			if (error == null) {
				this.inlayListener.onClick(this.vo_Tower);
			} else {
				Toast toast = US_Toast.makeText(
						this.service_Transaction.getContext(), error,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	/**
	 * After the level 0 check, types 3, 4 and 5 are refused, each with its own message.
	 */
	public String getInlayError() {
		String error = null;
		try {
			if(this.vo_Tower.build.level == 0){
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_level_zero);
			}else if (this.vo_Tower.type == 3) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_inlay_blade);
			} else if (this.vo_Tower.type == 4) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_inlay_machine);
			} else if (this.vo_Tower.type == 5) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_inlay_firecloud);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return error;
	}
	public void modification() {
		if (this.modificationListener != null) {
			String error = this.getModificationError();
			if (error == null) {
				this.modificationListener.onClick(this.vo_Tower);
			} else {
				Toast toast = US_Toast.makeText(
						this.service_Transaction.getContext(), error,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		}
	}

	/**
	 * After the level 0 check, types 2, 4 and 5 are refused, each with its own message.
	 */
	public String getModificationError() {
		String error = null;
		try {
			if(this.vo_Tower.build.level == 0){
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_level_zero);
			}else if (this.vo_Tower.type == 2) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_modification_magic);
			} else if (this.vo_Tower.type == 4) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_modification_machine);
			} else if (this.vo_Tower.type == 5) {
				error = this.service_Transaction.getContext().getString(
						R.string.menu_text_modification_firecloud);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return error;
	}

}
