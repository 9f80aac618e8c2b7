/*
 * A waiting task that clears RD levels. runProgress calls rd_ClearRDLevel and records the returned
 * cost and whether the call finished, and stopProgress reads those fields to choose a toast.
 * Subclasses supply reflush to update what is on screen.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.runnable;

import android.app.Activity;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_RD_Calls;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;

public abstract class ADL_ClearRD_WaitTool extends Waiting_Tool{

	private Service_Transaction service_Transaction = null;
	private Activity activity = null;
	private ST_RD_Calls sT_RD_Calls = null;
	int cost = -1;
	private boolean clear_state = false;
	
	public ADL_ClearRD_WaitTool(Activity activity,ST_RD_Calls sT_RD_Calls,Service_Transaction service_Transaction) {
		super(service_Transaction.getContext());
		this.activity = activity;
		this.service_Transaction = service_Transaction;
		this.sT_RD_Calls = sT_RD_Calls;
	}

	@Override
	public void runProgress() {
		try {
			// An exception marks the clear as failed and leaves cost at its previous value, -1 on
			// first use.
			cost = sT_RD_Calls.rd_ClearRDLevel(null);
			clear_state = true;
		} catch (Exception e1) {
			e1.printStackTrace();
			clear_state = false;
		}
	}

	@Override
	public void stopProgress() {
		// Only a finished call reaches the cost checks. A positive cost runs reflush and then
		// shows the success toast, zero has its own message, and a negative cost shows the failure
		// message.
		if(clear_state){
			if(cost>0){
				//刷新前台展示值
				reflush(activity);
				//清除结果提示
				US_Toast.makeText(activity, R.string.clear_all_rd_success, 0).show();
			}else if(cost == 0){
				//清除结果提示
				US_Toast.makeText(activity, R.string.clear_all_rd_zero, 0).show();;
			}else{
				//清除结果提示
				US_Toast.makeText(activity, R.string.clear_all_rd_false, 0).show();
			}
		}else{
			//网络错误提示
			US_Toast.makeText(activity, R.string.clear_all_rd_false_net, 0).show();
		}
	}
	
	/**
	 * Subclasses redraw the values the clear changed; this is called only when cost is above 0.
	 */
	protected abstract void reflush(Activity activity);
}
