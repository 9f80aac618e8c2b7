/*
 * Keeps a per-user local cache of achievement progress and leaderboard best scores, stored in an
 * encrypted private file named after the user ID. loadData reads the file into two in-memory
 * lists, and SaveData writes them back in the same order after a version number. Callers ask
 * CheckUpdateAchievement or CheckUpdateLeadboard whether a new value is worth submitting. They
 * then record results through the public Update methods, which save only when something changed.
 * UpdateByJsonData merges server JSON into the same lists, forcing the server's values in.
 */
package cn.obvorix.internal;

import android.content.Context;

import cn.obvorix.api.resource.Achievement;
import cn.obvorix.api.resource.Leaderboard;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LastestGameData {
	/**
	 * Sentinel score for a leaderboard whose settings are known but that has no stored score yet;
	 * IsGoodScore treats any new score as better than it.
	 */
	private static final int InvalidScore = -999999;
	private static final String LogTAG = "LastestGameData";
	/**
	 * Written first by SaveData; loadData only understands version 0, so changing the record
	 * layout needs a new version and a matching case.
	 */
	private static final int  LastestGameData_VERSION = 0;
	private String  m_strUserID;
	/**
	 * 排行榜
	 */
	private class LeaderboardData
	{
		public String	leaderboardID;  //排行榜ID
		public long 	score;			//分数
		public boolean 	allowsWorseScores; //是可以上传较低的数值
		/**
		 * Defaults to true, but both paths that create entries (loadData and UpdateLeadboardInfo)
		 * set it explicitly.
		 */
		public boolean descendingSortOrder = true; //是否降序排列
	}
	private ArrayList<LeaderboardData> m_allLeaderoard = null;//各个排行榜的数值				
	
	/**
	 * 成就
	 */
	public static class AchievementData
	{
		public String  AchievementID;
		public float	percentComplete;
	}
	private ArrayList<AchievementData> m_allAchievement = null;//正在进行的各个成就
	
	public LastestGameData(String strUserID)
	{
		m_allLeaderoard = new ArrayList<LeaderboardData>();
        m_allAchievement = new ArrayList<AchievementData>();
        m_strUserID = strUserID; //相同userID的将共用一份
	}
	
	/**
	 * The user ID itself is the file name, so an empty ID turns both load and save into no-ops;
	 * the ID must be non-null because both callers call length() on the result.
	 */
	private String GetFileName()
	{
		return m_strUserID;
	}
	
	void loadData()
	{
		// Lists are cleared first so a missing or empty file leaves an empty cache rather than
		// stale entries.
		m_allLeaderoard.clear();
		m_allAchievement.clear();
		String filename = GetFileName();
		if(filename.length() != 0)
		{
			ObjectInputStream in = null;			
			try 
			{
				InputStream plain = OpenFeintInternal.getInstance().getContext().openFileInput(filename);
				// Reads must mirror SaveData's order exactly: version, achievement count with ID
				// and percent pairs, then leaderboard count with ID, score and two flags.
				InputStream decrypted = Encryption.decryptionWrap(plain);
				in = new ObjectInputStream(decrypted);
				int  nVersion = in.readInt(); //版本号
				switch(nVersion)
				{
				case 0:
					{
						int nCount = in.readInt();
						for(int i = 0; i < nCount; ++i)
						{
							AchievementData data = new AchievementData();
							data.AchievementID = (String)in.readObject();
							data.percentComplete = in.readFloat();
							OpenFeintInternal.log(LogTAG, "loadData::Achievement::"+data.AchievementID+", "+data.percentComplete);
							m_allAchievement.add(data);
						}
						nCount = in.readInt();
						for(int i = 0; i < nCount; ++i)
						{
							LeaderboardData data = new LeaderboardData();
							data.leaderboardID = (String)in.readObject();
							data.score = in.readLong();
							data.allowsWorseScores = in.readBoolean();
							data.descendingSortOrder = in.readBoolean();
							OpenFeintInternal.log(LogTAG, "loadData::Leaderboard::"+data.leaderboardID+", "+data.score);
							m_allLeaderoard.add(data);
						}						
					}
					break;
				default:
					// Any other version aborts the read; the catch below then clears both lists,
					// discarding entries already read.
					throw new Exception(String.format("\ufffd\u07b7\ufffd\u02b6\ufffd\ufffd\ufffd\ufffd\ufffd\u0770\u6c7e %d", nVersion));
				}
				decrypted.close();
			}
			catch(Exception error)
			{
				// 没有文件,或者读文件发生错误,这里就直接不处理,这些对像由于没有数据,所以也不会被使用
				OpenFeintInternal.log(LogTAG, "LastestGameData::loadData::"+error.getMessage());				
				// Clearing again drops anything added before the failure, so the cache ends up
				// either fully loaded or empty.
				m_allLeaderoard.clear();
				m_allAchievement.clear();
			}
			finally
			{
				if(in != null)
				{
					try {
						in.close();
					} catch (IOException e) {
					}
				}			
			}
		}
	}
	
	/**
	 * 本地存数据
	 */
	void SaveData()
	{
		String filename = GetFileName();
		if(filename.length() != 0)
		{
			ObjectOutputStream out = null;
			OutputStream encrypted = null;
			try
			{
				// MODE_PRIVATE replaces the existing file rather than appending, so every save
				// rewrites the full cache.
				encrypted = Encryption.encryptionWrap(OpenFeintInternal.getInstance().getContext().openFileOutput(filename, Context.MODE_PRIVATE));
				out = new ObjectOutputStream(encrypted);
				out.writeInt(LastestGameData_VERSION); //版本号
				
				out.writeInt(m_allAchievement.size()); //成就
				for(AchievementData data : m_allAchievement)
				{
					out.writeObject(data.AchievementID);
					out.writeFloat(data.percentComplete);
				}
				out.writeInt(m_allLeaderoard.size()); //排行榜
				for(LeaderboardData data : m_allLeaderoard)
				{
					out.writeObject(data.leaderboardID);
					out.writeLong(data.score);
					out.writeBoolean(data.allowsWorseScores);
					out.writeBoolean(data.descendingSortOrder);
				}
				out.close();
			}
			catch(Exception error)
			{
				
			}
			finally
			{
				// Write errors are swallowed above, so a failed save leaves the in-memory lists
				// intact and the caller is not told; these closes run even after the normal close,
				// and their IOExceptions are ignored.
				if(out != null)
				{
					try {
						out.close();
					} catch (IOException e) {
					}
				}
				if(encrypted != null)
				{
					try {
						encrypted.close();
					} catch (IOException e) {
					}
				}

			}
		}
	}
	
	/**
	 * Returns whether the entry changed. Without bSuccess, progress only rises: with 50 stored,
	 * per 30 leaves 50 and returns false, while per 70 stores 70. With bSuccess the value is
	 * overwritten even when lower. An unknown ID is appended and counts as a change.
	 */
	private boolean UpdateAchievementData(String id, float per, boolean bSuccess)
	{
		OpenFeintInternal.log(LogTAG, "UpdateAchievementData::"+id+","+per);
		boolean bFind = false,bChange = false;
		for(AchievementData data : m_allAchievement)
		{
			if(data.AchievementID.equals(id))
			{
				bFind = true;
				if(bSuccess || data.percentComplete < per)
				{
					bChange = true;
					data.percentComplete = per;
				}
				break;
			}			
		}
		if(!bFind)
		{
			AchievementData data = new AchievementData();
			data.AchievementID = id;
			data.percentComplete = per;
			m_allAchievement.add(data);				
			bChange = true;
		}
		return bChange;
	}
	/**
	 * Saves only when the private overload reports a change, so repeated or lower progress does
	 * not rewrite the file.
	 */
	public void UpdateAchievementData(Achievement data, boolean bSuccess)
	{
		boolean bChange = UpdateAchievementData(data.resourceID(), data.percentComplete, bSuccess);
		if(bChange)
			SaveData();
	}
	
	/**
	 * 检查是否需要更新成就,如果传过来的值需要更新成就,返回true
	 */
	public boolean CheckUpdateAchievement(String AchievementID, float Percentage)
	{
		AchievementData curach = null;
		boolean bNeedUpdate = false;
		for(AchievementData a : m_allAchievement)
		{
			if(a.AchievementID.equals(AchievementID))
			{
				curach = a;
				break;
			}
		}
		// An equal percentage is not an update: with 100 stored, Percentage 100 returns false,
		// while an ID never seen returns true.
		if(curach == null || curach.percentComplete < Percentage)
		{
			bNeedUpdate	= true;
		}
		return bNeedUpdate;
	}
	/**
	 * A score is better when it differs from the old one and moves in the sort direction.
	 * Descending with old 100: new 120 is good, but 80 or 100 is not. Ascending reverses this. An
	 * old score equal to InvalidScore accepts anything.
	 */
	boolean IsGoodScore(long scoreNew, long scoreOld, boolean descendingSortOrder)
	{
		return InvalidScore == scoreOld || (scoreNew != scoreOld && descendingSortOrder == (scoreNew > scoreOld));
	}
	/**
	 * Records a leaderboard's sort and lower-score flags, creating an entry with InvalidScore if
	 * the ID is new; returns true when an entry was added or a flag changed.
	 */
	private boolean UpdateLeadboardInfo(String id, boolean allowsWorseScoires, boolean descendingSortOrder)
	{
		boolean bChange = false;
		OpenFeintInternal.log(LogTAG, "UpdateLeadboardInfo::"+id+", "+allowsWorseScoires+", "+descendingSortOrder);
		boolean bFind = false;
		for(LeaderboardData data : m_allLeaderoard)
		{
			if(data.leaderboardID.equals(id))
			{
				bFind = true;
				if(data.allowsWorseScores != allowsWorseScoires || data.descendingSortOrder != descendingSortOrder)
				{
					bChange = true;
				}
				if(bChange)
				{
					data.allowsWorseScores = allowsWorseScoires;
					data.descendingSortOrder = descendingSortOrder;
				}
				break;
			}
		}
		if(!bFind)
		{
			bChange = true;
			LeaderboardData data = new LeaderboardData();
			data.leaderboardID = id;
			data.score = InvalidScore;
			data.allowsWorseScores = allowsWorseScoires;
			data.descendingSortOrder = descendingSortOrder;
			m_allLeaderoard.add(data);
		}
		return bChange;
	}
	/**
	 * Only updates an existing entry; if the ID is absent, nothing is added and false is returned,
	 * so UpdateLeadboardInfo must run first. bSuccess forces the score in even when IsGoodScore
	 * rejects it.
	 */
	private boolean UpdateLeadboardData(String id, long score, boolean bSuccess)
	{
		boolean bNeedSave = false;
		OpenFeintInternal.log(LogTAG, "UpdateLeadboardData::"+id+", "+score+", "+bSuccess);
		for(LeaderboardData data : m_allLeaderoard)
		{
			if(data.leaderboardID.equals(id))
			{
				if(bSuccess || IsGoodScore(score, data.score, data.descendingSortOrder))
				{
					data.score = score;
					bNeedSave = true;
				}
				break;
			}
		}
		return bNeedSave;
	}
	public void UpdateLeadboardData(Leaderboard data, long score, boolean bSuccess)
	{
		// The non-short-circuit | evaluates both calls left to right, so the info step creates any
		// missing entry before the score step looks for it, and a flag change alone still triggers
		// a save.
		boolean change = UpdateLeadboardInfo(data.resourceID(), data.allowsWorseScores, data.descendingSortOrder) | 
			 UpdateLeadboardData(data.resourceID(), score, bSuccess);
		if(change)
		{
			SaveData();
		}
	}
	/**
	 * 检查是否需要更新排行榜
	 * @return  需要更新,返回true
	 */
	public boolean CheckUpdateLeadboard(String leaderboardID, long score)
	{
		LeaderboardData curdata = null;
		boolean bNeedUpdate = false;
		for(LeaderboardData data : m_allLeaderoard)
		{
			if(data.leaderboardID.equals(leaderboardID))
			{
				curdata = data;
				break;
			}
		}
		// Submitting is wanted for an unknown board, for a board that accepts worse scores, or
		// when IsGoodScore says the score beats the stored one.
		if(curdata == null || 
				curdata.allowsWorseScores || 
				IsGoodScore(score, curdata.score, curdata.descendingSortOrder))
		{
			bNeedUpdate	= true;
		}
		return bNeedUpdate;
	}
	/**
	 * 根据后台传过来的信息更新排行榜和成就
	 */
	public void UpdateByJsonData(String strJsonData)
	{
		OpenFeintInternal.log(LogTAG, "UpdateByJsonData::"+strJsonData);
		boolean bSave = false;
		try
		{
			// The payload kind is chosen by its literal opening text, so the key must be the first
			// member with no whitespace after the brace. The four prefixes cannot match the same
			// string, because the plural forms have an s where the singular ones have a closing
			// quote.
			if(strJsonData.startsWith("{\"achievements\""))
			{
				JSONObject jo = new JSONObject(strJsonData);
				try
				{
					JSONArray ja = jo.getJSONArray("achievements");
					int nCount = ja.length();
					for(int i = 0; i < nCount; ++i)
					{
						JSONObject joTemp = (JSONObject)ja.get(i);
						JSONObject Temp = (JSONObject)joTemp.get("achievement");
						int  id = Temp.getInt("id");
						double fPercentComplete = Temp.getDouble("percent_complete");
						// Numeric server IDs become decimal strings such as "42", the form used as
						// list keys.
						String  strID = String.format("%d", id);
						// Server values are forced in with bSuccess true, so lower progress
						// overwrites the cached one.
						bSave |= UpdateAchievementData(strID, (float)fPercentComplete, true);
					}
				}
				catch(JSONException e)
				{
					// A malformed element stops the loop, but entries updated before it keep their
					// changes and are still saved below.
					OpenFeintInternal.log(LogTAG, "UpdateByJsonData::"+e.getMessage());
				}
			}
			// Each later block runs only if nothing has been saved yet; since the prefixes are
			// exclusive, at most one block parses the string anyway.
			if(!bSave && strJsonData.startsWith("{\"leaderboards\""))
			{
				JSONObject jo = new JSONObject(strJsonData);
				try
				{
					JSONArray ja = jo.getJSONArray("leaderboards");
					int  nCount = ja.length();
					for(int i = 0; i < nCount; ++i)
					{
						JSONObject joTemp = (JSONObject)ja.get(i);
						JSONObject Temp = (JSONObject)joTemp.get("leaderboard");
						int id  = Temp.getInt("id");
						boolean bDes = Temp.getBoolean("descending_sort_order");
						boolean bAlllowWarseData  = Temp.getBoolean("allow_posting_lower_scores");
						String strID = String.format("%d", id);
						// Only the flags are refreshed here; existing scores stay, and new boards
						// start at InvalidScore.
						bSave |= UpdateLeadboardInfo(strID, bAlllowWarseData, bDes);
					}
				}
				catch(JSONException e)
				{					
					OpenFeintInternal.log(LogTAG, "UpdateByJsonData::"+e.getMessage());
				}
			}
			if(!bSave && strJsonData.startsWith("{\"high_score\""))
			{
				JSONObject jo = new JSONObject(strJsonData);
				try
				{
					JSONObject Temp = (JSONObject)jo.get("high_score");
					int  id = Temp.getInt("leaderboard_id");
					int nScore = Temp.getInt("score");
					String  strID = String.format("%d", id);
					// Forced write of the server's high score into an existing entry; if the board
					// was never registered through UpdateLeadboardInfo, nothing is stored.
					bSave |= UpdateLeadboardData(strID, nScore, true);
				}
				catch(JSONException e)
				{					
					OpenFeintInternal.log(LogTAG, "UpdateByJsonData::"+e.getMessage());
					e.printStackTrace();
				}
			}
			if(!bSave && strJsonData.startsWith("{\"leaderboard\""))
			{
				JSONObject jo = new JSONObject(strJsonData);
				try
				{
					JSONObject Temp = (JSONObject)jo.get("leaderboard");
					int  id = Temp.getInt("id");
					String strID = String.format("%d", id);
					boolean bDes = Temp.getBoolean("descending_sort_order");
					boolean bAlllowWarseData = Temp.getBoolean("allow_posting_lower_scores");
					bSave |= UpdateLeadboardInfo(strID, bAlllowWarseData, bDes);
				}
				catch(JSONException e)
				{					
					OpenFeintInternal.log(LogTAG, "UpdateByJsonData::"+e.getMessage());
					e.printStackTrace();
				}
			}
		} catch (JSONException e1) {
			// Only the JSONObject constructors reach this catch, because inner lookups have their
			// own; a parse failure happens before its block changes anything.
			e1.printStackTrace();
		}
		// One save at the end covers every entry changed by whichever block ran.
		if(bSave)
		{
			SaveData();
		}
	}
}
