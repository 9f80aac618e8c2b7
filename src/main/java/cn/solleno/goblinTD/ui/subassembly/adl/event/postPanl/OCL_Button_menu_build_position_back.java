/*
 * Click handler for going back from the build-position menu: when a dialog is open it hides that
 * menu and shows the build menu, then removes the tower icon from the chosen spot.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.postPanl;

import android.view.View;
import android.view.View.OnClickListener;

import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;

/**
 * 描述: 创建塔时，返回上一步
 * 
 */
public class OCL_Button_menu_build_position_back implements OnClickListener {
	public void onClick(final View v) {

		if (US_CtrlPanl_Main.currDialog != null) {
			US_CtrlPanl_Main.currDialog.pBuildSelectionPositionMenu.setVisibility(View.INVISIBLE);
			US_CtrlPanl_Main.currDialog.pBuildMenu.setVisibility(View.VISIBLE);
		}
		// 取消选择土台
		UI_Mutual uiMutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		uiMutual.um_Build.us_BuildPosition.removeTowerIcon();
		// The field is restored only when no position is still selected after the icon is removed;
		// while a selection remains, the field is left as it is.
		if (uiMutual.um_Build.us_BuildPosition.getSelectedZB() == null) {
			uiMutual.um_Build.us_BuildField.restoreBuildField();
		}

	}
}
