/*
 * Home-screen widget that shows the player's stage, wave, money timer, ranks on six maps and a
 * time-of-day icon. One static MyTime worker redraws every minute on its own thread, using a
 * properties file and a WidgetServiceConf built from it. Every 240 passes it re-hashes the file,
 * and it reloads only when the MD5 has changed. onUpdate and the icon's click broadcast each start
 * the worker if none exists, and onDeleted stops it once no widget instance remains.
 */
package cn.solleno.goblinTD;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.solleno.goblinTD.serivce.transactionUnit.Service_PlayerRank;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_TimeBlock;
import cn.solleno.goblinTD.widget.MD5Util;
import cn.solleno.goblinTD.widget.PropertiesTools;
import cn.solleno.goblinTD.widget.WidgetInfo;
import cn.solleno.goblinTD.widget.WidgetServiceConf;
import cn.elromex.common.R_Util;

import java.io.File;
import java.io.IOException;

public class WidgetGoblinTD extends AppWidgetProvider {
	/**
	 * Shared by all instances; null means no worker exists, and run false means its thread has
	 * left the loop.
	 */
	private static MyTime myTime = null;
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Asks the manager which instances still exist, since appWidgetIds lists only the ones
		// being removed.
		int[] remaining = AppWidgetManager.getInstance(context).getAppWidgetIds(
				new ComponentName(context, WidgetGoblinTD.class));
		if (remaining == null || remaining.length == 0) {
			if (myTime != null) {
				if (myTime.widget_service_conf != null) {
					myTime.widget_service_conf.stopClock();
				}
				// Clearing run ends the loop after its current sleep, which can be up to 60
				// seconds later.
				myTime.run = false;
			}
			myTime = null;
		}
		super.onDeleted(context, appWidgetIds);
		// The worker is stopped only once no widget instance remains; the process keeps running.
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// This action comes from the icon's click intent, which onUpdate sets up.
			boolean isFirst = intent.getAction().equals("com.android.FINSH");
			if (isFirst && myTime == null) {
				myTime = new MyTime(context, AppWidgetManager.getInstance(context));
				myTime.scheduleAtFixedRate(myTime);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onReceive(context, intent);
	}

	/**
	 * 在widget初始化(多次调用)、widget更新、清除Widget缓存、按照
	 * updatePeriodMillis的时间间隔完成自动更新、重启手机等操作时都会触发onUpdate()方法；
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		try {
			if (myTime == null) {
				myTime = new MyTime(context, appWidgetManager);
				myTime.scheduleAtFixedRate(myTime);
			} else if (!myTime.run) {
				myTime.scheduleAtFixedRate(myTime);
			}

			// 将多个widget中的所有对应对象都更新
			Intent intent = new Intent("com.android.FINSH");
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_goblintd);
			remoteViews.setOnClickPendingIntent(R.id.widget_icon, pendingIntent);
			// Only the click intent is set here; the worker fills in the text and icon.
			appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * Holds the last file hash, the parsed WidgetInfo and the WidgetServiceConf built from it. The
	 * constructor loads these first, and the loop thread then updates them.
	 */
	private class MyTime implements Runnable {

		public WidgetServiceConf widget_service_conf = null;
		AppWidgetManager appWidgetManager;
		RemoteViews remoteViews;
		ComponentName thisWidget;

		/**
		 * Updated only when the parsed info is non-null, so a file that fails to parse is read
		 * again at the next check.
		 */
		public String fileMd5 = "";
		public WidgetInfo widgetEnInfo = null;

		public String widgetPath = null;
		public String widgetFileName = null;
		public String widgetFile = null;
		public Context context;

		/**
		 * With the 60-second delay, 240 passes put a file check about every four hours (240 × 60 s
		 * = 14,400 s).
		 */
		private int indexMax = 240;
		private int index = 1;

		public boolean run = true;
		private int delay = 60 * 1000;

		public MyTime(Context context, AppWidgetManager appWidgetManager) {
			this.appWidgetManager = appWidgetManager;
			remoteViews = new RemoteViews(context.getPackageName(),R.layout.widget_goblintd);
			thisWidget = new ComponentName(context, WidgetGoblinTD.class);
			widgetPath = context.getResources().getString(R.string.wd_sd_path);
			widgetFileName = context.getResources().getString(R.string.wd_sd_name);
			widgetFile = widgetPath + "/" + widgetFileName;
			this.context = context;
			CheckFileMd5();
		}

