/*
 * Handles the friend list result by taking at most friendLimit users from the front of the list.
 * It fetches their levels from the archive web service in one batch and appends a Vo_friend per
 * user to the player's friends. It then links friend-type workers to friends by user id and passes
 * the player to the listener. Users missing from the level lookup get level 1, as do all users
 * when the lookup throws. Any other exception in the callback is printed, and the listener is then
 * not called.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.player;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;

import com.openfeint.api.resource.User;

import java.util.HashMap;
import java.util.List;

/**
 * 获取在线好友相关事件
 */
public class Event_GetFriendsCB extends User.GetFriendsCB {
	private Vo_Player vo_Player = null;
	private int friendLimit = 0;
	private Service_Amf service_Amf = null;
	private IListner_OnUserPhotoLoaded listner_OnVoFilled = null;

	public Event_GetFriendsCB(Vo_Player vo_Player, int friendLimit,
			Service_Amf service_Amf,
			IListner_OnUserPhotoLoaded listner_OnVoFilled) {
		this.vo_Player = vo_Player;
		this.friendLimit = friendLimit;
		this.listner_OnVoFilled = listner_OnVoFilled;
		this.service_Amf = service_Amf;
	}

	@Override
	public void onSuccess(List<User> friends) {
		try {
			int len;
			// len is the smaller of the two, so a limit of 10 with 4 friends gives 4 and a limit
			// of 3 gives 3.
			if (friendLimit > friends.size()) {
				len = friends.size();
			} else {
				len = friendLimit;
			}

			HashMap<String, Integer> data = getLevels(friends, len);

			int wlevel = 1;
			for (int i = 0; i < len; i++) {
				User friend = friends.get(i);
				Integer d = data.get(friend.userID());
				// The level map is keyed by userID, so an id the service did not return falls back
				// to level 1.
				wlevel = d != null ? d.intValue() : 1;

				Vo_friend vo_friend = getFriendVo(friend, wlevel);
				vo_Player.friends.add(vo_friend);
			}
			// The relinking runs over the whole friends list, so entries added before this call
			// are matched again.
			fillWorkers();
			if (listner_OnVoFilled != null) {
				listner_OnVoFilled.onVoFilled(vo_Player);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fillWorkers() {
		for (Vo_Worker worker : vo_Player.workers) {
			for (Vo_friend friend : vo_Player.friends) {
				if (worker.type == Vo_Worker.Type_Friend
						&& worker.uid.compareTo(((User) friend.ofUser).userID()) == 0) {
					worker.friend = friend;
					worker.wLevel = friend.wLevel;// 同步工人等级
				}
			}
		}
	}

	private Vo_friend getFriendVo(User friend, int wlevel) throws Exception {
		Vo_friend vo_friend = new Vo_friend();
		vo_friend.ofUser = friend;
		vo_friend.wLevel = wlevel;
		return vo_friend;
	}

	private HashMap<String, Integer> getLevels(List<User> friends, int len) {
		try {
			String[] ids = new String[len];
			for (int i = 0; i < len; i++) {
				User friend = friends.get(i);
				ids[i] = friend.userID();
			}
			HashMap<String, Integer> data = service_Amf
					.getArchiveWebService().getUserLevel(ids);
			return data;
		} catch (Exception e) {
			return new HashMap<String, Integer>();
		}

	}

}
