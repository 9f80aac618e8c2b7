/*
 * saveTime creates a Date, reads its time and discards it, then returns whether that succeeded.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear;

import java.util.Date;

public class EnemyAppearTime {
	//保存时间是否成功的标志
	private boolean isSave_time;
	//保存波数是否成功的标志
	private boolean isSave_wave;
	/**
	 * 保存当前时间
	 * return:保存是否成功
	 */
	public boolean saveTime(){
		// The flag is reset first so that a thrown exception leaves the result false.
		isSave_time =false;
		try {
			Date now = new Date();
		    now.getTime();
			
			isSave_time=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSave_time;	
	}
}
