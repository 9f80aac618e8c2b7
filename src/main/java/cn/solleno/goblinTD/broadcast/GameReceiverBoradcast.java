/*
 * Registers itself in its constructor for the C2DM actions defined in ManageC2dmBroadcast and
 * reacts to three of them. A new registration ID is saved and sent when a user ID is present, a
 * registration error shows a toast, and a positive message count shows the mail tip on the open
 * control dialog. Unregister and game-message intents are received but fall through every branch.
 */
package cn.solleno.goblinTD.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;

public class GameReceiverBoradcast extends BroadcastReceiver {

	private Service_Transaction serviceTransaction;
	
	public GameReceiverBoradcast(Service_Transaction serviceTransaction){
		this.serviceTransaction = serviceTransaction;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ManageC2dmBroadcast.C2DMRegistration);
    	filter.addAction(ManageC2dmBroadcast.C2DMRegistrationError);
    	filter.addAction(ManageC2dmBroadcast.C2DMGameMessageCountReceiver);
    	filter.addAction(ManageC2dmBroadcast.C2DMGameMessageReceiver);
    	filter.addAction(ManageC2dmBroadcast.C2DMUNREGISTER);
    	// From API 33 (Android 13) a dynamic receiver must declare its export state.
    	// RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    		this.serviceTransaction.getContext().registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
    	} else {
    		this.serviceTransaction.getContext().registerReceiver(this, filter);
    	}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals(ManageC2dmBroadcast.C2DMRegistration)){
			String Rid = intent.getStringExtra(ManageC2dmBroadcast.MessageKey);
			String user_id = serviceTransaction.getCurrUserID();
			// Without a current user ID, the received ID is neither saved nor sent.
			if(user_id != null){
				serviceTransaction.mC2dmManage.WriteFileC2dmID(Rid);
				serviceTransaction.mC2dmManage.SendC2dmRegistrationID(user_id, Rid);
			}
		}else if(intent.getAction().equals(ManageC2dmBroadcast.C2DMRegistrationError)){
			Toast.makeText(serviceTransaction.getContext(), serviceTransaction.getContext().getString(R.string.c2dm_error), Toast.LENGTH_SHORT).show();
		}
		else if(intent.getAction().equals(ManageC2dmBroadcast.C2DMGameMessageCountReceiver)){
			try{
				// The count arrives as a string extra. For example, "3" shows the tip, while "0"
				// or a non-numeric value does nothing.
				int size = Integer.parseInt(intent.getStringExtra(ManageC2dmBroadcast.MessageKey));
				if(size>0 && US_CtrlPanl_Main.currDialog != null){
					US_CtrlPanl_Main.currDialog.MailInfoTip(false);
				}
			}catch(NumberFormatException e){
				
			}
		}
	}

	
}
