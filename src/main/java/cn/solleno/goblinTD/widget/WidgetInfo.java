/*
 * Plain mutable holder of widget display state. It keeps timestamps for stage waves and the trade
 * period, the current wave count, and name and level strings for six fixed stage indices.
 */
package cn.solleno.goblinTD.widget;

public class WidgetInfo {
	
	/**
	 * WidgetServiceConf.GetWaves advances StageLastAppearTime and StageWillAppearTime in whole
	 * wave intervals. GetMeneyTime is used to seed the trade period.
	 */
	public long StageLastAppearTime;
	public long StageWillAppearTime;
	public long GetMeneyTime;

	public int StageWave;
	public String UserName;
	public String StageName;
	public String StageLevel;
	public String ScoreRank_Name_4;
	public String ScoreRank_Level_4;
	public String ScoreRank_Name_9;
	public String ScoreRank_Level_9;
	public String ScoreRank_Name_13;
	public String ScoreRank_Level_13;
	public String ScoreRank_Name_15;
	public String ScoreRank_Level_15;
	public String ScoreRank_Name_19;
	public String ScoreRank_Level_19;
	public String ScoreRank_Name_20;
	public String ScoreRank_Level_20;

	/**
	 * Only indices 4, 9, 13, 15, 19 and 20 have slots; any other index changes nothing. Stage goes
	 * into the Name field and rank into the Level field.
	 */
	public void SetRank(int index, String rank, String Stage) {
		switch (index) {
		case 4:
			ScoreRank_Name_4 = Stage;
			ScoreRank_Level_4 = rank;
			
			break;
		case 9:
			ScoreRank_Name_9 = Stage;
			ScoreRank_Level_9 = rank;
			break;
		case 13:
			ScoreRank_Name_13 = Stage;
			ScoreRank_Level_13 = rank;
			
			break;
		case 15:
			ScoreRank_Name_15 = Stage;
			ScoreRank_Level_15 = rank;
			break;
		case 19:
			ScoreRank_Name_19 = Stage;
			ScoreRank_Level_19 = rank;
			break;
		case 20:
			ScoreRank_Name_20 = Stage;
			ScoreRank_Level_20 = rank;
			break;
		}
	}
}
