package cn.solleno.goblinTD.ui.subassembly.adl.event;

import android.view.View;

/**
 * UI交互OnclickListener
 * OCL_UIMutual（UI on-click-listener mutual）
 */
public abstract class OCL_UIMutual implements View.OnClickListener{
	
}
