/*
 * A waiting task that turns a list of user names, strlist, into candidate friends for
 * ADL_AddFriend. stopProgress reads state: null does nothing, false shows a network error toast,
 * and true picks a builder by IndexUIFunc.Log_Type. Each builder wraps every name in a Vo_friend
 * with the user type for that login, skips names already in the player's friends list, adds the
 * rest to adl_af.friend_lists and then calls friendListShow. The friend check compares string
 * forms, and an existing match is never removed.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.runnable;

import android.app.Activity;

import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Player4Binding;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_AddFriend;
import cn.solleno.goblinTD.ui.subassembly.tool.Waiting_Tool;
import cn.solleno.goblinTD.vo.Vo_friend;

import com.openfeint.api.resource.User;

import java.util.List;

public class ADL_init_Waiting_Tool extends Waiting_Tool{

	private Service_Transaction service_Transaction = null;
	private Activity activity = null;
	private ADL_AddFriend adl_af = null;
	private int friend_start = 0;
	private int friend_size = 20;
	private Boolean state = null;
	private List<String> strlist= null;
	
	public ADL_init_Waiting_Tool(ADL_AddFriend adl_af,Service_Transaction st) {
		super(st.getContext());
		this.service_Transaction = st;
		this.activity = (Activity) st.getContext();
		this.adl_af = adl_af;
	}

	@Override
	public void runProgress() {
		
	}

	@Override
	public void stopProgress() {
		if(state!=null){
			if(state){
				// Log_Type values 2, 1 and 3 select the 9c, OpenFeint and binding builders. Any
				// other value leaves the list unchanged.
				if(IndexUIFunc.Log_Type==2){
					onStop_The9();
				}else if(IndexUIFunc.Log_Type==1){
					onStop_OF();
				}else if(IndexUIFunc.Log_Type==3){
					onStop_Binding();
				}
			}else{
				US_Toast.makeText(service_Transaction.getContext(), R.string.auction_view_atAuction_network_error, 0).show();
			}
		}
	}

	private void onStop_Binding(){
		if(strlist!=null){
			// Example: with strlist [a, b] and an existing friend a, only b is added. A name
			// repeated in strlist is added each time, because only the player's friends are
			// checked.
			for (int i = 0; i < strlist.size(); i++) {
				Vo_friend  vo = new Vo_friend();
				// The binding user is built from the name and an empty second argument.
				vo.ofUser = new Service_Player4Binding.BindingUser(strlist.get(i),"");
				boolean haveFriend = false;
				for (int j = 0; j < service_Transaction.service_Player.getVo().friends.size(); j++) {
					// For binding, both sides are compared by the user object's toString.
					if(service_Transaction.service_Player.getVo().friends.get(j).ofUser.toString().compareTo(vo.ofUser.toString())==0){
						haveFriend = true;
					}
				}
				if(!haveFriend){
					adl_af.friend_lists.add(vo);
				}
			}
			// The list is shown even when no new names were added.
			adl_af.friendListShow(activity);
		}
	}
	
	private void onStop_OF(){
		if(strlist!=null){
			for (int i = 0; i < strlist.size(); i++) {
				Vo_friend  vo = new Vo_friend();
				User user = new User();
				user.name = strlist.get(i);
				vo.ofUser = user;
				boolean haveFriend = false;
				for (int j = 0; j < service_Transaction.service_Player.getVo().friends.size(); j++) {
					// For OpenFeint users, the existing friend's toString is compared with the
					// bare name.
					if(service_Transaction.service_Player.getVo().friends.get(j).ofUser.toString().compareTo(user.name)==0){
						haveFriend = true;
					}
				}
				if(!haveFriend){
					adl_af.friend_lists.add(vo);
				}
			}
			adl_af.friendListShow(activity);
		}
	}
	private void onStop_The9(){
		if(strlist!=null){
			for (int i = 0; i < strlist.size(); i++) {
				Vo_friend  vo = new Vo_friend();
				cn.obvorix.api.resource.User user = new cn.obvorix.api.resource.User();
				user.name = strlist.get(i);
				vo.ofUser = user;
				boolean haveFriend = false;
				for (int j = 0; j < service_Transaction.service_Player.getVo().friends.size(); j++) {
					// For the cn.obvorix user type, the existing friend's toString is also
					// compared with the bare name.
					if(service_Transaction.service_Player.getVo().friends.get(j).ofUser.toString().compareTo(user.name)==0){
						haveFriend = true;
					}
				}
				if(!haveFriend){
					adl_af.friend_lists.add(vo);
				}
			}
			adl_af.friendListShow(activity);
		}
		
	}
}
