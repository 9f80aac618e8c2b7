/*
 * Handles a user search result. A found user is turned into a friend value object with
 * Event_GetFriendsCB_The9, and the add-friend list is replaced by a one-entry list holding it and
 * shown again. A null user, or one for which no value object comes back, shows the empty-search
 * result instead.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af.the9;

import android.app.Activity;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetFriendsCB_The9;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.obvorix.api.resource.User;

import java.util.ArrayList;

/**
 * class的作用 ： OpenFeint FindCB的继承类
 */
public class CB_FindCB_The9 extends User.FindCB {

	private ADL_AddFriend adl_af = null;

	private Activity activity = null;

	private Service_Transaction service_Transaction = null;

	public CB_FindCB_The9(Service_Transaction service_Transaction,
			ADL_AddFriend adl_af) {
		this.service_Transaction = service_Transaction;
		this.adl_af = adl_af;
		// The context is cast to Activity because both result views are given an Activity.
		activity = (Activity) service_Transaction.getContext();
	}

	@Override
	public void onSuccess(User foundUser) {
		if (foundUser != null) {

			User friend = foundUser;
			Event_GetFriendsCB_The9  event = new Event_GetFriendsCB_The9 ();

			Integer wlevel = event.getwLevel_out(friend);
			Vo_friend vo_friend = event.getFriendVo_out(friend, wlevel);
			if (vo_friend != null) {
				// The old list is dropped so the view shows only the found user.
				adl_af.friend_lists = null;
				adl_af.friend_lists = new ArrayList<Vo_friend>();
				adl_af.friend_lists.add(vo_friend);
				adl_af.friendListShow(activity);
			} else {

				adl_af.showFindResultNothing(activity);
			}

		} else {

			adl_af.showFindResultNothing(activity);
		}
	}
}
