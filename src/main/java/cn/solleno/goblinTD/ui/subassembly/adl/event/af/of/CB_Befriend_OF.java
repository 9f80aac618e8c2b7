/*
 * Counts each answered OpenFeint friend request, whether it succeeded or failed, by raising
 * addfriend_size_flag_deputy. When the counter equals addfriend_size_flag, it reloads the current
 * user's friends through Event_GetFriendsCB_Social_OF, which then refreshes adl_af.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af.of;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;

import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;

public class CB_Befriend_OF extends CurrentUser.BefriendCB {

	private ADL_AddFriend adl_af = null;
	private Service_Transaction service_Transaction =null;
	
	public CB_Befriend_OF(Service_Transaction service_Transaction, ADL_AddFriend adl_af){
		this.adl_af = adl_af;
		this.service_Transaction = service_Transaction;
	}
	
	@Override
	public void onSuccess() {
		adl_af.addfriend_size_flag_deputy++;
		// The equality test makes the reload fire on the last expected answer only, so with 2
		// requests it fires on the second. Once the counter passes the count, no later answer
		// triggers it.
		if(adl_af.addfriend_size_flag_deputy==adl_af.addfriend_size_flag){
			//加载原来的数据
			new User().getFriends(new Event_GetFriendsCB_Social_OF(adl_af, service_Transaction.service_Player.getVo(), Service_Player.Max_Friends, service_Transaction.service_Amf, null));
		}
	}

	@Override
	public void onFailure(String exceptionMessage) {
		// After the base class handles the failure, the answer is counted the same way, so one
		// failed request does not block the reload.
		super.onFailure(exceptionMessage);
		adl_af.addfriend_size_flag_deputy++;
		if(adl_af.addfriend_size_flag_deputy==adl_af.addfriend_size_flag){
			//加载原来的数据
			new User().getFriends(new Event_GetFriendsCB_Social_OF(adl_af, service_Transaction.service_Player.getVo(), Service_Player.Max_Friends, service_Transaction.service_Amf, null));
		}
	}
}
