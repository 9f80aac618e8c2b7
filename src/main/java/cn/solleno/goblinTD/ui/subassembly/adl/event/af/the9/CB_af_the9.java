/*
 * Search callback used while sending friend requests. Each found user other than the current
 * player goes to the add-friend list to be befriended. A missing user, the player's own ID or a
 * failed search counts at once as one answered request. When the answered count reaches the
 * expected total, the friend list is fetched again.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af.the9;

import android.app.Activity;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.obvorix.api.resource.User;

public class CB_af_the9 extends User.FindCB {
	private Service_Transaction serviceTransaction = null;

	private Activity activity = null;

	private ADL_AddFriend adl_af = null;

	public CB_af_the9(ADL_AddFriend adl_af,
			Service_Transaction serviceTransaction) {

		this.serviceTransaction = serviceTransaction;
		activity = (Activity) serviceTransaction.getContext();
		this.adl_af = adl_af;
	}

	@Override
	public void onSuccess(User foundUser) {

		// A missing user, or the player's own ID, gets no request; this branch still counts as one
		// answered request.
		if (foundUser == null || foundUser.resourceID().equals(serviceTransaction.getCurrUserID())
				) {
			answered();
		} else {
			adl_af.addFriend_OFThe9(foundUser,
					serviceTransaction, activity);
		}

	}

	@Override
	public void onFailure(String exceptionMessage) {

		super.onFailure(exceptionMessage);

		answered();
	}

	/**
	 * Shares its counter with the befriend callbacks, and the reload fires only on equality: with
	 * a total of 3, it fires on the third answer.
	 */
	private void answered() {
		adl_af.addfriend_size_flag_deputy++;
		if (adl_af.addfriend_size_flag_deputy == adl_af.addfriend_size_flag)
			new User().getFriends(new Event_GetFriendsCB_Social_The9(adl_af,
					serviceTransaction.service_Player.getVo(),
					Service_Player.Max_Friends,
					serviceTransaction.service_Amf, null));
	}
}
