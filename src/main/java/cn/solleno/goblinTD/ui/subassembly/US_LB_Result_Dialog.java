/*
 * Opens a single leaderboard result dialog from the dialog_lb_show_result layout in IndexFrame.
 * create copies score, stage, rankings and description from a Vo_RankResult into the listener,
 * then builds and shows the dialog on IndexActivity.indexActivityContext and stores it in
 * currDialog.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.app.Activity;

import cn.solleno.goblinTD.IndexActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_LB_Result;
import cn.solleno.goblinTD.vo.Vo_RankResult;

import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;

public class US_LB_Result_Dialog extends AsynchronousDialogPlus{
	public static US_LB_Result_Dialog currDialog = null;
	public US_LB_Result_Dialog(Activity activity) {
		super(activity, R.id.IndexFrame, R.layout.dialog_lb_show_result);
		
	}
	
	public US_LB_Result_Dialog(Activity activity,
			AsynchronousDialogListener asynchronousDialogListener) {
		super(activity, R.id.IndexFrame, R.layout.dialog_lb_show_result, asynchronousDialogListener);
	}
	
	public static US_LB_Result_Dialog create(ADL_LB_Result asynchronousDialogListener,Vo_RankResult parameterObject){
		try{
			// A null parameterObject throws here inside the try. The trace is printed and null is
			// returned, with no dialog built.
			asynchronousDialogListener.setScore(parameterObject.score);
			asynchronousDialogListener.setStage(parameterObject.stage);
			asynchronousDialogListener.setRankings(parameterObject.rankings);
			asynchronousDialogListener.setDescription(parameterObject.description);
			US_LB_Result_Dialog currDialog = new US_LB_Result_Dialog(IndexActivity.indexActivityContext,asynchronousDialogListener);
			currDialog.show();
			// Set only after a successful show, so a failed attempt leaves the earlier dialog
			// reference in place.
			US_LB_Result_Dialog.currDialog = currDialog;
			return currDialog;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
