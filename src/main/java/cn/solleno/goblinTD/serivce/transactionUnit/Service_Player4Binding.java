/*
 * Player service whose identity comes from a BindingUser passed in at construction. Friends are
 * loaded asynchronously through ST_Social_Binding, keyed by the device-derived player id, and each
 * result becomes a Vo_friend that wraps a BindingUser. BindingUser supplies the display name
 * through toString and the id through getSN, which the base class uses as worker name and uid.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.Service_Item;
import cn.solleno.goblinTD.serivce.trans.ST_Social_Binding;
import cn.solleno.goblinTD.serivce.transactionUnit.player.IListner_OnUserPhotoLoaded;
import cn.solleno.goblinTD.vo.Vo_ServicePlayer;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.elromex.common.sns.IHaveSN;
import cn.elromex.common.thread.IActionInAsynchronous;

import java.util.List;

public class Service_Player4Binding extends Service_Player {

	private BindingUser currUser = null;

	/**
	 * user must be a BindingUser or the cast throws ClassCastException.
	 */
	public Service_Player4Binding(Context context, Service_Item itemSerivce,
			Service_Hero heroSerivce, Service_Conf service_Conf,
			Service_Amf amfSerivce, Service_Clock service_Clock,
			IListner_OnUserPhotoLoaded listner_OnVoFilled,
			Object user) {
		super(context, itemSerivce, heroSerivce, service_Conf, amfSerivce,
				service_Clock, listner_OnVoFilled);
		this.currUser = (BindingUser) user;
	}

	/**
	 * Clears friends before the asynchronous request, and userInfo is set at once, before the
	 * callback fills the list. A null result or a failure leaves the list empty.
	 */
	@Override
	protected void loadUserInfoOnOpenFeint(int friendLimit,
			IListner_OnUserPhotoLoaded listner_OnVoFilled) {
		vo_Player.friends.clear();
		ST_Social_Binding social_Binding = new ST_Social_Binding(amfSerivce);
		social_Binding.getFriends(creatPlayerUID(context),
				new IActionInAsynchronous.IOnDone<List<Vo_ServicePlayer>>() {

					@Override
					public void onDone(List<Vo_ServicePlayer> obj) {
						if (obj == null) {
							return;
						}
						for (Vo_ServicePlayer vo_ServicePlayer : obj) {
							Vo_friend friend = getFriendVo_Binding(
									vo_ServicePlayer.userName,
									vo_ServicePlayer.userId);
							vo_Player.friends.add(friend);
						}
					}

					@Override
					public void onFail(Exception e) {
					}
				});
		vo_Player.userInfo = currUser;

	}

	/**
	 * Every friend built here gets wLevel 15, the level the base class copies into workers hired
	 * from friends.
	 */
	public static Vo_friend getFriendVo_Binding(final String userName,
			final String userId) {
		Vo_friend friend = new Vo_friend();
		friend.wLevel = 15;
		friend.ofUser = new BindingUser(userName, userId);
		return friend;
	}



	public static class BindingUser implements IHaveSN {
		private static final String PLAYER_S = "Player %s";
		private String userName = null;
		String userID = null;

		public BindingUser(String userName, String userID) {
			this.userName = userName;
			this.userID = userID;
		}

		@Override
		public String toString() {
			String usernameTmp = getViewUserName(userName);

			return usernameTmp;
		}

		/**
		 * Names of 15 or more characters are cut to everything after the first 8 and shown as
		 * "Player %s". A 20-character name keeps its last 12 characters, while a 14-character name
		 * is shown unchanged.
		 */
		public static String getViewUserName(String userIDOrName) {
			String usernameTmp = userIDOrName;
			if (usernameTmp.length() >= 15) {
				usernameTmp = String
						.format(PLAYER_S,
								usernameTmp.substring(8));
			}
			return usernameTmp;
		}

		/**
		 * Returns the raw id, which the base class compares when looking up friends and uses as
		 * the uid of workers hired from them.
		 */
		@Override
		public String getSN() {
			return userID;
		}
	}

	@Override
	public Object getUserVo() {
		return currUser;
	}

	@Override
	public String getUserVo_Name() {
		return currUser.userName;
	}

	@Override
	public String getUserVo_ID() {
		return currUser.userID;
	}
}
