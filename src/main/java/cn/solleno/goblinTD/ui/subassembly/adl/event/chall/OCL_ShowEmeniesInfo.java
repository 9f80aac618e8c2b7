/*
 * Opens the enemy explanation panel on click. A panel already stored in currPanl is dismissed
 * first, so a repeat tap replaces it.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.chall;

import android.view.View;

import cn.solleno.goblinTD.ui.subassembly.US_Enemy_Explain;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Emeny_Explain;

public class OCL_ShowEmeniesInfo implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (US_Enemy_Explain.currPanl != null) {
			US_Enemy_Explain.currPanl.dismiss();
		}
		
		US_Enemy_Explain.create(new ADL_Emeny_Explain(), -1);
	}

}
