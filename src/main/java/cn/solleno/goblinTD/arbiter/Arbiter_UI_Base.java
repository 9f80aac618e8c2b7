/*
 * Abstract Runnable base for the UI arbiters, holding the Service_Transaction that subclasses use
 * to reach the context and services.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

/***************************************************************************************************************
 * 渲染监听基类
 * 
 */
public abstract class Arbiter_UI_Base implements Runnable {
	protected Service_Transaction serviceTransaction = null;
	
	public Arbiter_UI_Base(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
	}
}
