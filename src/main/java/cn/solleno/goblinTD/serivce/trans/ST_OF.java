/*
 * Sends leaderboard scores and achievement unlocks to whichever score service the current user
 * type selects, and asks those services for the player's stored challenge score. Public LB_
 * methods gather values from the stage, enemy-wave, archive and clock services of the inherited
 * service_Transaction. They build a label from a string resource and pass both to toLeaderboard,
 * which routes by user type: 1 and 2 go through service_Achievements (2 after translating the ID
 * with of2The9_map_LB), and 3 goes through ST_Social_Binding. unlock and perfectCount guard
 * achievement unlocks with a per-ID settings flag. The two dialog methods only start score
 * lookups, and the Event_ callback objects handle the answers.
 */
package cn.solleno.goblinTD.serivce.trans;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetUserScore_OF;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetUserScore_Result_OF;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetUserScore_Result_The9;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_GetUserScore_The9;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_IOnDoneBinding;
import cn.solleno.goblinTD.serivce.transactionUnit.player.Event_IOnDoneBinding_Result;
import cn.obvorix.api.resource.Leaderboard;
import cn.obvorix.api.resource.User;
import cn.elromex.common.thread.IActionInAsynchronous;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Score;

import java.net.MalformedURLException;

public class ST_OF extends ST_Base{
	
	/**
	 * Social-service client, used only on the user type 3 paths; each constructor builds it from
	 * service_Amf.
	 */
	private ST_Social_Binding social_Binding=null;
    /**
     * Reads the inherited service_Transaction right after super(), so it relies on the base
     * no-argument constructor leaving that field set.
     */
    public ST_OF() throws MalformedURLException {
		super();
		social_Binding=new ST_Social_Binding(service_Transaction.service_Amf);
	}   

    
    public ST_OF(Service_Transaction st){
    	super(st);
    	social_Binding=new ST_Social_Binding(st.service_Amf);
    }
    
