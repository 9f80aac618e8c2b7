/*
 * Builds the challenge-map selection panel from the index_challmapselecter layout in the
 * IndexFrame container, passing both ids to AsynchronousDialogPlus. The static create method
 * constructs the panel with its listener, shows it and keeps it in currPanl.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_ChallMapSelect;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_Index_ChallMapSelect extends AsynchronousDialogPlus {
	
	public static US_Index_ChallMapSelect currPanl = null;
	public US_Index_ChallMapSelect(Activity activity) {
		super(activity, R.id.IndexFrame, R.layout.index_challmapselecter);
	}
	
	public US_Index_ChallMapSelect(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.IndexFrame,
				R.layout.index_challmapselecter, asynchronousDialogListener);
	}

	public static US_Index_ChallMapSelect create(Activity activity,
			ADL_Indexl_ChallMapSelect asynchronousDialogListener) {
		// The newest panel replaces any earlier one in currPanl; panels built directly through a
		// constructor are never recorded there.
		currPanl = new US_Index_ChallMapSelect(activity, asynchronousDialogListener);
		
		currPanl.show();
		return currPanl;
	}
}
