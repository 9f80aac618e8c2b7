/*
 * Shows the full-course boss caption dialog with the dialog_fullboss_caption layout. create stores
 * the level on the ADL_FullBoss listener first, so the listener already has it when the dialog is
 * built and shown, and keeps the dialog in currFullBossCaptionPanl.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_FullBoss;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 全程BOSS介绍
 */
public class US_FullBossCaptionPanl extends AsynchronousDialogPlus {
	
	public static US_FullBossCaptionPanl currFullBossCaptionPanl = null;

	/**
	 * A shared listener created at class load; create uses its own parameter of the same name
	 * instead of this field.
	 */
	public static ADL_FullBoss asynchronousDialogListener = new ADL_FullBoss();

	public US_FullBossCaptionPanl(Activity act) {
		super(act, R.id.MainFrame, R.layout.dialog_fullboss_caption);
	}
	
	public US_FullBossCaptionPanl(Activity act,AsynchronousDialogListener asynchronousDialogListener) {
		super(act, R.id.MainFrame, R.layout.dialog_fullboss_caption,asynchronousDialogListener);
	}
	
	public static US_FullBossCaptionPanl create(ADL_FullBoss asynchronousDialogListener,int level) {
		try {
			Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			asynchronousDialogListener.setLevel(level);
			currFullBossCaptionPanl = new US_FullBossCaptionPanl((Activity) serviceTransaction.getContext(),asynchronousDialogListener);
			currFullBossCaptionPanl.show();
			return currFullBossCaptionPanl;
		} catch (MalformedURLException e) {
			// On a MalformedURLException the trace is printed and null is returned.
			e.printStackTrace();
			return null;
		}
	}
}
