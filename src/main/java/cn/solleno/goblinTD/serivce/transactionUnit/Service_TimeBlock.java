package cn.solleno.goblinTD.serivce.transactionUnit;

import cn.solleno.goblinTD.vo.Vo_Period;

import java.util.Calendar;

public class Service_TimeBlock {

	/**
	 * 判断当前时间处于哪个时间段
	 */
	public String getNowTB() {
		// Uses the device's local hour (0 to 23).
		int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

		// Ranges include their start hour and end before start plus length, so hour 10 is in
		// period 2 (10 to 16); period 4 catches every hour the first three miss.
		if (nowHour >= TB_Period_1.startTime
				&& nowHour < (TB_Period_1.startTime + TB_Period_1.delay)) {
			return TB_Period_1.type;
		} else if (nowHour >= TB_Period_2.startTime
				&& nowHour < (TB_Period_2.startTime + TB_Period_2.delay)) {
			return TB_Period_2.type;
		} else if (nowHour >= TB_Period_3.startTime
				&& nowHour < (TB_Period_3.startTime + TB_Period_3.delay)) {
			return TB_Period_3.type;
		} else {
			return TB_Period_4.type;
		}
	}

	/**
	 * Arguments are type, start hour and length in hours, e.g. period 2 covers 10 through 16.
	 */
	public static Vo_Period TB_Period_1 = new Vo_Period("button_time_1", 7L, 3L);
	public static Vo_Period TB_Period_2 = new Vo_Period("button_time_2", 10L, 7L);
	public static Vo_Period TB_Period_3 = new Vo_Period("button_time_3", 17L, 3L);
	public static Vo_Period TB_Period_4 = new Vo_Period("button_time_4", 20L, 11L);
}