    /**
     * Builds a new instance on every call; nothing is cached between calls.
     */
    public static ST_OF getInstance(Service_Transaction st){
    	return new ST_OF(st);
    }
    
    
    /**
     * Returns null, after printing the stack trace, when the constructor throws
     * MalformedURLException, so callers must check the result.
     */
    public static ST_OF getInstance(){
    	ST_OF st_of=null;
    	try {
			st_of=new ST_OF();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
    	return st_of;
    }

    
    
    /**
     * Submits the current GMT clock time as the score, with its string form as the label and no
     * extra bytes; any exception is printed and swallowed.
     */
    public void LB_726517() 
	{
		try {
			int LB_726517=Service_Achievements.LeaderboardsID_OF.ID_726517;
			Log.i("LeaderboardsID_OF.ID_726517", Integer.toString(LB_726517));
			toLeaderboard(
					LB_726517, 
					service_Transaction.service_Clock.getClockGmtTime(),
					service_Transaction.service_Clock.getClockGmtTimeStr(), 
					null
					);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	public void LB_726527() 
	{
		try {
			// mode 1: level mode
			if (service_Transaction.getCurrMode()==1) 
			{
				int LB_726527=Service_Achievements.LeaderboardsID_OF.ID_726527;
				
				// The score is the current stage level, and the label formats that same number
				// into the of_lb_level string.
				int currLevel=service_Transaction.service_Stage.getVo().level;
				
				toLeaderboard(
						LB_726527, 
						currLevel, 
						String.format(
								service_Transaction.getContext().getString(R.string.of_lb_level)
								,currLevel)
						, 
						null
						);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	public void LB_726537() 
	{
		try {
			int LB_726537=Service_Achievements.LeaderboardsID_OF.ID_726537;
			
			// The player's silver-coin count from the archive is both the score and the value
			// formatted into the label.
			int silverCoin=service_Transaction.getArchive().mVo_Player.silverCoin;
			
			toLeaderboard(
					LB_726537, 
					silverCoin, 
					String.format(
							service_Transaction.getContext().getString(R.string.of_lb_money)
							,silverCoin)
					, 
					null
					);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/**
	 * Collects stage and wave state and forwards it to the private overload, with a_byte passed
	 * along as extra score data; any exception from these lookups is printed and ignored.
	 */
	public void LB_810276To810326(byte[] a_byte) 
	{
		try {
			
			int currLevel=service_Transaction.service_Stage.getVo().level;
			int towerCount=service_Transaction.service_Stage.getVo().mTowers.size();
			int topWave=service_Transaction.service_Stage.getVo().topWave;
			int curWaveRemain=service_Transaction.service_EnemyAppear.getVo().remainWave;
			// Waves reached is the top wave minus the waves still remaining; for example, topWave
			// 30 with remainWave 12 gives 18.
			int currWave=topWave-curWaveRemain;
			int gameMode=0;
			int userType=service_Transaction.getCurrUserType();
						
			LB_810276To810326(currLevel,currWave, towerCount, gameMode, userType, service_Transaction.getContext(), a_byte);
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
    
	/**
	 * Submits only for levels that getLeaderboardID4Challenge maps to a board; the score is the
	 * wave reached, and the label shows both the wave and the tower count.
	 */
	private void LB_810276To810326(int currLevel,int currWave,int towerCount,int gameMode,int userType,Context context,byte[] a_byte) 
	{
		int LB_8102XXX=getLeaderboardID4Challenge(currLevel);
		if (LB_8102XXX>0) 
		{		
			toLeaderboard(
					LB_8102XXX, 
					currWave, 
					String.format(
							context.getString(R.string.of_lb_wave)
							,currWave,towerCount)
					, 
					a_byte
					);
		}
	}
	
	
	/**
	 * Starts a lookup of the player's stored score on the current level's challenge board, using
	 * the result-dialog callbacks. It does nothing when no user info is set, when no wave has been
	 * reached, or when the level has no challenge board.
	 */
	public void show_LB_On_Result_Dialog(Service_Transaction serviceTransaction) 
	{
		if (service_Transaction.service_Player.getVo().userInfo==null)return;
		
		int topWave=service_Transaction.service_Stage.getVo().topWave;
		int curWaveRemain=service_Transaction.service_EnemyAppear.getVo().remainWave;
		int currWave=topWave-curWaveRemain;
		
		if (currWave>0) 
		{
			int currLevel=service_Transaction.service_Stage.getVo().level;
			int LB_8102XXX=getLeaderboardID4Challenge(currLevel);
			int userType=service_Transaction.getCurrUserType();
			// user type 2: The9, 1: OpenFeint, 3: Aktiv
			if (userType==2&&LB_8102XXX>0) 
			{
				// User type 2 uses its own board IDs, translated from the type-1 ID through
				// of2The9_map_LB before the request.
				LB_8102XXX=Service_Achievements.of2The9_map_LB.get(LB_8102XXX);
				new Leaderboard(Integer.toString(LB_8102XXX)).getUserScore(
						(User) service_Transaction.service_Player.getVo().userInfo, 
						new Event_GetUserScore_Result_The9(currLevel)
						);
			}else if (userType==1&&LB_8102XXX>0) 
			{
				new com.openfeint.api.resource.Leaderboard(Integer.toString(LB_8102XXX)).getUserScore(
						(com.openfeint.api.resource.User) service_Transaction.service_Player.getVo().userInfo, 
						new Event_GetUserScore_Result_OF(currLevel)
						);
			}else if (userType==3&&LB_8102XXX>0) 
			{
				// Type 3 queries the social service with the current user ID and the untranslated
				// board ID as a string.
				social_Binding.getLBByUserIdAndmapId(
						service_Transaction.getCurrUserID() ,
						LB_8102XXX+""
						, new Event_IOnDoneBinding_Result(service_Transaction,currLevel));
			}
		}
		
		
	}

	/**
	 * Levels 8, 14, 16 and 45 each map to a challenge board, and every other level yields -1.
	 * Callers treat -1 as no board through their > 0 checks.
	 */
	private int getLeaderboardID4Challenge(int currLevel) 
	{
		int LB_8102XXX=-1;
		switch (currLevel) {
		case 8:
			LB_8102XXX=Service_Achievements.LeaderboardsID_OF.ID_909277;
			break;
		case 14:
			LB_8102XXX=Service_Achievements.LeaderboardsID_OF.ID_922117;
			break;
		case 16:
			LB_8102XXX=Service_Achievements.LeaderboardsID_OF.ID_909257;
			break;
		case 45:
			LB_8102XXX=Service_Achievements.LeaderboardsID_OF.ID_909287;
			break;
		default:
			break;
		}
		return LB_8102XXX;
	}

	/**
	 * Same routing as show_LB_On_Result_Dialog, but it uses the Event_ callbacks that also take
	 * service_Transaction and fires only on every third wave reached.
	 */
	public void showLB_Dialog() 
	{
		if (service_Transaction.service_Player.getVo().userInfo==null)return;
		
		int topWave=service_Transaction.service_Stage.getVo().topWave;
		int curWaveRemain=service_Transaction.service_EnemyAppear.getVo().remainWave;
		int currWave=topWave-curWaveRemain;
		
		// For example, currWave 6 passes, while 7 and 0 do not.
		if (currWave>0&&currWave%3==0) 
		{
			int currLevel=service_Transaction.service_Stage.getVo().level;
			int userType=service_Transaction.getCurrUserType();
			
			int LB_8102XXX=getLeaderboardID4Challenge(currLevel);
			if (userType==2&&LB_8102XXX>0) 
			{
				LB_8102XXX=Service_Achievements.of2The9_map_LB.get(LB_8102XXX);
				new Leaderboard(Integer.toString(LB_8102XXX)).getUserScore(
						(User) service_Transaction.service_Player.getVo().userInfo, 
						new Event_GetUserScore_The9(service_Transaction,currLevel)
						);
			}else if (userType==1&&LB_8102XXX>0) 
			{
				new com.openfeint.api.resource.Leaderboard(Integer.toString(LB_8102XXX)).getUserScore(
						(com.openfeint.api.resource.User) service_Transaction.service_Player.getVo().userInfo, 
						new Event_GetUserScore_OF(service_Transaction,currLevel)
						);
			}else if (userType==3&&LB_8102XXX>0) 
			{
				social_Binding.getLBByUserIdAndmapId(
						service_Transaction.getCurrUserID() ,
						LB_8102XXX+""
						, new Event_IOnDoneBinding(service_Transaction,currLevel));
			}
		}
	}	
	
	
	public void LB_7265XX() 
	{
		try {
			
			// towerCount is the archive's stored count for the current level, not the size of the
			// live stage tower list used by the challenge boards.
			int towerCount=service_Transaction.getArchive().getTowerCount(service_Transaction.service_Stage.getVo().level);
			int currLevel=service_Transaction.service_Stage.getVo().level;
			
			int LB_7265XX=0;
			
			// Only levels 3, 5, 10, 13 and 15 have tower-count boards; for other levels LB_7265XX
			// stays 0 and nothing is sent.
			switch (currLevel) {
			case 3:
				LB_7265XX=Service_Achievements.LeaderboardsID_OF.ID_726577;
				break;
			case 5:
				LB_7265XX=Service_Achievements.LeaderboardsID_OF.ID_726567;
				break;
			case 10:
				LB_7265XX=Service_Achievements.LeaderboardsID_OF.ID_726587;
				break;
			case 13:
				LB_7265XX=Service_Achievements.LeaderboardsID_OF.ID_726597;
				break;
			case 15:
				LB_7265XX=Service_Achievements.LeaderboardsID_OF.ID_726607;
				break;
			default:
				break;
			}
			
			if (LB_7265XX>0) 
			{		
				toLeaderboard(
						LB_7265XX, 
						towerCount, 
						String.format(
								service_Transaction.getContext()
								.getString(R.string.of_lb_tcount)
								,towerCount)
						, 
						null
						);
			}
			
			

		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
    
    public void unlock(int id)
    {//看成就是否打开成功，如果false，设定为true，解锁
    	// The flag is written before the request is made, so a later call with the same ID sends
    	// nothing.
    	if (!service_Transaction.service_Conf.getSettings(id)) 
    	{
    		service_Transaction.service_Conf.putSettings(id, true);
    		unlockAchievements(id);
		}
    }
    
	/**
	 * Reads four thresholds from the APT config entries and unlocks at most one achievement.
	 * Thresholds are checked from threshold1 down to threshold4, and the first one that count
	 * exceeds picks the ID; for example, a count above threshold1 unlocks only ID_948842, even if
	 * it also exceeds the rest.
	 */
	public void perfectCount(int count) 
	{
		Context context=service_Transaction.getContext();
		int threshold1=(int)service_Transaction.service_Conf.getParams(context,"APT", "1","1","P");
		int threshold2=(int)service_Transaction.service_Conf.getParams(context,"APT", "1","2","P");
		int threshold3=(int)service_Transaction.service_Conf.getParams(context,"APT", "1","3","P");
		int threshold4=(int)service_Transaction.service_Conf.getParams(context,"APT", "1","4","P");
		
		
		if (count>threshold1) 
		{
			unlock(Service_Achievements.AchievementsID_OF.ID_948842);
		}else if(count>threshold2)
		{
			unlock(Service_Achievements.AchievementsID_OF.ID_948852);
		}else if(count>threshold3)
		{
			unlock(Service_Achievements.AchievementsID_OF.ID_948862);
		}else if(count>threshold4)
		{
			unlock(Service_Achievements.AchievementsID_OF.ID_948872);
		}
	}
    
    
	
	
    /**
     * Routes one score by user type. Type 2 translates lb through of2The9_map_LB and uses the
     * type-2 callback, type 1 uses lb as is, and type 3 sends lb as a string with the current user
     * ID through the social binding. Any other type sends nothing.
     */
    private void toLeaderboard(int lb, long i, String s, byte[] a_byte)
	{
		int userType=service_Transaction.getCurrUserType();
		if (userType==2) 
		{
			lb=Service_Achievements.of2The9_map_LB.get(lb);
			service_Transaction.service_Achievements.toLeaderboard(lb, i, s, a_byte, cSubmitToCB_The9);
		}else if(userType==1)
		{
			service_Transaction.service_Achievements.toLeaderboard(lb, i, s, a_byte, cSubmitToCB_OF);
		}else if(userType==3)
		{
			social_Binding.submitLB(
					lb+""
					, service_Transaction.getCurrUserID()
					, i
					, s
					, a_byte
					, new IActionInAsynchronous.IOnDone<Integer>() {

						@Override
						public void onFail(Exception e) {
						}

						@Override
						public void onDone(Integer obj) {
						}
					});
		}
	}

	/**
	 * Unlock callbacks for user types 1 and 2; both ignore whether the unlock was new.
	 */
	private Achievement.UnlockCB cUnlockCB_OF = new Achievement.UnlockCB() {
	  public void onSuccess(boolean newUnlock) {
	  }
	};
	private cn.obvorix.api.resource.Achievement.UnlockCB cUnlockCB_The9 = new cn.obvorix.api.resource.Achievement.UnlockCB() {
	  public void onSuccess(boolean newUnlock) {
	  }
	};
	  
    /**
     * Type 2 translates the achievement ID through of2The9_map_A first; user types other than 1
     * and 2 make no request.
     */
    private void unlockAchievements(int id)
    {
    	int userType=service_Transaction.getCurrUserType();
    	if (userType==2) 
    	{
			id=Service_Achievements.of2The9_map_A.get(id);
			service_Transaction.service_Achievements.unlockAchievements(id, cUnlockCB_The9);
		}else if (userType==1) 
    	{
			service_Transaction.service_Achievements.unlockAchievements(id, cUnlockCB_OF);
		}
    }
    

    /**
     * Score-submit callbacks for types 1 and 2; both ignore the newHighScore flag.
     */
    private Score.SubmitToCB cSubmitToCB_OF = new Score.SubmitToCB() {
        public void onSuccess(boolean newHighScore) {
        }
      };
      

      
      private cn.obvorix.api.resource.Score.SubmitToCB cSubmitToCB_The9 = new cn.obvorix.api.resource.Score.SubmitToCB() {
        public void onSuccess(boolean newHighScore) {
        }
      };
  
}
