/*
 * Opens another user's town when clicked, unless the player's archive is mid-fight. A Waiting_Tool
 * run on a named background thread calls toUserTown on the transaction service, cast to its SNS
 * subtype, and passes an OnSnsLoaded_goTown callback carrying the same uid and name.
 */
package cn.solleno.goblinTD.ui.adapter.event;

import android.util.Log;
import android.view.View;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction_SNS;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;

public class OCL_OnClickTown implements View.OnClickListener{
	private String uid=null;
	private String uName=null;
	private Service_Transaction serviceTransaction=null;
	
	public OCL_OnClickTown(String uid,String uName,Service_Transaction serviceTransaction){
		this.uid=uid;
		this.uName=uName;
		this.serviceTransaction=serviceTransaction;
	}
	
	@Override
	public void onClick(View v) {
		// Clicks made while mFighting is true are ignored entirely.
		if(!this.serviceTransaction.getArchive().mFighting)
			this.action();
	}
	
	private void action(){
		Log.i("onClickTown","run");
		Waiting_Tool waitingTool=new Waiting_Tool(this.serviceTransaction.getContext()){

			@Override
			public void stopProgress() {
			}

			@Override
			public void runProgress() {
				
				// If the service is not a Service_Transaction_SNS, the cast throws; that exception
				// and any thrown by toUserTown are caught here and only printed.
				try {
					((Service_Transaction_SNS)OCL_OnClickTown.this.serviceTransaction).toUserTown(
							OCL_OnClickTown.this.uid, 
							new OnSnsLoaded_goTown(OCL_OnClickTown.this.uid,OCL_OnClickTown.this.uName,serviceTransaction));
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				
			}};
			
		Thread t=new Thread(waitingTool);
		t.setName("onClickTown.Waiting_Tool");
		t.start();
	}
	
	
}
