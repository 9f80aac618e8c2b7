/*
 * After the inner chain saves, writes a properties file for the widget holding the player's name
 * and id, leaderboard ranks and current stage details. saveAction builds the path from string
 * resources and creates the directory and file. It writes only when the file exists and the player
 * has user info. User and rank data come from the OpenFeint or the cn.obvorix API, chosen by
 * IndexUIFunc.Log_Type. Rank lookups are asynchronous, so their keys are written later from
 * callbacks, after saveAction has returned. Stage values are read from the transaction's services
 * rather than from the archive.
 */
package cn.solleno.goblinTD.serivce.base.archive;

import android.content.Context;

import cn.solleno.goblinTD.IndexUIFunc;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.base.Service_Archive;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.widget.PropertiesTools;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.User;

import java.io.File;
import java.io.IOException;

public class Stream_Archive_Widget extends IStream_Archive{
	/**
	 * Supplies the context and the map, stage, enemy and player services read during a save.
	 */
	private Service_Transaction service_Transaction = null;
	public static final String USERNAME = "UserName";
	public static final String USERID = "UserId";
	/**
	 * A key prefix that gets a level number appended, such as Achievements_Number_4.
	 */
	public static final String ACHIEVEMENTS_NUMBER = "Achievements_Number_";
	public static final String STAGENAME = "StageName";
	public static final String STAGELEVEL = "StageLevel";
	public static final String STAGEWAVE = "StageWave";
	public static final String STAGELASTAPPEARTIME = "StageLastAppeartime";
	public static final String GETMENEY = "GetMeney";
	
