/*
 * Leaderboard score callback that shows a rank result dialog for a level once a score arrives. It
 * resolves the stage name from the resource named after the level and formats a rank description.
 * It then posts the dialog creation to the IndexActivity handler, taking its context from the
 * static IndexActivity.indexActivityContext.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import android.content.Context;
import android.os.Handler;

import cn.solleno.goblinTD.IndexActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.ui.subassembly.US_LB_Result_Dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_LB_Result;
import cn.solleno.goblinTD.vo.Vo_RankResult;
import cn.elromex.common.R_Util;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

public class Event_GetUserScore_Result_OF extends Leaderboard.GetUserScoreCB {

	private static String MAP_S_NAME = "map_%s_name";
	private int level = 0;
	public Event_GetUserScore_Result_OF(int level){
		this.level = level;
	}
		
	@Override
	public void onSuccess(Score score) 
	{
		if(score != null){
			Event_GetUserScore_Result_OF.showToast_lb(score.rank, score.score, level);
		}
	}
	

	
	public static void showToast_lb(int rank, long score, int level){
		String str = String.format(MAP_S_NAME, Integer.toString(level) );
		// Example: level 7 looks up "map_7_name". The description then fills chall_show_lb_lb with
		// the stage name followed by the rank.
		final String stage = IndexActivity.indexActivityContext.getString(R_Util.getR_IntValueByClassName(str,"string", IndexActivity.indexActivityContext.getPackageName()));
		
		String description = String.format(IndexActivity.indexActivityContext.getString(R.string.chall_show_lb_lb), stage, Integer.toString(rank));
		showToast_lb(IndexActivity.indexActivityContext, stage, description, rank, score);
	}
	
	private static void showToast_lb(final Context context, final String stage,
			final String description, final int rankings, final long score){
		// The context must be an IndexActivity for this cast. When its handler is null, no dialog
		// is shown.
		final Handler handler = ((IndexActivity)context).mHandler;	
		if( handler != null ){
			handler.post(new Runnable() 
		 	    {
				 @Override
				 public void run() 
				 {
				 
					// The earlier result dialog, if any, is closed before the new one is created.
					if(US_LB_Result_Dialog.currDialog!=null){
						US_LB_Result_Dialog.currDialog.dismiss();
					}
					
					ADL_LB_Result adl_lb = new ADL_LB_Result();
					
					US_LB_Result_Dialog.create(adl_lb, 
							new Vo_RankResult(stage, description, 
									rankings, score));
				 }
		 	    });
		}
	}
	
	
}
