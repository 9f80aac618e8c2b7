/*
 * Leaderboard score callback that shows a leaderboard toast with the stage name and the user's
 * rank once a score arrives. The stage name comes from a string resource looked up by a name built
 * from the level. The toast is posted to the GameActivity's handler so it runs on that handler's
 * thread. The public static showToast_lb lets other code show the same toast for a known rank.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import android.os.Handler;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.Us_Toast_LB;
import cn.elromex.common.R_Util;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

public class Event_GetUserScore_OF extends Leaderboard.GetUserScoreCB {

	private static String MAP_S_NAME = "map_%s_name";
	private Service_Transaction serviceTransaction = null;
	
	private int level = 0;
	public Event_GetUserScore_OF(Service_Transaction serviceTransaction, int level){
		this.serviceTransaction = serviceTransaction;
		this.level = level;
	}
		
	@Override
	public void onSuccess(Score score) 
	{
		if(score != null){
			Event_GetUserScore_OF.showToast_lb(serviceTransaction, score.rank, level);
		}
	}
	

	
	public static void showToast_lb(final Service_Transaction serviceTransaction, int rank, int level){
		// Example: level 3 builds the resource name "map_3_name", which R_Util resolves to an id
		// in the app package.
		String str = String.format(MAP_S_NAME, Integer.toString(level) );
		final String stage = serviceTransaction.getContext().getString(R_Util.getR_IntValueByClassName(str,"string", serviceTransaction.getContext().getPackageName()));
		
		String description = String.format(serviceTransaction.getContext().getString(R.string.chall_show_lb_lb), stage, Integer.toString(rank));
		showToast_lb(serviceTransaction, stage, description, rank);
	}
	
	private static void showToast_lb(final Service_Transaction serviceTransaction, final String stage,
			final String description, final int rankings){
		Handler mHandler = serviceTransaction.getArchive().mHandler;
		// The transaction's context must be a GameActivity, or the cast throws. With no handler,
		// nothing is shown.
		final Handler handler = ((GameActivity)serviceTransaction.getContext()).mHandler;	
		if( handler != null ){
		handler.post(new Runnable() 
		 	    {
				 @Override
				 public void run() 
				 {
				  Us_Toast_LB.makeText(serviceTransaction.getContext(), stage, description, rankings, 1).show();
				  
				 }
		 	    });
		}
	}
	
	
}