	public Stream_Archive_Widget(Context _context,IStream_Archive _IStream_Archive,Service_Transaction st){
		super(_context,_IStream_Archive);
		service_Transaction = st;
	}
	@Override
	public void save(Service_Archive aArchive) throws Exception {
		super.save(aArchive);
		saveAction(aArchive);
	}
	private void saveAction(Service_Archive aArchive) throws IOException {
		//获取widget路径
		String widgetPath_friendlyStr = service_Transaction.getContext().getResources().getString(R.string.wd_sd_path);
		String filename_friendlyStr = service_Transaction.getContext().getResources().getString(R.string.wd_sd_name);
		String widgetFileName = widgetPath_friendlyStr+"/"+filename_friendlyStr;
		// Both helpers return false when the target already exists, so repeat saves reuse the file
		// already there.
		createDir(widgetPath_friendlyStr);
		CreateFile(widgetFileName);
		//防止手机没有SD卡而无法存取数据
		File testdirect = new File(widgetFileName);
		if(testdirect.exists()){
			//获取不到用户数据时什么都不保存
			if(aArchive.getmArchive().mVo_Player.userInfo==null) return;
			//保存openfeint用户数据
			SaveOFUserScore(aArchive, widgetFileName);
			
			//保存关卡数据
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.STAGENAME,service_Transaction.service_Map.getMapName(service_Transaction.service_Stage.getVo().level));
			// Map name and level both come from the same stage level value.
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.STAGELEVEL,""+service_Transaction.service_Stage.getVo().level);
			// The stored wave is getEnemyWave's result for topWave, not topWave itself.
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.STAGEWAVE,""+service_Transaction.service_EnemyAppear.getEnemyWave(service_Transaction.service_Stage.getVo().topWave));
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.STAGELASTAPPEARTIME,""+service_Transaction.service_EnemyAppear.getVo().lastAppearTime);
			// The GetMeney key holds the player's tPeriod.startTime value.
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.GETMENEY,""+service_Transaction.service_Player.getVo().tPeriod.startTime);
		}
	}
	//保存openfeint玩家成绩
	public void SaveOFUserScore(Service_Archive aArchive,final String widgetFileName) throws IOException{
		// Log_Type 1 uses the OpenFeint user and leaderboards, 2 uses the cn.obvorix ones; any
		// other value writes nothing.
		if(IndexUIFunc.Log_Type==1){
			//保存openfeint用户信息
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.USERNAME,((User)aArchive.getmArchive().mVo_Player.userInfo).name);
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.USERID,((User)aArchive.getmArchive().mVo_Player.userInfo).userID());
			
			// Each call asks for the rank on one leaderboard and stores it under the prefix plus
			// the given number, such as Achievements_Number_4 for the first board.
			SaveOFUserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_OF.ID_810276,4);
			SaveOFUserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_OF.ID_810286,9);
			SaveOFUserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_OF.ID_810296,13);
			SaveOFUserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_OF.ID_810306,15);
			SaveOFUserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_OF.ID_810316,19);
			SaveOFUserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_OF.ID_810326,20);
		}
		// Log_Type can equal only one of the two values, so at most one branch runs.
		if(IndexUIFunc.Log_Type==2){
			//保存the9用户信息
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.USERNAME,((cn.obvorix.api.resource.User)aArchive.getmArchive().mVo_Player.userInfo).name);
			PropertiesTools.setProperties(widgetFileName,Stream_Archive_Widget.USERID,((cn.obvorix.api.resource.User)aArchive.getmArchive().mVo_Player.userInfo).userID());
			
			// Uses the same six level numbers as the OpenFeint branch, but against the cn.obvorix
			// leaderboard ids.
			SaveThe9UserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_The9.ID_810276,4);
			SaveThe9UserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_The9.ID_810286,9);
			SaveThe9UserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_The9.ID_810296,13);
			SaveThe9UserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_The9.ID_810306,15);
			SaveThe9UserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_The9.ID_810316,19);
			SaveThe9UserScore(widgetFileName,ACHIEVEMENTS_NUMBER,Service_Achievements.LeaderboardsID_The9.ID_810326,20);
		}
	}
	//--------------------保存OFUserScore排名到Properties-------------------
	public void SaveOFUserScore(final String widgetFileName,final String SaveKey,final int LeaderboardID,final int level){
		// The leaderboard id is passed as its decimal string. The callback fires later, and only
		// onSuccess is handled here; a null score stores -1 as the rank.
		Leaderboard getRankLeaderboard = new Leaderboard(Integer.toString(LeaderboardID));
	    getRankLeaderboard.getUserScore(OpenFeint.getCurrentUser(),new Leaderboard.GetUserScoreCB()
	    {
	        public void onSuccess( Score s)
	        {
	        	try {
	        		if(s!=null){
	        			PropertiesTools.setProperties(widgetFileName,SaveKey+level,Integer.toString(s.rank));
	        		}else{
	        			PropertiesTools.setProperties(widgetFileName,SaveKey+level,"-1");
	        		}
				} catch (IOException e) {
					// The IOException is printed inside the callback because it cannot reach this
					// method's caller.
					e.printStackTrace();
				}
	        }
	    });
	}
	//--------------------保存The9UserScore排名到Properties-------------------
	public void SaveThe9UserScore(final String widgetFileName,final String SaveKey,final int LeaderboardID,final int level){
		// Mirrors SaveOFUserScore with the cn.obvorix classes; StringBuilder turns the rank into
		// the same decimal text.
		cn.obvorix.api.resource.Leaderboard getRankLeaderboard = new cn.obvorix.api.resource.Leaderboard(Integer.toString(LeaderboardID));
		getRankLeaderboard.getUserScore(cn.obvorix.api.OpenFeint.getCurrentUser(),new cn.obvorix.api.resource.Leaderboard.GetUserScoreCB()
		{
			public void onSuccess(cn.obvorix.api.resource.Score s)
			{
				try {
					if(s!=null){
						PropertiesTools.setProperties(widgetFileName,SaveKey+level,new StringBuilder().append(s.rank).toString());
					}else{
						PropertiesTools.setProperties(widgetFileName,SaveKey+level,"-1");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	// 创建文件的方法
	public static boolean CreateFile(String destFileName) {
		// Returns true only when this call created the file; an existing path, or a name ending in
		// a separator, returns false.
		File file = new File(destFileName);
		if (file.exists()) {
			return false;
		}
		if (destFileName.endsWith(File.separator)) {
			return false;
		}
		// 判断目标文件所在的目录是否存在
		if (!file.getParentFile().exists()) {
			// 如果目标文件所在的目录不存在，则创建父目录
			if (!file.getParentFile().mkdirs()) {
				// A parent directory that cannot be created ends the attempt with false.
				return false;
			}
		}
		// 创建目标文件
		try {
			// createNewFile gives false if the file appeared after the exists check.
			if (file.createNewFile()) {
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	// 创建目录的方法
	public static boolean createDir(String destDirName) {
		// Returns true only when mkdirs created the directory in this call; an existing path
		// returns false.
		File dir = new File(destDirName);
		if (dir.exists()) {
			return false;
		}
		if (!destDirName.endsWith(File.separator)) {
			destDirName = destDirName + File.separator;
		}
		// 创建目标目录
		if (dir.mkdirs()) {
			return true;
		} else {
			return false;
		}
	}
}
