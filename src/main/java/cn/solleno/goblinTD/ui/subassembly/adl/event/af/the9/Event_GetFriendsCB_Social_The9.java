/*
 * Friend-list callback that first lets its parent class process the fetched friends, using the
 * player, limit, service and listener given at construction. It then asks the add-friend list to
 * redraw.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af.the9;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetFriendsCB_The9;
import cn.solleno.goblinTD.serivce.transactionUnit.player.IListner_OnUserPhotoLoaded;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.obvorix.api.resource.User;

import java.util.List;

public class Event_GetFriendsCB_Social_The9  extends Event_GetFriendsCB_The9 {
	private ADL_AddFriend adl_af = null;

	public Event_GetFriendsCB_Social_The9 (ADL_AddFriend adl_af,
			Vo_Player vo_Player, int friendLimit, Service_Amf service_Amf,
			IListner_OnUserPhotoLoaded listner_OnVoFilled) {

		super(vo_Player, friendLimit, service_Amf, listner_OnVoFilled);
		this.adl_af = adl_af;
	}

	public Event_GetFriendsCB_Social_The9 () {

	}

	@Override
	public void onSuccess(List<User> friends) {
	

		super.onSuccess(friends);

		// The no-argument constructor leaves adl_af null, and in that case the redraw is skipped.
		if (adl_af != null) {
			adl_af.refreshView();
		}

	}
}