		/**
		 * Sets run on this object before starting the thread on the argument; callers pass the
		 * same object, so the loop does not exit at once.
		 */
		public void scheduleAtFixedRate(MyTime myTime) {
			Thread th = new Thread(myTime);
			run = true;
			th.start();
		}

		@Override
		public void run() {
			while (run) {
				// index starts at 1, so the 240th pass re-hashes the file. Resetting to 0 and then
				// incrementing gives 1 again, so later checks also fall 240 passes apart.
				if (index >= indexMax) {
					this.CheckFileMd5();
					index = 0;
				}
				index++;

				// If no info has loaded or isNetWork is false, the views are pushed again
				// unchanged.
				if (this.widgetEnInfo != null && this.widget_service_conf != null) {
					if (widget_service_conf.isNetWork()) {
						remoteViews.setTextViewText(R.id.widget_textview_user,this.widgetEnInfo.UserName);
						remoteViews.setTextViewText(R.id.widget_textview_stage,this.widgetEnInfo.StageName);
						remoteViews.setTextViewText(R.id.widget_textview_stage_level,this.widgetEnInfo.StageLevel);

						remoteViews.setTextViewText(R.id.widget_textview_wave,this.widget_service_conf.GetWaves());
						remoteViews.setTextViewText(R.id.widget_textview_maoyi,this.widget_service_conf.GetMenyTime());

						remoteViews.setTextViewText(R.id.widget_textview_score_rankName_4,this.widgetEnInfo.ScoreRank_Name_4);
						remoteViews.setTextViewText(R.id.widget_textview_score_rankLevel_4,this.widgetEnInfo.ScoreRank_Level_4);

						remoteViews.setTextViewText(R.id.widget_textview_score_rankName_9,this.widgetEnInfo.ScoreRank_Name_9);
						remoteViews.setTextViewText(R.id.widget_textview_score_rankLevel_9,this.widgetEnInfo.ScoreRank_Level_9);

						remoteViews.setTextViewText(R.id.widget_textview_score_rankName_13,this.widgetEnInfo.ScoreRank_Name_13);
						remoteViews.setTextViewText(R.id.widget_textview_score_rankLevel_13,this.widgetEnInfo.ScoreRank_Level_13);

						remoteViews.setTextViewText(R.id.widget_textview_score_rankName_15,this.widgetEnInfo.ScoreRank_Name_15);
						remoteViews.setTextViewText(R.id.widget_textview_score_rankLevel_15,this.widgetEnInfo.ScoreRank_Level_15);

						remoteViews.setTextViewText(R.id.widget_textview_score_rankName_19,this.widgetEnInfo.ScoreRank_Name_19);
						remoteViews.setTextViewText(R.id.widget_textview_score_rankLevel_19,this.widgetEnInfo.ScoreRank_Level_19);

						remoteViews.setTextViewText(R.id.widget_textview_score_rankName_20,this.widgetEnInfo.ScoreRank_Name_20);
						remoteViews.setTextViewText(R.id.widget_textview_score_rankLevel_20,this.widgetEnInfo.ScoreRank_Level_20);

						// A null or unmatched time block leaves the previous icon in place.
						String tBlock = this.widget_service_conf.service_TimeBlock.getNowTB();
						if ( tBlock!=null && tBlock.compareTo(Service_TimeBlock.TB_Period_1.type) == 0) {
							remoteViews.setImageViewResource(R.id.widget_TimeBlok,R.drawable.morn);
						} else if (tBlock!=null &&tBlock.compareTo(Service_TimeBlock.TB_Period_2.type) == 0) {
							remoteViews.setImageViewResource(R.id.widget_TimeBlok,R.drawable.noon);
						} else if (tBlock!=null &&tBlock.compareTo(Service_TimeBlock.TB_Period_3.type) == 0) {
							remoteViews.setImageViewResource(R.id.widget_TimeBlok,R.drawable.dusk);
						} else if (tBlock!=null &&tBlock.compareTo(Service_TimeBlock.TB_Period_4.type) == 0) {
							remoteViews.setImageViewResource(R.id.widget_TimeBlok,R.drawable.night);
						}
					}
				}

				appWidgetManager.updateAppWidget(thisWidget, remoteViews);
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Reloads only when the file exists and its MD5 differs from the last loaded one. A failed
		 * parse sets widgetEnInfo to null, so the loop stops filling text until a later check
		 * succeeds. A successful reload gives an existing conf the new info and calls
		 * UpdateRemove, or else builds a new conf.
		 */
		public void CheckFileMd5() {
			try {
				File wf = new File(widgetFile);
				if (wf.exists()) {
					String md5 = MD5Util.getFileMD5String(wf);
					if (!this.fileMd5.equals(md5)) {
						this.widgetEnInfo = GetWidgetInfo();
						if (this.widgetEnInfo != null) {
							this.fileMd5 = md5;
							if (widget_service_conf != null) {
								this.widget_service_conf.widgetInfo = this.widgetEnInfo;
								this.widget_service_conf.UpdateRemove();
							} else {
								this.widget_service_conf = new WidgetServiceConf(context, widgetEnInfo);
							}
						}
					}
				}
			} catch (IOException e) {
			}
		}

		/**
		 * Returns null when the file is missing, a number fails to parse, or UserName or StageName
		 * is absent. An IOException keeps the partly filled info.
		 */
		private WidgetInfo GetWidgetInfo() {
			WidgetInfo info = null;
			File wf = new File(widgetFile);
			if (wf.exists()) {
				info = new WidgetInfo();
				try {
					info.UserName = PropertiesTools.getValue(widgetFile, "UserName");
					info.StageName = PropertiesTools.getValue(widgetFile,"StageName");
					String levelstr = PropertiesTools.getValue(widgetFile,"StageLevel");
					if (levelstr != null) {
						// A StageLevel of "3" is formatted into widget_stage_level as 3; a
						// non-number throws and makes the whole info null.
						info.StageLevel = String.format(context.getString(R.string.widget_stage_level),Integer.parseInt(levelstr));
					} else {
						info.StageLevel = context.getString(R.string.widget_init_data);
					}
					// A missing number key throws NumberFormatException, which is caught below and
					// counts as a failed parse.
					info.StageWave = Integer.parseInt(PropertiesTools.getValue(widgetFile, "StageWave"));
					info.StageLastAppearTime = Long.parseLong(PropertiesTools.getValue(widgetFile,"StageLastAppeartime"));
					info.GetMeneyTime = Long.parseLong(PropertiesTools.getValue(widgetFile, "GetMeney"));

					GetRank(info,widgetFile,4);
					GetRank(info,widgetFile,9);
					GetRank(info,widgetFile,13);
					GetRank(info,widgetFile,15);
					GetRank(info,widgetFile,19);
					GetRank(info,widgetFile,20);

					if (info.UserName == null || info.StageName == null) {
						info = null;
					}
				} catch (IOException e) {
				} catch (NumberFormatException e) {
					info = null;
				}
			}
			return info;
		}

		/**
		 * Reads Achievements_Number_<key>; when that key is absent, both arguments get
		 * widget_init_data. Otherwise the map name comes from the string resource looked up by
		 * name, such as map_9_name for key 9. Level 0 or below shows widget_rank_level, and a
		 * positive level is mapped to a rank ID and then to a rank name.
		 */
		private void GetRank(WidgetInfo info,String widgetFile,int key) throws IOException{
			String levelstr = PropertiesTools.getValue(widgetFile, "Achievements_Number_" + key);
			String stageName = context.getString(R.string.widget_init_data);
			if (levelstr != null) {
				stageName = context.getString(R_Util.getR_IntValueByClassName(String.format("map_%s_name", key), "string",context.getPackageName()));
				Service_PlayerRank service = new Service_PlayerRank(context);
				int level = Integer.parseInt(levelstr);
				String rankName = context.getString(R.string.widget_rank_level);
				if(level > 0){
					rankName = service.getRankName(service.getRankID(level));
				}
				info.SetRank(key, rankName, stageName);
			}else{
				info.SetRank(key, stageName, stageName);
			}
		}

	}

}
