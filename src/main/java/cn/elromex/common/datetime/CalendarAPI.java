package cn.elromex.common.datetime;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 插入日历
 * 
 * 
 * 注意：在ContentValue里直接设置所有属性的键值对
 * 
 */
public class CalendarAPI {
	/**
	 * Every insert uses this context's resolver; getCalendars uses its own Activity argument
	 * instead.
	 */
	private Context context = null;

	/**
	 * 对外提供的事件表
	 */
	private final static String URI_EVENT = "content://calendar/events";
	/**
	 * 日历表
	 */
	private final static String URI_Calendars = "content://calendar/calendars";
	/**
	 * 用于安装不同时间的提醒
	 */
	private final static String URI_REMINDERS = "content://calendar/reminders";
	/**
	 * 用于目前的某个事件提醒
	 */
	private final static String URI_ALERTS = "content://calendar/calendar_alerts";

	/**
	 * 所属事件的ID
	 */
	private final static String KEY_event_id = "event_id";;
	/**
	 * 提示方法
	 */
	private final static String KEY_method = "method";
	/**
	 * 提示时间
	 */
	private final static String KEY_minutes = "minutes";

	/**
	 * 所属日历的ID
	 */
	private final static String KEY_calendar_id = "calendar_id";
	/**
	 * 事件名称
	 */
	private final static String KEY_title = "title";
	/**
	 * 事件描述
	 */
	private final static String KEY_description = "description";
	/**
	 * 事件地点
	 */
	private final static String KEY_eventLocation = "eventLocation";
	/**
	 * 开始时间
	 */
	private final static String KEY_dtstart = "dtstart";
	/**
	 * 结束时间
	 */
	private final static String KEY_dtend = "dtend";
	/**
	 * 是否全天
	 */
	private final static String KEY_allDay = "allDay";
	/**
	 * 是否提醒
	 */
	private final static String KEY_hasAlarm = "hasAlarm";

	/**
	 * 通知开始
	 */
	private final static String KEY_begin = "begin";
	/**
	 * 通知结束
	 */
	private final static String KEY_end = "end";
	/**
	 * 通知时间
	 */
	private final static String KEY_ALARM_TIME = "alarmTime";
	/**
	 * 通知状态
	 */
	private final static String KEY_STATE = "state";

	public CalendarAPI(Context context) {
		this.context = context;
	}

	/**
	 * 获取日历Id
	 */
	public Cursor getCalendars(Activity context) {
		String[] projection = new String[] { "_id", "name" };
		Uri calendars = Uri.parse(URI_Calendars);
		// Uses the Activity passed in, not the context field; managedQuery lets that Activity
		// manage the returned cursor's lifecycle.
		return context.managedQuery(calendars, projection, null, null, null);
	}

	/**
	 * 插入日历事件
	 */
	public Long insertEvent(CalEventVo calEventVo) {
		ContentValues event = new ContentValues();

		/* 使用插入的方式将事件插入到日程表中：事件触发 */
		event.put(KEY_calendar_id, calEventVo.getId()); // 插入到那个日历id
		event.put(KEY_title, calEventVo.getTitle());
		event.put(KEY_description, calEventVo.getDescription());
		// 事件地点
		event.put(KEY_eventLocation, calEventVo.getEventLocation());
		// 事件的开始时间
		event.put(KEY_dtstart, calEventVo.getDtstart());
		// 事件的结束时间
		event.put(KEY_dtend, calEventVo.getDtend());
		event.put(KEY_allDay, calEventVo.getAllDay()); // 0表示非全天事件，1表示全天事件
		event.put(KEY_hasAlarm, calEventVo.getHasAlarm()); // 0表示不闹钟提醒，1表示闹钟提醒

		Uri eventsUri = Uri.parse(URI_EVENT);
		// 插入后返回的Uri末段即为新事件的id
		String lpsString = context.getContentResolver().insert(eventsUri, event)
				.getLastPathSegment();

		// parseLong throws NumberFormatException if the last path segment is not a number.
		return Long.parseLong(lpsString);
	}

	/**
	 * 某个事件的通知方法
	 * 
	 * @param event_id
	 * @return
	 */
	public Uri insertReminder(CalReminderVo vo, long event_id) {
		ContentValues reminderskv = new ContentValues();
		// event_id must be an event id, such as the one insertEvent returns, so the reminder row
		// attaches to that event.
		reminderskv.put(KEY_event_id, event_id);
		// 提醒方式
		reminderskv.put(KEY_method, vo.getMethod());
		// 提前多长时间提醒，单位分钟
		reminderskv.put(KEY_minutes, vo.getMinutes());
		// Returns the Uri of the new reminder row as the resolver gives it.
		return context.getContentResolver().insert(Uri.parse(URI_REMINDERS),
				reminderskv);
	}

	/**
	 * 任何的通知闹钟
	 */
	public Uri insertAlarm(CalAlarmVo vo, long event_id) {
		ContentValues values = new ContentValues();
		// The alert row is keyed by the same event_id and takes begin, end, alarmTime, state and
		// minutes unchanged from the value object.
		values.put(KEY_event_id, event_id);
		values.put(KEY_begin, vo.getBegin());
		values.put(KEY_end, vo.getEnd());
		values.put(KEY_ALARM_TIME, vo.getAlarmTime());
		values.put(KEY_STATE, vo.getState());
		values.put(KEY_minutes, vo.getMinutes());
		return context.getContentResolver().insert(Uri.parse(URI_ALERTS),
				values);
	}
}
