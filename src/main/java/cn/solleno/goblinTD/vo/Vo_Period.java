/*
 * Holds a start time and a duration, both -1 when unset, and works out remaining time and overrun
 * from a current time the caller passes in; delay, startTime and type are written as XML
 * attributes by the Simple framework.
 */
package cn.solleno.goblinTD.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root
public class Vo_Period {
	// 持续时间。
	@Attribute
	public long	delay		= -1;

	// 起始时间。
	@Attribute
	public long	startTime	= -1;

	public Vo_Period() {
	}

	public Vo_Period(String type, long startTime, long delay) {
		this.type = type;
		this.startTime = startTime;
		this.delay = delay;
	}

	// 计时类型
	@Attribute
	public String	type	= "";

	public boolean isBegin() {
		// Both values must be positive, so after reset() this returns false.
		return delay > 0 && startTime > 0;
	}

	public void reset() {
		startTime = -1;
		delay = -1;
	}

	/**
	 * Unlike the two-argument constructor, this leaves type unchanged.
	 */
	public void reset(long startTime, long delay) {
		this.startTime = startTime;
		this.delay = delay;

	}

	/**
	 * Example: startTime 1000, delay 500 and nowTime 1200 give 300. An unset period gives 0 rather
	 * than a negative number.
	 */
	public long remainderTime(long nowTime) {
		long remainderTime = 0;
		if (startTime > 0 && delay > 0) {
			remainderTime = startTime + delay - nowTime;
		}
		return remainderTime;
	}

	/**
	 * Only a negative remainder counts, so neither an unset period nor the exact end instant is
	 * overtime.
	 */
	public boolean isOverTime(long time) {
		return remainderTime(time) < 0;
	}

	public String toString(long time) {
		return String.format("Period[%s,%s,remainderTime:%s]", startTime,
				delay, remainderTime(time));
	}
}
