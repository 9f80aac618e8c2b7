/*
 * Confirmation dialog for entering the next stage. create passes the target level and the confirm
 * click listener to the ADL_NSD callback, closes any dialog created earlier this way, then shows
 * the new one. A static field holds the current one, so at most one dialog opened through create
 * stays on screen.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;
import android.view.View;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_NSD;

import java.net.MalformedURLException;

import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

/**
 * 进入下一关确认对话框
 */
public class US_NextStageDialog extends AsynchronousDialog {
	
	public static US_NextStageDialog currDialog = null;

	public US_NextStageDialog(final Activity pContext) {
		super(pContext, R.id.MainFrame, R.layout.dialog_nextstage);
	}
	
	public US_NextStageDialog(final Activity pContext, final AsynchronousDialogListener Callback) {
		super(pContext, R.id.MainFrame, R.layout.dialog_nextstage, Callback);
	}
	
	/**
	 * Callback must be an ADL_NSD, and it is configured before show(). getContext() must be an
	 * Activity.
	 */
	public static US_NextStageDialog create(final AsynchronousDialogListener Callback
			,final View.OnClickListener onNextStage,int toLevel)
	{
		try {

			Service_Transaction serviceTransaction = Service_Transaction.getInstance();

			US_NextStageDialog nextDialog = new US_NextStageDialog((Activity)serviceTransaction.getContext(), Callback);
			((ADL_NSD)Callback).setToLevel(toLevel);
			((ADL_NSD)Callback).setOnClickListener(onNextStage);
			// Closing the earlier dialog and clearing the field before showing the new one keeps
			// repeated calls from stacking dialogs.
			if (currDialog != null){
				currDialog.dismiss();
				currDialog = null;
			}
			nextDialog.show();
			currDialog = nextDialog;
			return nextDialog;
		} catch (MalformedURLException e) {

			e.printStackTrace();
		}
		
		return null ;
	}
}
