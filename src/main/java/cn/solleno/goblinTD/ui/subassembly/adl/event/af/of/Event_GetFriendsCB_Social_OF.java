/*
 * Extends Event_GetFriendsCB_OF so that, after the base class has handled the loaded friend list,
 * the add-friend dialog refreshes its view.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af.of;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetFriendsCB_OF;
import cn.solleno.goblinTD.serivce.transactionUnit.player.IListner_OnUserPhotoLoaded;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.solleno.goblinTD.vo.Vo_Player;

import com.openfeint.api.resource.User;

import java.util.List;

/**
 * 社交平台初始化Openfeint玩家的
 * 
 */
public class Event_GetFriendsCB_Social_OF extends Event_GetFriendsCB_OF {

	private ADL_AddFriend adl_af = null;
	
	/**
	 * With this constructor adl_af stays null, so onSuccess does only the base class work and
	 * refreshes nothing.
	 */
	public Event_GetFriendsCB_Social_OF() {
	}

	public Event_GetFriendsCB_Social_OF(ADL_AddFriend adl_af, Vo_Player vo, int friendLimit, Service_Amf service_Amf, IListner_OnUserPhotoLoaded listner_OnVoFilled) {
		super(vo, friendLimit, service_Amf, listner_OnVoFilled);
		this.adl_af = adl_af;
	}

	@Override
	public void onSuccess(List<User> friends) {
		// The base class handling runs first, so refreshView comes after it.
		super.onSuccess(friends);
		
		if(adl_af!=null){
			adl_af.refreshView();
		}
	}
}
