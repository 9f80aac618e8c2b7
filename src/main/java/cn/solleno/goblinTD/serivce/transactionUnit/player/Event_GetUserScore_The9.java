/*
 * Turns a leaderboard user-score callback into an on-screen notice for one game level. A non-null
 * score leads to a per-level title and a rank message, both built from string resources, and both
 * are posted as a custom toast to the game activity's handler. The level given at construction
 * picks the title resource.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import android.os.Handler;
import android.widget.Toast;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.Us_Toast_LB;
import cn.obvorix.api.resource.Leaderboard;
import cn.obvorix.api.resource.Score;
import cn.elromex.common.R_Util;

public class Event_GetUserScore_The9 extends Leaderboard.GetUserScoreCB {

	/**
	 * Pattern for the title's resource name; with level 3 it becomes "map_3_name", which R_Util
	 * resolves to a string id in the app package.
	 */
	private static String MAP_S_NAME="map_%s_name";
	private Handler handler = null;
	private Service_Transaction serviceTransaction = null;
	private int level = 0;
	
	public Event_GetUserScore_The9(Service_Transaction transactionContext, int level) {
		this.serviceTransaction = transactionContext;
		this.level = level;
	}
	/*
	 * (non-Javadoc)
	 * @see cn.obvorix.api.resource.Leaderboard.GetUserScoreCB#onSuccess(cn.obvorix.api.resource.Score)
	 */
	@Override
	public void onSuccess(Score score){
		// A null score shows nothing.
		if(score!= null){
			String levelName=String.format(MAP_S_NAME,Integer.toString(level));
			String tmpTitel=serviceTransaction.getContext().getString(R_Util.getR_IntValueByClassName(levelName, "string", serviceTransaction.getContext().getPackageName()));
			// The chall_show_lb_lb template receives the title first and the rank, as text,
			// second.
			String activity_lb=String.format(serviceTransaction.getContext().getString(R.string.chall_show_lb_lb),tmpTitel,Integer.toString(score.rank));
			showToast_lb(serviceTransaction,tmpTitel,activity_lb,score.rank);
		}
	}
	
	private void showToast_lb(final Service_Transaction serviceTransaction,final String tmpTitel,final String activity_lb,final int rankings){
		// The transaction context must be a GameActivity for this cast; its handler is kept in the
		// field.
		handler =((GameActivity) serviceTransaction.getContext()).mHandler;
		if (handler != null) {
			// Building the toast inside the posted Runnable runs it on the handler's thread; if
			// mHandler is null, no toast appears.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Us_Toast_LB.makeText(serviceTransaction.getContext(),
							tmpTitel, activity_lb, rankings, Toast.LENGTH_LONG).show();
				}
			});
		}
	}
	
	
	
	

}
