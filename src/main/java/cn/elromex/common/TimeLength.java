/*
 * Stopwatch holding one mark time; a mark of 0 means unset, so getTimeLen returns 0 until marked.
 */
package cn.elromex.common;

public class TimeLength {
	private long t = 0;//milliseconds
	public void mark(long time){
		t = time;
	}
	
	public void mark(){
		t = System.currentTimeMillis();
	}
	
	public long getTimeLen(){
		long tm = 0;
		
		if(t!=0){
			long now = System.currentTimeMillis();
			tm = (long)(now-t);
		}
		
		return tm;
	}
	
	/**
	 * Returns the time since the previous mark and starts a new interval, for lap timing.
	 */
	public long getTimeLenAndMark(){
		long tm = getTimeLen();
		mark();
		
		return tm;
	}
	
	public void reset(){
		t = 0;
	}
	
	public boolean hasMark(){

		return t>0;
	}
	
}
