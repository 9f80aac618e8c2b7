/*
 * Receives the result of an OpenFeint user lookup. A found user is turned into a Vo_friend with
 * Event_GetFriendsCB_OF's helpers and becomes the only entry of a fresh friend list. A null user
 * shows the "nothing found" result. Failures are not overridden, so User.FindCB's own handling
 * applies.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af.of;

import android.app.Activity;
import android.util.Log;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetFriendsCB_OF;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.solleno.goblinTD.vo.Vo_friend;

import com.openfeint.api.resource.User;

import java.util.ArrayList;

/**
 * 每个玩家查找的时候使用
 * 
 */
public class CB_FindCB_Of extends User.FindCB {
	
	private Service_Transaction service_Transaction = null; // 交易服务器
	private ADL_AddFriend adl_af = null;
	private Activity activity = null;
	
	public CB_FindCB_Of(Service_Transaction service_Transaction, ADL_AddFriend adl_af) {
		this.service_Transaction = service_Transaction;
		this.adl_af = adl_af;
		this.activity = (Activity) service_Transaction.getContext();
	}
	
	@Override
	public void onSuccess(User foundUser) {
		// 获取到好友信息
		if (foundUser != null) {
			
			Log.v("=====", foundUser.name);
			
			User friend = foundUser;
			// A fresh instance is created only for its conversion helpers. The level is computed
			// first because getFriendVo_out takes it as an argument.
			Event_GetFriendsCB_OF event = new Event_GetFriendsCB_OF();
			Integer wlevel = event.getwLevel_out(friend);
			Vo_friend vo_friend = event.getFriendVo_out(friend, wlevel);

			// 加载数据
			adl_af.friend_lists = null;
			// Replacing the list drops any earlier search results, so the view shows just this one
			// user.
			adl_af.friend_lists = new ArrayList<Vo_friend>();
			adl_af.fountAFriend(vo_friend);
			
			
		} else {
			adl_af.showFindResultNothing(activity);
		}
	}
}
