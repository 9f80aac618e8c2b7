/*
 * Sends statistics events through MobclickAgent, turning Android string resource ids into the
 * event names and labels it sends.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;

import com.mobclick.android.MobclickAgent;

/**
 * 封装Umeng的调用 用于统计
 */
public class Service_Umeng {

	private Context context;

	public Service_Umeng(Context context) {
		this.context = context;
	}

	/**
	 * 统计一次事件
	 * 
	 * @param event_id
	 *            事件的资源id
	 * @param labelString
	 *            事件参数
	 */
	public void umeng_event(int event_id,String labelString) {
		// event_id must be a string resource id, because its text is the event name that gets
		// sent.
		String eventString = context.getString(event_id);
		MobclickAgent.onEvent(context, eventString,labelString);
	}
	
	/**
	 * 统计一次事件
	 * 
	 * @param event_id
	 *            事件的资源id
	 * @param labelID
	 *            事件参数的资源id
	 */
	public void umeng_event(int event_id, int labelID) {
		// Both ids are resolved to strings before sending, so the label is also taken from
		// resources.
		String eventString = context.getString(event_id);
		String labelString = context.getString(labelID);
		MobclickAgent.onEvent(context, eventString,labelString);
	}

}
