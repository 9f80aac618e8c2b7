/*
 * Opens the full leaderboard list dialog from the dialog_lb_resultlist layout in IndexFrame, using
 * IndexActivity.indexActivityContext as the activity. create hands the rank list to the listener
 * before building and showing the dialog, and records the shown dialog in currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.IndexActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_LB_FullResult;
import cn.solleno.goblinTD.vo.Vo_RankResult;

import java.util.List;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_LB_FullResult_Dialog extends AsynchronousDialogPlus{
	
	public static US_LB_FullResult_Dialog currDialog = null;
	
	public US_LB_FullResult_Dialog(Activity activity) {
		super(activity, R.id.IndexFrame, R.layout.dialog_lb_resultlist);
	}
	
	public US_LB_FullResult_Dialog(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.IndexFrame, R.layout.dialog_lb_resultlist, asynchronousDialogListener);
	}
	
	public static US_LB_FullResult_Dialog create(ADL_LB_FullResult asynchronousDialogListener,List<Vo_RankResult> data){
		try{
			// The list reaches the listener before construction, so it is already set when the
			// dialog is built and shown.
			asynchronousDialogListener.setVoList(data);
			US_LB_FullResult_Dialog currDialog = new US_LB_FullResult_Dialog(IndexActivity.indexActivityContext,asynchronousDialogListener);
			currDialog.show();
			// currDialog is updated only after show returns. If anything throws, the trace is
			// printed, null is returned and the previous currDialog stays.
			US_LB_FullResult_Dialog.currDialog = currDialog;
			
			return currDialog;
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
}
