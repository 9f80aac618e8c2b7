/*
 * Sets the five tower-build buttons on the main control panel: arrow, blade, machine, magic and
 * turret. Each button gets its normal icon when the build menu reports no error for that tower,
 * and its _close icon when there is an error. The panel comes from the UI_Mutual_Base singleton,
 * and a null panel makes the run do nothing.
 */
package cn.solleno.goblinTD.ui.subassembly.runnable;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_BuildMenu;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main;

/**
 * @description 塔建造列表刷新线程
 */
public class US_BM_buileRunnable implements Runnable {
	/**
	 * Source of the per-tower error strings. It must be non-null once a panel exists, because run
	 * dereferences it without a check.
	 */
	protected US_BuildMenu bm = null;

	public US_BM_buileRunnable(US_BuildMenu bm) {
		this.bm = bm;
	}

	@Override
	public void run() {
		// The panel is read again on every run, so a panel attached or removed between runs is
		// picked up.
		ADL_CtrlPanl_Main adlCtrlPanlMain = UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener;
		if (adlCtrlPanlMain != null) {// 建造菜单控件刷新状态
			// 箭塔
			if (bm.getArrowError() == null) {
				adlCtrlPanlMain.button_menu_build_arrow.setBackgroundResource(R.drawable.towericon_arrow);
			} else {
				adlCtrlPanlMain.button_menu_build_arrow.setBackgroundResource(R.drawable.towericon_arrow_close);
			}

			// 刀塔
			if (bm.getBladeError() == null) {
				adlCtrlPanlMain.button_menu_build_blade.setBackgroundResource(R.drawable.towericon_blade);
			} else {
				adlCtrlPanlMain.button_menu_build_blade.setBackgroundResource(R.drawable.towericon_blade_close);
			}

			// 炮塔
			if (bm.getMachineError() == null) {
				adlCtrlPanlMain.button_menu_build_machine.setBackgroundResource(R.drawable.towericon_machine);
			} else {
				adlCtrlPanlMain.button_menu_build_machine.setBackgroundResource(R.drawable.towericon_machine_close);
			}

			// 法塔
			if (bm.getMagicError() == null) {
				adlCtrlPanlMain.button_menu_build_magic.setBackgroundResource(R.drawable.towericon_magic);
			} else {
				adlCtrlPanlMain.button_menu_build_magic.setBackgroundResource(R.drawable.towericon_magic_close);
			}

			// 炮台
			if (bm.getTurretError() == null) {
				adlCtrlPanlMain.button_menu_build_turret.setBackgroundResource(R.drawable.towericon_turret);
			} else {
				adlCtrlPanlMain.button_menu_build_turret.setBackgroundResource(R.drawable.towericon_turret_close);
			}
		}
	}
}
