/*
 * Each run clears worker data through the wealth service with a null argument, printing and
 * ignoring any exception. The constructor builds the wealth service and lets its
 * MalformedURLException propagate to the caller.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

/**
 * 工人数据仲裁器 
 * 
 */
public class Arbite_Worker implements Runnable {

	private Service_Transaction service_Transaction = null;
	private ST_Wealth stWealth = null;
	
	public Arbite_Worker(Service_Transaction service_Transaction)
			throws MalformedURLException {
		this.service_Transaction = service_Transaction; 
		stWealth = new ST_Wealth();
	}

	@Override
	public void run() {
		try {
			stWealth.worker_clear(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
