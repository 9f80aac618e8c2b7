/*
 * Boss description panel that shows the dialog_boss_caption layout inside the MainFrame container.
 * create passes the boss level to the ADL_Boss listener before building the panel, so the listener
 * has the level when its hooks run after show. The new panel goes into the static
 * currBossCaptionPanl before show is called, so that field holds the new panel even when show
 * throws and create returns null.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Boss;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * Boss 说明面板
 */

public class US_BossCaptionPanl extends AsynchronousDialogPlus {

	public static US_BossCaptionPanl currBossCaptionPanl = null;

	public US_BossCaptionPanl(Activity activity) {
		super(activity, R.id.MainFrame, R.layout.dialog_boss_caption);
	}

	/**
	 * 
	 * @param activity
	 * @param asynchronousDialogListener
	 */
	public US_BossCaptionPanl(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.MainFrame, R.layout.dialog_boss_caption,
				asynchronousDialogListener);
	}

	public static US_BossCaptionPanl create(
			ADL_Boss asynchronousDialogListener, int level) {
		US_BossCaptionPanl bossCaptionPanl = null;
		try {
			Service_Transaction serviceTransaction = Service_Transaction
					.getInstance();
			// Set before construction and show, because the listener's init hooks run once the
			// panel has been shown and read this level.
			asynchronousDialogListener.setLevel(level);
			currBossCaptionPanl = new US_BossCaptionPanl(
					(Activity) serviceTransaction.getContext(),
					asynchronousDialogListener);
			currBossCaptionPanl.show();
			bossCaptionPanl = currBossCaptionPanl;
		} catch (MalformedURLException e) {
			e.printStackTrace();
			bossCaptionPanl = null;
		}
		return bossCaptionPanl;
	}
}
