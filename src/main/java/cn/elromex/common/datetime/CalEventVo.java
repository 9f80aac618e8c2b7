/*
 * Plain holder of one calendar event: the owning calendar's id, the title, description and
 * location, the start and end in milliseconds, and the all-day and alarm flags as ints.
 */
package cn.elromex.common.datetime;

/**
 * 日历事件，见 CalendarAPI.insertEvent
 */
public class CalEventVo {
	/**
	 * 所属日历的ID
	 */
	private long id;
	/**
	 * 事件名称
	 */
	private String title;
	/**
	 * 事件描述
	 */
	private String description;
	/**
	 * 事件地点
	 */
	private String eventLocation;
	/**
	 * 开始时间（毫秒）
	 */
	private long dtstart;
	/**
	 * 结束时间（毫秒）
	 */
	private long dtend;
	/**
	 * 0 非全天事件，1 全天事件
	 */
	private int allDay;
	/**
	 * 0 不闹钟提醒，1 闹钟提醒
	 */
	private int hasAlarm;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEventLocation() {
		return eventLocation;
	}

	public void setEventLocation(String eventLocation) {
		this.eventLocation = eventLocation;
	}

	public long getDtstart() {
		return dtstart;
	}

	public void setDtstart(long dtstart) {
		this.dtstart = dtstart;
	}

	public long getDtend() {
		return dtend;
	}

	/**
	 * dtend is not compared with dtstart, so an end before the start is kept as given.
	 */
	public void setDtend(long dtend) {
		this.dtend = dtend;
	}

	public int getAllDay() {
		return allDay;
	}

	/**
	 * Any int is stored; nothing keeps allDay, or hasAlarm below, to 0 or 1.
	 */
	public void setAllDay(int allDay) {
		this.allDay = allDay;
	}

	public int getHasAlarm() {
		return hasAlarm;
	}

	public void setHasAlarm(int hasAlarm) {
		this.hasAlarm = hasAlarm;
	}
}
