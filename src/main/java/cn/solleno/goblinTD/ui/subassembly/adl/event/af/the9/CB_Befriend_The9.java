/*
 * Callback for one befriend request: success and failure both bump the answered count kept on the
 * add-friend list. When that count equals the expected total, it fetches the player's friends
 * again, and that fetch's callback redraws the list. Several callbacks share the counter, so only
 * the answer that reaches the total reloads.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af.the9;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.obvorix.api.resource.CurrentUser;
import cn.obvorix.api.resource.User;

public class CB_Befriend_The9  extends CurrentUser.BefriendCB {

	private ADL_AddFriend adl_af = null;

	private Service_Transaction service_Transaction = null;

	public CB_Befriend_The9(Service_Transaction service_Transaction,
			ADL_AddFriend adl_af) {

		this.adl_af = adl_af;
		this.service_Transaction = service_Transaction;
	}

	@Override
	public void onSuccess() {
		adl_af.addfriend_size_flag_deputy++;
		if (adl_af.addfriend_size_flag_deputy == adl_af.addfriend_size_flag)
			reflush();
	}

	@Override
	public void onFailure(String exceptionMessage) {

		super.onFailure(exceptionMessage);

		// Failures count as answers too, so one failed request cannot hold back the reload.
		adl_af.addfriend_size_flag_deputy++;
		if (adl_af.addfriend_size_flag_deputy == adl_af.addfriend_size_flag)
			reflush();
	}

	private void reflush() {
		new User().getFriends(new Event_GetFriendsCB_Social_The9(adl_af,
				service_Transaction.service_Player.getVo(),
				Service_Player.Max_Friends, service_Transaction.service_Amf,
				null));

	}
}
