/*
 * Home-screen widget that shows a message count. New-message, file-change and read-event
 * broadcasts carry the count as a string extra, which is parsed, clamped at zero, stored in
 * preferences and then drawn. onUpdate redraws from the stored count and reloads the user name and
 * IDs from a properties file. When both IDs are present, it posts the registration ID to a server
 * on a background thread. onReceive sets the context field that the other methods use.
 */
package cn.solleno.goblinTD;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import cn.solleno.goblinTD.broadcast.C2dmManage;
import cn.solleno.goblinTD.broadcast.C2dmNetWordSendMessage;
import cn.solleno.goblinTD.broadcast.ManageC2dmBroadcast;
import cn.solleno.goblinTD.widget.PropertiesTools;
import cn.elromex.notice.IpSteering;

import java.io.IOException;

public class WidgetEmailGoblinTD extends AppWidgetProvider {
	public static String onClickBroadcast = "cn.solleno.goblinTD.WidgetEmailGoblinTD.OnClick";
	private Context context;
	/**
	 * Reloaded from preferences at the start of every broadcast, so the stored value, not this
	 * field, is what lasts between broadcasts.
	 */
	private int EmailSize = 0;
	private String RegistID;
	private String UserName;
	private String UserID;
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Set before super.onReceive, which dispatches onUpdate, whose helpers read this field.
		this.context = context;
		EmailSize = context.getSharedPreferences("WidgetEmailGoblinTD", Context.MODE_PRIVATE).getInt("EmailSize", 0);
		if (intent.getAction().equals(ManageC2dmBroadcast.C2DMWidgetMessageReceiver)) {
			IntentReceiver(context, intent,false);
		} else if (intent.getAction().equals(ManageC2dmBroadcast.FileObserverMODIFY)) {
			IntentReceiver(context, intent,true);
		} else if (intent.getAction().equals(onClickBroadcast)) {
			// A click redraws with the last count stored.
			onUpdateUI(context.getResources().getString(R.string.widget_email_msg_size),""+EmailSize,false);
		} else if (intent.getAction().equals(ManageC2dmBroadcast.EmailReadedEvent)) {
			IntentReceiver(context, intent,false);
		}
		super.onReceive(context, intent);
	}
	
	/**
	 * Parses the count from the intent, commits it so the next broadcast reloads it, then redraws.
	 */
	private void IntentReceiver(Context context, Intent intent,boolean FileEvent){
		getIntentKey(intent);
		context.getSharedPreferences("WidgetEmailGoblinTD", Context.MODE_PRIVATE).edit().putInt("EmailSize", EmailSize).commit();
		onUpdateUI(context.getResources().getString(R.string.widget_email_msg_size),""+EmailSize,false);
		
	}
	
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		onUpdateUI(context.getResources().getString(R.string.widget_email_msg_size),""+EmailSize,false);
		// Passing true forces a fresh read of the file, so RequestC2dm sees the current IDs.
		getUserName(true);
		RequestC2dm(context);
	}
	
	
	public void RequestC2dm(final Context context){
		// Skipped unless both IDs are set; getUserName fills them from the widget's file.
		if(UserID != null && RegistID != null){
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						// The server map loads on this thread before its server URL fills the
						// registration URL's format placeholder.
						IpSteering ipSteering = new IpSteering(context.getString(R.string.ServerMap_URL), context.getString(R.string.ServerMap_Local));
						ipSteering.load(context);
						String url_registration = context.getResources().getString(R.string.C2dm_Send_registrationID_Url);
						url_registration = String.format(url_registration, ipSteering.getServerURL());
						C2dmNetWordSendMessage.SendC2dmRegistrationID(url_registration, UserID, RegistID);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}}).start();
		}
	}
	
	
	/**
	 * A missing extra, a non-numeric string or a negative number all give 0; for example, "5"
	 * gives 5 and "-3" gives 0.
	 */
	public void getIntentKey(Intent intent){
		String Key = intent.getStringExtra(ManageC2dmBroadcast.MessageKey);
		try {
			EmailSize = Integer.parseInt(Key);
			if(EmailSize < 0) EmailSize = 0;
		} catch (Exception e) {
			EmailSize = 0;
		}
	}
	
	
	/**
	 * Replaces the layout of every instance of this provider; the click intent is attached only
	 * when OnClick is true.
	 */
	public void onUpdateUI(String mes,String mailCount,boolean OnClick){
		RemoteViews views = new RemoteViews(context.getPackageName(),R.layout.widget_goblinemail);
		views.setTextViewText(R.id.widget_email_mes,mes);
		views.setTextViewText(R.id.widget_email_count,mailCount);
		
		if(OnClick){
			Intent intent = new Intent(onClickBroadcast);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			views.setOnClickPendingIntent(R.id.img_email, pendingIntent);
		}
		
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName widget = new ComponentName(context,WidgetEmailGoblinTD.class);
		appWidgetManager.updateAppWidget(widget, views);
	}
	
	/**
	 * Reads the file only when no name is cached or isReset is true. An IOException keeps the
	 * earlier values, and a null or empty name falls back to widget_email_init.
	 */
	public String getUserName(boolean isReset){
		if(UserName == null || isReset){
			String widgetFile = context.getResources().getString(R.string.wd_sd_path)+"/"+context.getResources().getString(R.string.wd_sd_name);
			try {
				UserName = PropertiesTools.getValue(widgetFile,"UserName");
				UserID = PropertiesTools.getValue(widgetFile,"UserId");
				RegistID = PropertiesTools.getValue(widgetFile,C2dmManage.C2DMRegistrationID);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if(UserName == null || UserName.equals("")){
				UserName = context.getResources().getString(R.string.widget_email_init);
			}
		}
		return UserName;
	}
	
}
