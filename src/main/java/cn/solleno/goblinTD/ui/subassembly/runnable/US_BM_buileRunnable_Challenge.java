package cn.solleno.goblinTD.ui.subassembly.runnable;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_BuildMenu_Challenge;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_Challenge;

/**
 * @description 塔建造列表刷新线程(挑战模式下)
 */
public class US_BM_buileRunnable_Challenge extends US_BM_buileRunnable {
	public US_BM_buileRunnable_Challenge(US_BuildMenu_Challenge bm) {
		super(bm);
	}

	@Override
	public void run() {
		// The base class sets the five shared tower icons first; this method adds only the two
		// challenge-only towers.
		super.run();
		// The cast assumes the challenge panel is attached. As in the base class, a null
		// listener is tolerated and the refresh is skipped.
		ADL_CtrlPanl_Main_Challenge adlCtrlPanlMain = (ADL_CtrlPanl_Main_Challenge) UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener;
		if (adlCtrlPanlMain == null) {
			return;
		}
		// 火龙
		if (((US_BuildMenu_Challenge) bm).getfiredragonError() == null) {
			adlCtrlPanlMain.button_menu_build_firecloud.setBackgroundResource(R.drawable.towericon_firecloud);
		} else {
			adlCtrlPanlMain.button_menu_build_firecloud.setBackgroundResource(R.drawable.towericon_firecloud_close);
		}

		// 灵魂之灯
		if (((US_BuildMenu_Challenge) bm).getsoullightError() == null) {
			adlCtrlPanlMain.button_menu_build_soullight.setBackgroundResource(R.drawable.towericon_soullight);
		} else {
			adlCtrlPanlMain.button_menu_build_soullight.setBackgroundResource(R.drawable.towericon_soullight_close);
		}
	}
}
