/*
 * Plain holder of how an event reminds its user: a method code and the lead time in minutes, with
 * no checks on either.
 */
package cn.elromex.common.datetime;

/**
 * 事件的提醒方式，见 CalendarAPI.insertReminder
 */
public class CalReminderVo {
	/**
	 * 提醒方式
	 */
	private int method;
	/**
	 * 提前多长时间提醒，单位分钟
	 */
	private int minutes;

	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public int getMinutes() {
		return minutes;
	}

	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
}
