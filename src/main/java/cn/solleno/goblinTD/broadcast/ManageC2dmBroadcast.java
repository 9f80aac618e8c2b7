/*
 * Converts a C2DM JSON payload into in-app broadcasts whose action strings the receivers filter
 * on. ContextValue must be called before any send, because both SendBroadcast overloads use the
 * stored context.
 */
package cn.solleno.goblinTD.broadcast;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageC2dmBroadcast {
	
	private Context context;
	//通知传递信息 关键字
	public static String MessageKey  = "msg";
	//文件变化通知
	public static String FileObserverMODIFY = "cn.solleno.goblinTD.FileObserver.MODIFY";
		//邮件阅读
	public static String EmailReadedEvent = "cn.solleno.goblinTD.EmailReadedEvent.READ";

	//C2DM注册接受
	public static String C2DMRegistration = "cn.solleno.goblinTD.c2dm.REGISTRATION";
	//C2DM注销接受
	public static String C2DMUNREGISTER   = "cn.solleno.goblinTD.c2dm.UNREGISTER";
	//C2DM注册错误接受
	public static String C2DMRegistrationError = "cn.solleno.goblinTD.c2dm.RegistrationError";
	//小程序消息接受
	public static String C2DMWidgetMessageReceiver = "cn.solleno.goblinTD.c2dm.WidgetMessageReceiver";
	//游戏消息数接收
	public static String C2DMGameMessageCountReceiver = "cn.solleno.goblinTD.c2dm.GameMessageCountReceiver";
	//游戏消息接受
	public static String C2DMGameMessageReceiver = "cn.solleno.goblinTD.c2dm.GameMessageReceiver";
	//邮件终止读取
	public static String C2DMMessageAlerted = "cn.solleno.goblinTD.c2dm.MessageAlerted";
	
	public void SendBroadcast(String sendString){
		Intent intent = new Intent(sendString);
		context.sendBroadcast(intent);
	}
	/**
	 * 发送带附带参数的广播
	 */
	public void SendBroadcast(String sendString,String message){
		Intent intent = new Intent(sendString);
		// Receivers read the payload back under MessageKey.
		intent.putExtra(MessageKey, message);
		context.sendBroadcast(intent);
	}
	
	/**
	 * 根据C2DM传递过来的信息进行广播过滤。
	 */
	public void FilterBroadcastMessage(String message){
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(message);
			
			String cmd = jsonObject.getString("Cmd");
			// For example, {"Cmd":"EmailSize","Count":"3"} sends "3" to both the widget and the
			// game receivers. Other Cmd values are ignored, and a missing key throws a
			// JSONException, which is printed.
			if(cmd.equals("EmailSize")){
				SendBroadcast(ManageC2dmBroadcast.C2DMWidgetMessageReceiver,jsonObject.getString("Count"));
				SendBroadcast(ManageC2dmBroadcast.C2DMGameMessageCountReceiver, jsonObject.getString("Count"));
			}else if(cmd.equals("EmailMessage")){
				SendBroadcast(ManageC2dmBroadcast.C2DMGameMessageReceiver, jsonObject.getString("Msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Context值传递
	 */
	public void ContextValue(Context context){
		this.context = context;
	}
}
