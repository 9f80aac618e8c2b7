/*
 * Completion callback for an asynchronous Vo_UserLB lookup. A non-null result sends its ranking
 * and achievement, plus the level fixed at construction, to
 * Event_GetUserScore_Result_OF.showToast_lb. A null result or a failure leads to no call.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_UserLB;
import cn.elromex.common.thread.IActionInAsynchronous;

public class Event_IOnDoneBinding_Result implements IActionInAsynchronous.IOnDone<Vo_UserLB> {

	private Service_Transaction serviceTransaction = null;
	private int level = 0;
	
	public Event_IOnDoneBinding_Result(Service_Transaction transactionContext, int level) {
		this.serviceTransaction = transactionContext;
		this.level = level;
	}

	/* (non-Javadoc)
	 * @see cn.elromex.common.thread.IActionInAsynchronous.IOnDone#onDone(java.lang.Object)
	 */
	@Override
	public void onDone(Vo_UserLB obj) {
		if(obj !=null){
			Event_GetUserScore_Result_OF.showToast_lb(obj.ranking,obj.achievement, level);
		}
		

	}

	/* (non-Javadoc)
	 * @see cn.elromex.common.thread.IActionInAsynchronous.IOnDone#onFail(java.lang.Exception)
	 */
	@Override
	public void onFail(Exception e) {
		

	}

}
