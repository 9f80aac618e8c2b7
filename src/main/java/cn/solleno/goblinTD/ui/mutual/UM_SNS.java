/*
 * Holds a US_HAB created in the constructor and keeps the Service_Transaction passed in; init()
 * forwards to the US_HAB's own init.
 */
package cn.solleno.goblinTD.ui.mutual;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_HAB;

import java.net.MalformedURLException;

public class UM_SNS {

	public US_HAB us_HAB = null;
	private Service_Transaction serviceTransaction = null;
	
	public UM_SNS(Service_Transaction serviceTransaction) throws MalformedURLException{
		this.serviceTransaction = serviceTransaction;
		this.us_HAB = new US_HAB();
	}
	
	
	public void init(){
		this.us_HAB.init();
	}
	
}
