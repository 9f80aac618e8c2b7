/*
 * Measures and logs wall-clock time between startTest and done.
 */
package cn.elromex.common;

import android.util.Log;

import java.util.Calendar;

public class SpeedTester {
	
	private String tag = null;
	private Long timel;
	private Long timeID;
	
	private SpeedTester(String tag) {
		this.tag = tag;
	    timel =Calendar.getInstance().getTimeInMillis();
	    timeID = timel;
	    Log.i("[" + tag + "]SpeedTester", "[" + timeID + "]" + "start...");
	}
	
	public static SpeedTester startTest(String tag){
		return new SpeedTester(tag);
	}
	
	public void done(){
	    // timel changes here from the start time to the elapsed milliseconds; timeID keeps the
	    // start time and tags both log lines so they can be paired.
	    timel =Calendar.getInstance().getTimeInMillis() - timel;
	    Log.i("[" + tag + "]SpeedTester", "[" + timeID + "]" + "read finish in "
	+ timel + " ms");
	}
}
