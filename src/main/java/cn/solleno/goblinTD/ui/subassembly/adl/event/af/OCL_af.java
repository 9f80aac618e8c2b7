/*
 * Handles the add button: it sends a friend request for every user that OICL_List put into
 * adl_af.add_map, along one of three paths chosen by IndexUIFunc.Log_Type. After the requests go
 * out, it stores the selection count in addfriend_size_flag and clears the map. The asynchronous
 * answers, handled in add_binding, CB_af_Of and CB_Befriend_OF, increment
 * addfriend_size_flag_deputy. When that counter equals the stored count, the list is refreshed or
 * the friends are reloaded. An empty selection sends nothing and shows a toast.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.af;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4Binding;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.solleno.goblinTD.vo.Vo_ServicePlayer;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.elromex.common.sns.IHaveSN;
import cn.elromex.common.thread.IActionInAsynchronous;

import java.util.Iterator;
import java.util.Set;

/**
 * 添加按钮监听器
 * 
 */
public class OCL_af implements View.OnClickListener {

	private Service_Transaction serviceTransaction = null; // 交易服务器
	private ADL_AddFriend adl_af = null;
	private Activity activity = null;
	
	private ST_Social_Binding social_Binding =null; 

	public OCL_af(ADL_AddFriend adl_af, Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
		this.adl_af = adl_af;
		this.activity = (Activity) serviceTransaction.getContext();
		
		social_Binding = new ST_Social_Binding(serviceTransaction.service_Amf);
	}

	@Override
	public void onClick(View v) {

		if (IndexUIFunc.Log_Type == 2) { //9C 版
			add_9c();
			
		} else if (IndexUIFunc.Log_Type == 1) { //OF 版
			add_of();
			
		} else if (IndexUIFunc.Log_Type == 3) { //独立版
			add_binding();
		}

		// 记录待添加数量并清空选择
		adl_af.addfriend_size_flag = adl_af.add_map.size();
		adl_af.add_map.clear();
	}

	private void add_binding() {
		//绑定添加好友的方式
		Set<String> set;

		// An empty map sends no request, so no answer will ever raise the counter, and the stored
		// count becomes 0.
		if (adl_af.add_map.size() > 0) {
			set = adl_af.add_map.keySet();
			// 遍历添加好友
			for (Iterator it = set.iterator(); it.hasNext();) {
				// In this mode each map value must implement IHaveSN, and its SN is the ID sent to
				// addFriend.
				IHaveSN bindingUser = adl_af.add_map.get(it.next());
				social_Binding.addFriend(serviceTransaction.getCurrUserID(), bindingUser.getSN(), new IActionInAsynchronous.IOnDone<Vo_ServicePlayer>() {
					@Override
					public void onDone(Vo_ServicePlayer obj) {
						// Every answer is counted, a refused add (null) and a failure too.
						adl_af.addfriend_size_flag_deputy++;
						if (obj != null) {
							Vo_friend friend = Service_Player4Binding.getFriendVo_Binding(obj.userName, obj.userId);
							// A successful add appends the friend straight to the current player's
							// friends list, before any view refresh.
							serviceTransaction.service_Player.getVo().friends.add(friend);
						}
						if (adl_af.addfriend_size_flag_deputy == adl_af.addfriend_size_flag) {
							// Runs once, when the last expected add has finished. With 3
							// selected, it runs on the third answer.
							adl_af.refreshView();
						}
					}

					@Override
					public void onFail(Exception exception) {
						// A failure is passed on as a null answer, so it still counts toward the
						// total without adding a friend.
						onDone(null);
					}
				});
			}

			// Shown as soon as the requests are sent, not when they finish.
			US_Toast.makeText(activity, R.string.gaming_f_addfriend_ing, Toast.LENGTH_SHORT).show();
		} else {
			US_Toast.makeText(activity, R.string.gaming_f_addfriend_choose_search, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void add_of() {
		// OF 添加方式
		Set<String> set;
		com.openfeint.api.resource.User user;
		if (adl_af.add_map.size() > 0) {
			set = adl_af.add_map.keySet();

			// 遍历添加好友
			for (Iterator it = set.iterator(); it.hasNext();) {
				// In this mode the map values must be OpenFeint User objects, or the cast throws a
				// ClassCastException.
				user = (com.openfeint.api.resource.User) adl_af.add_map.get(it.next());
				// 判断是否该玩家是否在好友列表中存在
				adl_af.findAndAddFriend_OF(user, serviceTransaction, activity);
			}

			US_Toast.makeText(activity, R.string.gaming_f_addfriend_ing, Toast.LENGTH_SHORT).show();
		} else {
			US_Toast.makeText(activity, R.string.gaming_f_addfriend_choose_search, Toast.LENGTH_SHORT).show();
		}
	}
	
	// 9C 添加好友方式
	private void add_9c() {
		// 9C 添加方式
		Set<String> set;
		cn.obvorix.api.resource.User user;
		if (adl_af.add_map.size() > 0) {
			set = adl_af.add_map.keySet();
			// 遍历添加好友
			for (Iterator it = set.iterator(); it.hasNext();) {
				// In this mode the map values must be this API's User type, or the cast throws a
				// ClassCastException.
				user = (cn.obvorix.api.resource.User) adl_af.add_map.get(it.next());
				// 判断是否该玩家是否在好友列表中存在
				adl_af.findAndAddFriend_OFThe9(user, serviceTransaction, activity);
			}

			US_Toast.makeText(activity, R.string.gaming_f_addfriend_ing, Toast.LENGTH_SHORT).show();
		} else {
			US_Toast.makeText(activity, R.string.gaming_f_addfriend_choose_search, Toast.LENGTH_SHORT).show();
		}
	}
}
