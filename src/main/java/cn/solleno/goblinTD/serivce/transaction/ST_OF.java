/*
 * Submits leaderboard scores and achievement unlocks through Service_Achievements, which uses the
 * OpenFeint API, reading its values from the clock, stage, archive and configuration services of
 * service_Transaction. Each leaderboard method builds a score and a display string, using a
 * localized format for the level, coin and tower-count boards. Each one passes an empty success
 * callback, and any exception is printed and swallowed. Achievements go through unlock, which
 * records a local flag first so each one is sent once. perfectCount picks at most one achievement
 * by comparing a count against four configured thresholds.
 */
package cn.solleno.goblinTD.serivce.transaction;

import android.content.Context;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Score;

import java.net.MalformedURLException;

/**
 * open feint服务统一入口
 */
public class ST_OF extends ST_Base {
	/**
	 * Shared callbacks whose success handlers do nothing, so the results of submissions are
	 * ignored.
	 */
	private Achievement.UnlockCB cUnlockCB = new Achievement.UnlockCB() {

		@Override
		public void onSuccess(boolean newUnlock) {
			
		}
	};
	
	private Score.SubmitToCB  cSubmitToCB = new Score.SubmitToCB() { 
	    public void onSuccess(boolean newHighScore) { 
	    	 
	    } 
	};

	public ST_OF(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}
	
	public ST_OF() throws MalformedURLException {
		super();
	}
	
	public static ST_OF getInstance(Service_Transaction serviceTransaction){
		return new ST_OF(serviceTransaction);
	}
	
	/**
	 * Returns null instead of throwing when the base constructor fails with MalformedURLException,
	 * so callers must check for null.
	 */
	public static ST_OF getInstance(){
		try {
			return new ST_OF();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 无尽较严
	 */
	public void LB_726517(){
		try {
			// Both the score and its label come from the clock service's GMT time.
			service_Transaction.service_Achievements.toLeaderboard(
					Service_Achievements.LeaderboardsID.ID_726517, 
					service_Transaction.service_Clock.getClockGmtTime(), 
					service_Transaction.service_Clock.getClockGmtTimeStr(),
					cSubmitToCB);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 通关较严
	 */
	public void LB_726527(){
		try {
			int level = service_Transaction.service_Stage.getVo().level;
			
			service_Transaction.service_Achievements.toLeaderboard(
					Service_Achievements.LeaderboardsID.ID_726527, 
					level,
					String.format(service_Transaction.getContext().getString(R.string.of_lb_level), level),
					cSubmitToCB);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 财力较严
	 */
	public void LB_726537(){
		try {
			// The score is the silverCoin value of the archived player.
			int money = service_Transaction.getArchive().mVo_Player.silverCoin;
			
			service_Transaction.service_Achievements.toLeaderboard(
					Service_Achievements.LeaderboardsID.ID_726537, 
					money,
					String.format(service_Transaction.getContext().getString(R.string.of_lb_money), money),
					cSubmitToCB);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}	
	
	/**	
	 * 好汉较严
	 * 怪物较严
	 * 堡垒较严
	 * 王者较严
	 * 圣主较严
	 */
	public void LB_7265XX(){
		try{
			// The tower count is taken for the current stage level, and that same level then
			// chooses the board below.
			int count = service_Transaction.getArchive().getTowerCount(service_Transaction.service_Stage.getVo().level);
			
			int id = 0;
			
			// Only levels 3, 5, 10, 13 and 15 map to a board; any other level submits with id 0.
			switch (service_Transaction.service_Stage.getVo().level) {
			case 3:
				id =  Service_Achievements.LeaderboardsID.ID_726577;
				break;
			case 5:
				id =  Service_Achievements.LeaderboardsID.ID_726567;
				break;
			case 10:
				id =  Service_Achievements.LeaderboardsID.ID_726587;
				break;
			case 13:
				id =  Service_Achievements.LeaderboardsID.ID_726597;
				break;
			case 15:
				id =  Service_Achievements.LeaderboardsID.ID_726607;
				break;
			}
			
			service_Transaction.service_Achievements.toLeaderboard(
					id, 
					count,
					String.format(service_Transaction.getContext().getString(R.string.of_lb_tcount), count),
					cSubmitToCB);
		 }catch (Exception e){
		      e.printStackTrace();
		 }
	}
	
	/**
	 * 解锁成就
	 * @param rid
	 */
	 public void unlock(int rid){
		 // The local setting keyed by the achievement id is set before the submission, so later
		 // calls do nothing even if that submission did not succeed.
		 if(!service_Transaction.service_Conf.getSettings(rid)){
			 service_Transaction.service_Conf.putSettings(rid, true);
			 service_Transaction.service_Achievements.unlockAchievements(rid, cUnlockCB);
		 }
	 }
	 
	
	/**
	 * 无双成就
	 * @param count
	 */
	 public void perfectCount(int count){
		 Context context = service_Transaction.getContext();
			
		 // Four thresholds are read from configuration and cast to int, which drops any fractional
		 // part.
		 int c1 = (int) service_Transaction.service_Conf.getParams(context, "APT", "1", "1", "P");
		 int c2 = (int) service_Transaction.service_Conf.getParams(context, "APT", "1", "2", "P");
		 int c3 = (int) service_Transaction.service_Conf.getParams(context, "APT", "1", "3", "P");
		 int c4 = (int) service_Transaction.service_Conf.getParams(context, "APT", "1", "4", "P");
		 
		 // The else-if chain unlocks at most one achievement: the first whose threshold the count
		 // strictly exceeds. With thresholds 10, 5, 3 and 1, a count of 7 unlocks only ID_948852,
		 // and a count equal to a threshold does not pass it.
		 if(count > c1) unlock(Service_Achievements.AchievementsID.ID_948842);
		 else
		 if(count > c2) unlock(Service_Achievements.AchievementsID.ID_948852);
		 else
		 if(count > c3) unlock(Service_Achievements.AchievementsID.ID_948862);
		 else
		 if(count > c4) unlock(Service_Achievements.AchievementsID.ID_948872);
		 
	}

}
