/*
 * Social service contract covering per-map leaderboards and friends. Leaderboard calls fetch
 * entries by map and ranking or by user and map, and submit a score with extra text and save
 * bytes. Friend calls add friends automatically by tribe, fetch, add and search players, and page
 * through high-level or active users.
 */
package cn.elromex.amf;

import cn.solleno.goblinTD.vo.Vo_ServicePlayer;
import cn.solleno.goblinTD.vo.Vo_UserLB;

import java.util.List;

public interface ISocial{
  public List<Vo_UserLB> getLBByMapIdAndPreviousRanking(String mapId, int leastRanking);
  public Vo_UserLB getLBByUserIdAndmapId(String userId, String mapId);
  public int submitLB(String userId,String mapId, long score, String extra, byte[] saveData);//提交自己 游戏的 玩家ID 和  排名
  
  public boolean autoAddFriends(String u_userId, int tribe);
  public List<Vo_ServicePlayer> getFriends(String u_userId);
  public Vo_ServicePlayer addFriend(String u_userId, String f_userId);
  public List<Vo_ServicePlayer> SearchPlayer(String keyword, String userId, int count);
  public boolean autoAddFriends_Aktiv(String u_userId, int tribe);
  public List<Vo_ServicePlayer> getUserOfHighLevel(int start, int count) throws Exception;
  public List<Vo_ServicePlayer> getUserOfAktiv(int start, int count) throws Exception;
}
