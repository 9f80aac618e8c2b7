/*
 * Handles the lookup step of adding an OpenFeint friend. A found user who is not the current user
 * is passed to adl_af.addFriend_OF, which takes over that request. A null user, the user's own
 * account, or a failed lookup each count as one answered request through answered(). The friends
 * are reloaded once the count of answers reaches the number selected.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af.of;

import android.app.Activity;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;

import com.openfeint.api.resource.User;

public class CB_af_Of extends User.FindCB {

	private Service_Transaction serviceTransaction = null; // 交易服务器
	private Activity activity = null;

	private ADL_AddFriend adl_af = null;

	public CB_af_Of(ADL_AddFriend adl_af, Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
		activity = (Activity) serviceTransaction.getContext();
		this.adl_af = adl_af;
	}

	@Override
	public void onSuccess(User foundUser) {

		// The user's own account is never added. A found user that is null or is the user
		// themselves still counts as one answered request.
		if ((foundUser != null) && (!foundUser.resourceID().equals(serviceTransaction.getCurrUserID()))) {
			// 添加好友
			adl_af.addFriend_OF(foundUser, serviceTransaction, activity);
		} else {
			answered();
		}
	}
	
	@Override
	public void onFailure(String exceptionMessage) {
		super.onFailure(exceptionMessage);
		answered();
	}

	/**
	 * The counting matches CB_Befriend_OF: with 4 users selected, the fourth answer triggers the
	 * reload, and later answers do not.
	 */
	private void answered() {
		adl_af.addfriend_size_flag_deputy++;
		if(adl_af.addfriend_size_flag_deputy==adl_af.addfriend_size_flag){
			//加载原来的数据
			new User().getFriends(new Event_GetFriendsCB_Social_OF(adl_af, serviceTransaction.service_Player.getVo(), Service_Player.Max_Friends, serviceTransaction.service_Amf, null));
		}
	}
}
