/*
 * Wraps the remote social web service for player rankings, player search, friend lists and
 * leaderboards. Each method checks its arguments locally, then asks the Amf service for an ISocial
 * proxy on that call and passes the arguments through unchanged. When a check fails, no remote
 * call is made and a sentinel comes back instead: null for lookups, false for the automatic friend
 * adds and -1 for leaderboard submission.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.vo.Vo_ServicePlayer;
import cn.solleno.goblinTD.vo.Vo_UserLB;
import cn.elromex.amf.ISocial;

import java.net.MalformedURLException;
import java.util.List;

public class Service_Social {
	/**
	 * Source of the ISocial proxy; no proxy is cached, so every call goes through
	 * getSocialWebService again.
	 */
	private Service_Amf service_Amf = null;

	public Service_Social(Service_Amf service_Amf) {
		this.service_Amf = service_Amf;
	}

	public List<Vo_ServicePlayer> getUserOfHighLevel(int start, int size)
			throws Exception {
		List<Vo_ServicePlayer> list = null;
		// A negative start or a size below 1 skips the remote call and returns null, not an empty
		// list.
		if (start >= 0 && size >= 1) {
			ISocial isocial = service_Amf.getSocialWebService();
			list = isocial.getUserOfHighLevel(start, size);
		}

		return list;
	}

	public List<Vo_ServicePlayer> getUserOfAktiv(int start, int size)
			throws Exception {
		List<Vo_ServicePlayer> list = null;
		if (start >= 0 && size >= 1) {
			ISocial isocial = service_Amf.getSocialWebService();
			list = isocial.getUserOfAktiv(start, size);
		}

		return list;
	}

	public List<Vo_ServicePlayer> SearchPlayer(String playerID,
			String userName, int size) throws Exception {
		List<Vo_ServicePlayer> list = null;
		// Both identifiers must be non-null and at least one result must be requested, otherwise
		// null is returned.
		if (playerID != null && userName != null && size >= 1) {
			ISocial isocial = service_Amf.getSocialWebService();
			list = isocial.SearchPlayer(playerID, userName, size);
		}

		return list;
	}

	public Vo_ServicePlayer addFriend(String target_playerId, String playerId)
			throws Exception {
		Vo_ServicePlayer player = null;
		// Adding oneself is rejected: equal ids give compareTo 0, so null is returned without
		// calling the service.
		if (target_playerId != null && playerId != null
				&& target_playerId.compareTo(playerId) != 0) {
			ISocial isocial = service_Amf.getSocialWebService();
			player = isocial.addFriend(target_playerId, playerId);
		}
		return player;
	}

	public boolean autoAddFriends(String playerId, int friendsNum)
			throws Exception {
		// Returns false both when the arguments are rejected here and when the remote call reports
		// false.
		boolean z = false;
		if (playerId != null && friendsNum >= 1) {
			ISocial isocial = service_Amf.getSocialWebService();
			z = isocial.autoAddFriends(playerId, friendsNum);
		}
		return z;
	}

	public List<Vo_ServicePlayer> getFriends(String userid) throws Exception {
		List<Vo_ServicePlayer> list = null;
		// A null user id yields null; any other id, even an empty one, is sent to the service.
		if (userid == null) {
			list = null;
		} else {
			ISocial isocial = service_Amf.getSocialWebService();
			list = isocial.getFriends(userid);
		}
		return list;
	}

	public int submitLB(String lbId, String userId, long achievement,
			String a_Description, byte[] achievement_byte) throws Exception {
		// -1 marks a submission that was not sent because the leaderboard or user id was null;
		// otherwise the service's own result is returned.
		int i = -1;
		if (lbId != null && userId != null) {
			ISocial isocial = service_Amf.getSocialWebService();
			i = isocial.submitLB(lbId, userId, achievement, a_Description, achievement_byte);
		}
		return i;
	}

	public Vo_UserLB getLBByUserIdAndmapId(String userId, String lbId)
			throws Exception {
		Vo_UserLB lb = null;
		if (userId != null && lbId != null) {
			ISocial isocial = service_Amf.getSocialWebService();
			lb = isocial.getLBByUserIdAndmapId(userId, lbId);
		}
		return lb;
	}

	public List<Vo_UserLB> getLBByMapIdAndPreviousRanking(String lbId,
			int previousRanking) throws Exception {
		List<Vo_UserLB> list = null;
		// Rankings below 1 are rejected and return null.
		if (lbId != null && previousRanking >= 1) {
			ISocial isocial = service_Amf.getSocialWebService();
			list = isocial.getLBByMapIdAndPreviousRanking(lbId,
					previousRanking);
		}

		return list;
	}

	/**
	 * Only MalformedURLException is declared here, so neither the proxy lookup nor this remote
	 * method can throw any other checked exception.
	 */
	public boolean autoAddFriends_Aktiv(String playerId, int friendsNum)
			throws MalformedURLException {
		boolean z = false;
		if (playerId != null && friendsNum >= 1) {
			ISocial isocial = service_Amf.getSocialWebService();
			z = isocial.autoAddFriends_Aktiv(playerId, friendsNum);
		}
		return z;
	}
}
