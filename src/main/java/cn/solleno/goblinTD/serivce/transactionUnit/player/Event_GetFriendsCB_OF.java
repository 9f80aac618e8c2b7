/*
 * Turns a fetched friend list into the player's friend entries. onSuccess clears the old entries
 * and sorts the users by gamer score, highest first. It keeps at most friendLimit of them as
 * Vo_friend entries with a score-based level, relinks friend-type workers to them by userID, then
 * notifies the listener. Public _out wrappers expose the level formula and entry building to other
 * callers. An exception is printed and skips the listener call.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;

import com.openfeint.api.resource.User;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Event_GetFriendsCB_OF extends User.GetFriendsCB {

	private Vo_Player vo_Player = null;
	private int friendLimit = 0;
	private Service_Amf service_Amf = null;
	private IListner_OnUserPhotoLoaded listner_OnVoFilled = null;
	
	
	public Event_GetFriendsCB_OF() {
		super();
	}

	public Event_GetFriendsCB_OF(Vo_Player vo_Player, int friendLimit, Service_Amf service_Amf, IListner_OnUserPhotoLoaded listner_OnVoFilled) {
		super();
		this.vo_Player = vo_Player;
		this.friendLimit = friendLimit;
		this.listner_OnVoFilled = listner_OnVoFilled;
		this.service_Amf = service_Amf;
	}

	@Override
	public void onSuccess(List<User> friends) {
		try{
			vo_Player.friends.clear();
			int len = 0;
			// len is the smaller of friendLimit and the list size. For example, a limit of 10 with
			// 4 friends gives 4, and a limit of 0 or less adds nobody.
			if (friendLimit > friends.size()) {
				len = friends.size();
			} else {
				len = friendLimit;
			}
			// Sorts the caller's list in place, descending by gamerScore, so the highest scorers
			// survive the limit.
			Collections.sort(friends, new Comparator<User>() {

				@Override
				public int compare(User object1, User object2) {
					return (object2.gamerScore - object1.gamerScore);
				}
			});
			
			for (int i = 0; i < len; i++) {
				User friend = friends.get(i);
				Integer wlevel = getwLevel(friend);
				Vo_friend vo_friend = getFriendVo(friend, wlevel);
				vo_Player.friends.add(vo_friend);
			}
			
			fillWorkers();
				
			if (listner_OnVoFilled != null) {						
				listner_OnVoFilled.onVoFilled(vo_Player);
			}
				
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	// one level per 12 gamer score points, capped at 20
	private Integer getwLevel(User friend) {
		// Example: score 30 gives 30/12+1 = 3. Score 240 gives 21, which is capped to 20.
		Integer wlevel = friend.gamerScore/12 + 1;
		
		return (wlevel<=20)?wlevel:20;
	}
	public Integer getwLevel_out(User friend) {
		return getwLevel(friend);
	}

	/**
	 * Looks up a level by userID in a prefetched map and falls back to 1 when the id is absent.
	 */
	private Integer getwLevel(HashMap<String, Integer> data, User friend) {
		Integer wlevel = data.get(friend.userID());
		return (wlevel != null) ? wlevel : 1;
	}
	
	private void fillWorkers(){
		for(Vo_Worker worker:vo_Player.workers){
			for(Vo_friend friend:vo_Player.friends){
				 
				if( worker.type == Vo_Worker.Type_Friend && worker.uid.compareTo(((User)friend.ofUser).userID()) == 0 ){
					worker.friend = friend;
					worker.wLevel = friend.wLevel;
				}
			}
		}
	}
	
	private Vo_friend getFriendVo(User friend, int wlevel) throws Exception{
		Vo_friend vo_friend = new Vo_friend();
		vo_friend.ofUser = friend;
		vo_friend.wLevel = wlevel;
		return vo_friend;
	}
	
	public Vo_friend getFriendVo_out(User friend, int wlevel) {
		Vo_friend friendVo = null;
		try {
			friendVo = getFriendVo(friend, wlevel);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return friendVo;
	}	
	
	/**
	 * Gathers the first len userIDs and asks the archive web service for their levels. Any
	 * exception, including len exceeding the list size, yields an empty map.
	 */
	private HashMap<String, Integer> getLevels(List<User> friends, int len){
		HashMap<String, Integer> map = null;
		try{
			 String[] ids = new String[len];
				
				for (int i = 0; i < len; i++) {
					User friend = friends.get(i);
					ids[i] = friend.userID();
				}
				HashMap<String, Integer> data = service_Amf.getArchiveWebService().getUserLevel(ids);
				return data;
		}catch (Exception e) {
			map = new HashMap<String, Integer>();
		}
		
		return map;
	}

}
