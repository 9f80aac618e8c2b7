/*
 * Plain holder of one alarm for a calendar event: its notify window from begin to end, the alarm
 * time, a state code and the lead in minutes, with only getters and setters.
 */
package cn.elromex.common.datetime;

/**
 * 事件的通知闹钟，见 CalendarAPI.insertAlarm
 */
public class CalAlarmVo {
	/**
	 * 通知开始
	 */
	private long begin;
	/**
	 * 通知结束
	 */
	private long end;
	/**
	 * 通知时间
	 */
	private long alarmTime;
	/**
	 * 通知状态
	 */
	private int state;
	/**
	 * 提前多长时间通知，单位分钟
	 */
	private int minutes;

	public long getBegin() {
		return begin;
	}

	public void setBegin(long begin) {
		this.begin = begin;
	}

	public long getEnd() {
		return end;
	}

	public void setEnd(long end) {
		this.end = end;
	}

	public long getAlarmTime() {
		return alarmTime;
	}

	public void setAlarmTime(long alarmTime) {
		this.alarmTime = alarmTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getMinutes() {
		return minutes;
	}

	/**
	 * No range check is made, so a zero or negative lead is stored as given.
	 */
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
}
