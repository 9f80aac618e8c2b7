/*
 * Submits scores to leaderboards and unlocks achievements through two parallel client APIs, one
 * overload per API, each building its resource from the decimal string of an int ID and handing
 * the given callback to the submit or unlock call. Any exception in those calls is printed and not
 * rethrown. Nested classes hold int IDs in per-channel tables. A static initializer pairs
 * same-named fields of the OF tables and The9 tables by reflection, giving two maps from an OF ID
 * to a The9 ID.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import cn.obvorix.api.resource.Leaderboard;
import cn.obvorix.api.resource.Score;

import com.openfeint.api.resource.Achievement;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * OF排行信息
 * 
 */
public class Service_Achievements {
		
	/**
	 * 提交score到排行榜
	 * 
	 * @param resourceID 排行榜ID
	 * @param value score值
	 * @param displayText score文本
	 * @param blob BLOB
	 * @param submitToCB 提交到的回调函数
	 */
	public void toLeaderboard(int resourceID, long value, String displayText, byte[] blob, Score.SubmitToCB submitToCB) {
		// Any exception thrown while building or submitting the score is printed and swallowed, so
		// the caller gets neither an exception nor a return value from this method.
		try {
			Score score = new Score(value, displayText);
			// The blob is assigned only when non-null, so a null argument leaves whatever value
			// the Score constructor set.
			if (blob != null) {
				score.blob = blob;
			}
			// The leaderboard is addressed by the decimal string of the int ID, e.g. 726517
			// becomes "726517". The ID is used as passed, with no lookup in the maps built below.
			Leaderboard LB = new Leaderboard(Integer.toString(resourceID));
			score.submitTo(LB, submitToCB);	//提交		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//提交score到排行榜（com.openfeint版本）
	public void toLeaderboard(int resourceID, long value, String displayText, byte[] blob, com.openfeint.api.resource.Score.SubmitToCB submitToCB) {
		try {
			com.openfeint.api.resource.Score score = new com.openfeint.api.resource.Score(value, displayText);
			if (blob != null) {
				score.blob = blob;
			}
			com.openfeint.api.resource.Leaderboard LB = new com.openfeint.api.resource.Leaderboard(Integer.toString(resourceID));
			score.submitTo(LB, submitToCB);	//提交		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解锁成就
	 * 
	 * @param resourceID 成就ID
	 * @param unlockCB 解锁回调函数
	 */
	public void unlockAchievements(int resourceID, Achievement.UnlockCB unlockCB) {
		try {
			// The achievement is addressed by the decimal string of resourceID. Exceptions from
			// construction or unlock are printed and not rethrown.
			Achievement ach = new Achievement(Integer.toString(resourceID));
			ach.unlock(unlockCB);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//解锁成就（cn.openfeint版本）
	public void unlockAchievements(int resourceID, cn.obvorix.api.resource.Achievement.UnlockCB unlockCB) {
		try {
			cn.obvorix.api.resource.Achievement ach = new cn.obvorix.api.resource.Achievement(Integer.toString(resourceID));
			ach.unlock(unlockCB);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * OF 排行榜ID（备份）
	 *
	 */
	public static class LeaderboardsID_OF{ 
		/**
		 * In this table every field holds the number in its own name, so each key of the maps
		 * built below equals that number.
		 */
		public static int ID_726517 	= 726517;
		public static int ID_726527 	= 726527;	
		public static int ID_726537 	= 726537;	
		public static int ID_726577 	= 726577;	
		
		public static int ID_726567 	= 726567;
		public static int ID_726587 	= 726587;
		public static int ID_726597 	= 726597;
		public static int ID_726607 	= 726607;
		
		public static int ID_810276 	= 810276;
		public static int ID_810286 	= 810286;
		public static int ID_810296 	= 810296;
		public static int ID_810306 	= 810306;
		
		public static int ID_810316 	= 810316;
		public static int ID_810326 	= 810326;
		
		public static int ID_909277 	= 909277;
		public static int ID_922117 	= 922117;
		
		public static int ID_909257 	= 909257;
		public static int ID_909287 	= 909287;
	}
	
	/**
	 * 台湾 排行榜ID
	 * 
	 *
	 */
	public static class LeaderboardsID_The9{ 
		/**
		 * Each field shares its name with a field of LeaderboardsID_OF, and getMap pairs them by
		 * that name. For example, ID_726517 maps 726517 to 916950192.
		 */
		public static int ID_726517 	= 916950192;
		public static int ID_726527 	= 916950202;	
		public static int ID_726537 	= 916950212;	
		public static int ID_726577 	= 916950412;	
		
		public static int ID_726567 	= 916950422;
		public static int ID_726587 	= 916950432;
		public static int ID_726597 	= 916950442;
		public static int ID_726607 	= 916950452;
		
		public static int ID_810276 	= 916950962;
		public static int ID_810286 	= 916950972;
		public static int ID_810296 	= 916950982;
		public static int ID_810306 	= 916950992;
		
		public static int ID_810316 	= 916951002;
		public static int ID_810326 	= 916951012;
		
		public static int ID_909277 	= 916953462;
		public static int ID_922117 	= 916953882;
		
		public static int ID_909257 	= 916953452;
		public static int ID_909287 	= 916953472;
	}
	
	/**
	 * Binding 排行榜ID
	 * 
	 *
	 */
	public static class LeaderboardsID_Binding{ 
		/**
		 * Holds the same values as LeaderboardsID_The9, field for field.
		 */
		public static int ID_726517 	= 916950192;
		public static int ID_726527 	= 916950202;	
		public static int ID_726537 	= 916950212;	
		public static int ID_726577 	= 916950412;	
		
		public static int ID_726567 	= 916950422;
		public static int ID_726587 	= 916950432;
		public static int ID_726597 	= 916950442;
		public static int ID_726607 	= 916950452;
		
		public static int ID_810276 	= 916950962;
		public static int ID_810286 	= 916950972;
		public static int ID_810296 	= 916950982;
		public static int ID_810306 	= 916950992;
		
		public static int ID_810316 	= 916951002;
		public static int ID_810326 	= 916951012;
		
		public static int ID_909277 	= 916953462;
		public static int ID_922117 	= 916953882;
		
		public static int ID_909257 	= 916953452;
		public static int ID_909287 	= 916953472;
	}
	
	/**
	 * OF 成就ID（备份）
	 * 
	 *
	 */
	public static class AchievementsID_OF{	
		public static int ID_948732 	= 948732;	
		public static int ID_948742 	= 948742;
		public static int ID_948752 	= 948752;		
		public static int ID_948762 	= 948762;
		
		public static int ID_948772 	= 948772;
		public static int ID_948782 	= 948782;
		public static int ID_948792 	= 948792;
		public static int ID_948802 	= 948802;
		
		public static int ID_948812 	= 948812;
		public static int ID_948822 	= 948822;
		public static int ID_948832 	= 948832;
		public static int ID_948842 	= 948842;
		
		public static int ID_948852 	= 948852;
		public static int ID_948862 	= 948862;
		public static int ID_948872 	= 948872;
		public static int ID_948882 	= 948882;
		
		public static int ID_948892 	= 948892;
		public static int ID_948902 	= 948902;
		public static int ID_948912 	= 948912;
		public static int ID_948922 	= 948922;
		
		public static int ID_948932 	= 948932;
		public static int ID_948942 	= 948942;
		public static int ID_948952 	= 948952;		
		public static int ID_948962 	= 948962;
		
		public static int ID_952042 	= 952042;		
	}

	/**
	 * 台湾 成就ID
	 * 
	 *
	 */
	public static class AchievementsID_The9{	
		/**
		 * Paired by field name with AchievementsID_OF. ID_948912 here holds the same value as its
		 * OF counterpart, so the map sends 948912 to itself.
		 */
		public static int ID_948732 	= 1073551152;	
		public static int ID_948742 	= 1073551192;
		public static int ID_948752 	= 1073551202;		
		public static int ID_948762 	= 1073551212;
		
		public static int ID_948772 	= 1073551222;
		public static int ID_948782 	= 1073551232;
		public static int ID_948792 	= 1073551242;
		public static int ID_948802 	= 1073551252;
		
		public static int ID_948812 	= 1073551262;
		public static int ID_948822 	= 1073551272;
		public static int ID_948832 	= 1073551282;
		public static int ID_948842 	= 1073551292;
		
		public static int ID_948852 	= 1073551302;
		public static int ID_948862 	= 1073551312;
		public static int ID_948872 	= 1073551322;
		public static int ID_948882 	= 1073551332;
		
		public static int ID_948892 	= 1073551342;
		public static int ID_948902 	= 1073551352;
		public static int ID_948912 	= 948912;
		public static int ID_948922 	= 1073551362;
		
		public static int ID_948932 	= 1073551372;
		public static int ID_948942 	= 1073551382;
		public static int ID_948952 	= 1073551392;		
		public static int ID_948962 	= 1073551402;
		
		public static int ID_952042 	= 1073551412;		
	}
	
	/**
	 * 把OF的id替换成其他渠道的id
	 */
	public static HashMap<Integer, Integer> of2The9_map_LB = null;
	public static HashMap<Integer, Integer> of2The9_map_A = null;
	static{
		of2The9_map_LB = getMap(LeaderboardsID_OF.class, LeaderboardsID_The9.class);
		of2The9_map_A = getMap(AchievementsID_OF.class, AchievementsID_The9.class);
	}
	
	@SuppressWarnings("unchecked")
	private static HashMap<Integer, Integer> getMap(Class sc, Class ac) {
		HashMap<Integer, Integer> of2The9_map = new HashMap<Integer, Integer>();
		Field[] s_fields = sc.getFields();
		Field fieldThe9;
		
		// The try wraps the whole loop. If ac lacks a field named in sc, getField throws
		// NoSuchFieldException, the loop stops there, and the partly filled map is returned.
		try {
			// 按同名字段建立 OF id -> 渠道 id 的映射
			for(Field s_field : s_fields){
				fieldThe9 = ac.getField(s_field.getName());
				// If two fields of sc hold the same value, they collapse into one key and the last
				// one visited wins. getFields returns fields in no fixed order.
				of2The9_map.put(s_field.getInt(null), fieldThe9.getInt(null));
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return of2The9_map;
	}
}
