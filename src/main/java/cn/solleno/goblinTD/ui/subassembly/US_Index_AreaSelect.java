/*
 * Builds the area-selection panel from the index_areaselecter layout inside the IndexFrame
 * container by handing both ids to AsynchronousDialogPlus. The static create method builds the
 * panel with a listener, shows it and stores it in currPanl.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Indexl_AreaSelect;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_Index_AreaSelect extends AsynchronousDialogPlus{
	public static US_Index_AreaSelect currPanl = null;
	public US_Index_AreaSelect(Activity activity) {
		super(activity, R.id.IndexFrame, R.layout.index_areaselecter);
	}
	
	public US_Index_AreaSelect(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.IndexFrame,
				R.layout.index_areaselecter, asynchronousDialogListener);
	}
	
	public static US_Index_AreaSelect create(Activity activity,
			ADL_Indexl_AreaSelect asynchronousDialogListener) {
		// Each call overwrites the earlier reference; the constructors alone never set currPanl,
		// so only panels made through create are tracked.
		currPanl = new US_Index_AreaSelect(activity, asynchronousDialogListener);
		
		currPanl.show();
		return currPanl;
	}
}
