/*
 * Gives callback-based access to the social service's player, friend and leaderboard calls. Each
 * public method wraps one Service_Social call in an anonymous IActionInAsynchronous whose action()
 * makes that call. It then starts the wrapper with actionInThread, and the result goes to the
 * iOnDone passed to the wrapper's constructor, so no method returns data directly. Parameters are
 * final so the anonymous classes can capture them. Every request uses the one Service_Social built
 * from the Amf service given to the constructor.
 */
package cn.solleno.goblinTD.serivce.trans;

import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Social;
import cn.solleno.goblinTD.vo.Vo_ServicePlayer;
import cn.solleno.goblinTD.vo.Vo_UserLB;
import cn.elromex.common.thread.IActionInAsynchronous;

import java.util.List;

public class ST_Social_Binding {
	/**
	 * Created once in the constructor and shared by every request this object starts.
	 */
	private Service_Social service_social=null;

	public ST_Social_Binding(Service_Amf service_Amf) 
	{
		service_social=new Service_Social(service_Amf);
	}
	
	/**
	 * Requests a page of high-level players; start and size reach the service unchanged.
	 */
	public void getUserNameOfHighLevel(final int start
			,final int size
			,IActionInAsynchronous.IOnDone<List<Vo_ServicePlayer>>iOnDone) throws Exception
	{
		IActionInAsynchronous<List<Vo_ServicePlayer>>actionInAsynchronous=
				new IActionInAsynchronous<List<Vo_ServicePlayer>>(iOnDone) 
		{

			@Override
			protected List<Vo_ServicePlayer> action() throws Exception {
				return service_social.getUserOfHighLevel(start, size);
				
			}
		};
		actionInAsynchronous.actionInThread();
	}


	/**
	 * Same paging request as getUserNameOfHighLevel, but against getUserOfAktiv.
	 */
	public void getUserNameOfAktiv(final int start
			,final int size
			,IActionInAsynchronous.IOnDone<List<Vo_ServicePlayer>>iOnDone) throws Exception
	{
		IActionInAsynchronous<List<Vo_ServicePlayer>>actionInAsynchronous=
				new IActionInAsynchronous<List<Vo_ServicePlayer>>(iOnDone) 
		{

			@Override
			protected List<Vo_ServicePlayer> action() throws Exception {
				return service_social.getUserOfAktiv(start, size);
				
			}
		};
		actionInAsynchronous.actionInThread();
	}
	
	
	/**
	 * 根据关key，获得相关玩家信息
	 * @param userID
	 * @param userName
	 * @param count
	 * @param iOnDone
	 */
	public void SearchPlayer(final String userID,final String userName,final int count
			,IActionInAsynchronous.IOnDone<List<Vo_ServicePlayer>> iOnDone)
	{
			IActionInAsynchronous<List<Vo_ServicePlayer>>actionInAsynchronous=
				new IActionInAsynchronous<List<Vo_ServicePlayer>>(iOnDone) 
			{
				@Override
				protected List<Vo_ServicePlayer> action() throws Exception {
					// userID, userName and count are handed to the service exactly as given; this
					// wrapper checks none of them.
					return service_social.SearchPlayer(userID, userName, count);
				}
			};
			actionInAsynchronous.actionInThread();
	}


	/**
	 * 要添加的好友的ID，我的ID
	 * @param target_playerId
	 * @param playerId
	 */
	public void addFriend(final String target_playerId
			,final String playerId
			,IActionInAsynchronous.IOnDone<Vo_ServicePlayer>iOnDone) 
	{
		IActionInAsynchronous<Vo_ServicePlayer>actionInAsynchronous=
			new IActionInAsynchronous<Vo_ServicePlayer>(iOnDone) 
		{
			@Override
			protected Vo_ServicePlayer action() throws Exception {
				return service_social.addFriend(target_playerId, playerId);
			}
		};
		actionInAsynchronous.actionInThread();
	}
	
	
	
	/**
	 * 自动添加好友
	 * @param playerId
	 */
	public void autoAddFriends(final String playerId,final int friendsNum,IActionInAsynchronous.IOnDone<Boolean>iOnDone) 
	{
		IActionInAsynchronous<Boolean>actionInAsynchronous=
			new IActionInAsynchronous<Boolean>(iOnDone) 
		{
			@Override
			protected Boolean action() throws Exception {
				// friendsNum is passed straight through, and the Boolean the service returns
				// reaches iOnDone unchanged.
				return service_social.autoAddFriends(playerId, friendsNum);
			}
		};
		actionInAsynchronous.actionInThread();
	}
	
	

