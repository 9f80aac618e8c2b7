/*
 * Keeps a local clock seeded from server time and advanced by a background thread. startClock
 * reads the server time from Service_Conf, sets both the base and the current time, and starts the
 * thread. Every interval milliseconds the thread adds interval to the current time unless the
 * clock is paused. getServerGmtTime ignores the local clock and asks Service_Conf on every call.
 */
package cn.solleno.goblinTD.serivce.base;

import android.content.Context;

import java.util.Date;

/**
 * 时间服务类
 * 
 */
public class Service_Clock {
	
	//服务类,用来获取服务器的时间
	private Service_Conf service_Conf = null;
	
	//开始启动clock的时间
	private long time_Base = 0;
	//当前时钟时间
	private volatile long time_Now = 0;
	//时钟线程
	private Thread clockThread = null;
	//时钟线程运行状态
	private volatile boolean running = true;
	//时钟线程暂停状态
	private volatile boolean pause = false;
	
	//外围对象
	private Context context = null;
	
	public Service_Clock(final Service_Conf _service_Conf
			,Context _context
			,final int interval) {
		service_Conf = _service_Conf;
		context = _context;
		clockThread = new Thread(new Runnable(){
			public void run() {
				// While paused, this loop keeps sleeping without counting until resumed or
				// stopped.
				while (running) {
					try {
						Thread.sleep(interval);
						if (!pause) {
							// For example, with interval 1000 and a start of 5000, three unpaused
							// ticks give 8000. Any extra delay in sleep is not corrected.
							time_Now+= interval;
						}
					} catch (InterruptedException e) {
						// The interrupt is swallowed inside the loop, so interrupting the thread
						// does not stop the clock.
						e.printStackTrace();
					}
				}
			}
		});
		clockThread.setName(this.getClass().getName());
	}
	
	//获取服务器时间
	public long getServerGmtTime(){
		return service_Conf.getServerGmtTime();
	}
	
	//启动时钟
	public long startClock(){
		time_Base = service_Conf.getServerGmtTime();
		time_Now = time_Base;
		running = true;
		// A Thread can be started only once, so a second startClock, or startClock after stop,
		// throws IllegalThreadStateException.
		clockThread.start();
		return time_Base;
	}
	
	//恢复
	public void resume(){
		pause = false;
	}
	
	//暂停
	public void pause(){
		pause = true;
	}
	
	//停止
	public void stop(){
		// The loop ends only after the current sleep finishes, up to interval milliseconds later.
		running = false;
	}
	
	//是否在运行
	public boolean isRun(){
		return running;
	}
	//获取时钟时间
	public long getClockGmtTime(){
		return time_Now;
	}
	//获取时钟时间
	public String getClockGmtTimeStr(){
		Date date = new Date(time_Now);
		return date.toGMTString();
	}
}
