/*
 * Runs the base tower-menu refresh, then handles the move button of the challenge-mode panel. For
 * tower types other than 5 and 6 the button is shown, with its normal or _close icon by whether
 * the menu reports a move error. For types 5 and 6 it is made invisible. The panel is cast to the
 * challenge type, so any non-null panel must be an ADL_CtrlPanl_Main_Challenge.
 */
package cn.solleno.goblinTD.ui.subassembly.runnable;

import android.view.View;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_TowerMenu_Challenge;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.vo.Vo_Tower;

/**
 * @description 塔管理列表刷新线程(挑战模式下)
 */
public class US_TM_refreshRunnable_Challenge extends US_TM_refreshRunnable {

	public US_TM_refreshRunnable_Challenge(US_TowerMenu_Challenge towerMenu, Vo_Tower vo_Tower, Service_Transaction service_Transaction, ST_Tower_Enemy st_Tower_Enemy) {
		super(towerMenu, vo_Tower, service_Transaction, st_Tower_Enemy);
	}

	@Override
	public void run() {
		super.run();
		// Like the base class, return quietly when no listener or tower is present.
		ADL_CtrlPanl_Main_Challenge adlCtrlPanlMain = (ADL_CtrlPanl_Main_Challenge) UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener;
		if (adlCtrlPanlMain == null || vo_Tower == null) {
			return;
		}
		// Local downcast of the field to reach getMoveError. The constructor accepts only a
		// US_TowerMenu_Challenge, so the cast holds.
		US_TowerMenu_Challenge towerMenu = (US_TowerMenu_Challenge) this.towerMenu;
		if (vo_Tower.type != 5 && vo_Tower.type != 6) {// 火云与灵魂之灯不显示移动
			// 移动按钮
			if (adlCtrlPanlMain.button_tower_move != null) {
				adlCtrlPanlMain.button_tower_move.setVisibility(View.VISIBLE);
			}

			// 移动
			if (adlCtrlPanlMain.button_tower_move != null) {
				// The null check is repeated here, so a panel without a move button skips the icon
				// step as well as the visibility step.
				if (towerMenu.getMoveError() == null) {
					adlCtrlPanlMain.button_tower_move.setBackgroundResource(R.drawable.button_move);
				} else {
					adlCtrlPanlMain.button_tower_move.setBackgroundResource(R.drawable.button_move_close);
				}
			}
		} else {
			// 移动按钮
			if (adlCtrlPanlMain.button_tower_move != null) {
				adlCtrlPanlMain.button_tower_move.setVisibility(View.INVISIBLE);
			}
		}
	}
}