	/**
	 * 自动添加好友
	 * @param playerId
	 */
	public void autoAddFriends_Aktiv(final String playerId
			,final int friendsNum
			,IActionInAsynchronous.IOnDone<Boolean>iOnDone) 
	{
		IActionInAsynchronous<Boolean>actionInAsynchronous=
			new IActionInAsynchronous<Boolean>(iOnDone) 
		{
			@Override
			protected Boolean action() throws Exception {
				return service_social.autoAddFriends_Aktiv(playerId, friendsNum);
			}
		};
		actionInAsynchronous.actionInThread();
	}
	


	/**
	 * 获得好友列表
	 * @param userid
	 * @param iOnDone
	 */
	public void getFriends(final String userid
			,IActionInAsynchronous.IOnDone<List<Vo_ServicePlayer>>iOnDone)
	{
		IActionInAsynchronous<List<Vo_ServicePlayer>>actionInAsynchronous=
			new IActionInAsynchronous<List<Vo_ServicePlayer>>(iOnDone) 
		{
			@Override
			protected List<Vo_ServicePlayer> action() throws Exception {
				return service_social.getFriends(userid);
			}
		};
		actionInAsynchronous.actionInThread();
	}
	
	

	/**
	 * 提交排行榜
	 * @param lbId
	 * @param userId
	 * @param achievement
	 * @param a_Description
	 * @param achievement_byte
	 * @param iOnDone
	 */
	public void submitLB(final String lbId
			,final String userId
			,final long achievement
			,final String a_Description
			,final byte[] achievement_byte
			,IActionInAsynchronous.IOnDone<Integer>iOnDone) 
	{
		IActionInAsynchronous<Integer>actionInAsynchronous=
			new IActionInAsynchronous<Integer>(iOnDone) 
		{
			@Override
			protected Integer action() throws Exception {
				// achievement is the numeric score and achievement_byte is optional extra data.
				// ST_OF's challenge-board submits pass bytes here, while its other submits pass
				// null.
				return service_social.submitLB(
						lbId
						, userId
						, achievement
						,a_Description
						,achievement_byte
						);
			}
		};
		actionInAsynchronous.actionInThread();
	}
	
	

	/**
	 * 获得玩家在指定排行榜的成绩
	 * @param userId
	 * @param lbId
	 * @param iOnDone
	 */
	public void getLBByUserIdAndmapId(final String userId
			,final String lbId
			,IActionInAsynchronous.IOnDone<Vo_UserLB>iOnDone) 
	{
		IActionInAsynchronous<Vo_UserLB>actionInAsynchronous=
			new IActionInAsynchronous<Vo_UserLB>(iOnDone) 
		{
			@Override
			protected Vo_UserLB action() throws Exception {
				// ST_OF calls this with the untranslated leaderboard ID as a string and an
				// Event_IOnDoneBinding or Event_IOnDoneBinding_Result callback for the Vo_UserLB
				// result.
				return service_social.getLBByUserIdAndmapId(
						userId
						,lbId);
			}
		};
		actionInAsynchronous.actionInThread();
	}
	
	/**
	 * 根据排行榜ID和之前的排名获得排行榜列表
	 * @param lbId
	 * @param previousRanking
	 * @param iOnDone
	 */
	public void getLBByMapIdAndPreviousRanking(final String lbId
			,final int previousRanking
			,IActionInAsynchronous.IOnDone<List<Vo_UserLB>>iOnDone) 
	{
		IActionInAsynchronous<List<Vo_UserLB>>actionInAsynchronous=
			new IActionInAsynchronous<List<Vo_UserLB>>(iOnDone) 
		{
			@Override
			protected List<Vo_UserLB> action() throws Exception {
				// Returns a list of Vo_UserLB entries, with lbId and previousRanking passed to the
				// service unchanged.
				return service_social.getLBByMapIdAndPreviousRanking(
						lbId
						,previousRanking);
			}
		};
		actionInAsynchronous.actionInThread();
	}



}
