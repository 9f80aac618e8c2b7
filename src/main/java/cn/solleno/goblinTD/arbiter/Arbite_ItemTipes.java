/*
 * Runs six item-tip triggers, numbered 119 to 124, through one command executor on each call. The
 * constructor creates the executor and adds each trigger to its command list, all sharing the same
 * transaction. run only delegates to the executor, which decides how the list is processed.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.itemTipes.Trigger_ItemTipes_119;
import cn.solleno.goblinTD.serivce.transactionUnit.itemTipes.Trigger_ItemTipes_120;
import cn.solleno.goblinTD.serivce.transactionUnit.itemTipes.Trigger_ItemTipes_121;
import cn.solleno.goblinTD.serivce.transactionUnit.itemTipes.Trigger_ItemTipes_122;
import cn.solleno.goblinTD.serivce.transactionUnit.itemTipes.Trigger_ItemTipes_123;
import cn.solleno.goblinTD.serivce.transactionUnit.itemTipes.Trigger_ItemTipes_124;
import cn.elromex.common.commander.CommandExecer;

/**
 * 道具触发
 * 
 */
public class Arbite_ItemTipes implements Runnable{

	private Service_Transaction serviceTransaction = null;
	private CommandExecer commandExecer = null;

	public Arbite_ItemTipes(Service_Transaction serviceTransaction){
		this.serviceTransaction = serviceTransaction;
		this.commandExecer = new CommandExecer();
		// Triggers are added in ascending number, so the command list holds them in that sequence.
		this.commandExecer.getCmdList().add(new Trigger_ItemTipes_119(serviceTransaction));
		this.commandExecer.getCmdList().add(new Trigger_ItemTipes_120(serviceTransaction));
		this.commandExecer.getCmdList().add(new Trigger_ItemTipes_121(serviceTransaction));
		this.commandExecer.getCmdList().add(new Trigger_ItemTipes_122(serviceTransaction));
		this.commandExecer.getCmdList().add(new Trigger_ItemTipes_123(serviceTransaction));
		this.commandExecer.getCmdList().add(new Trigger_ItemTipes_124(serviceTransaction));
	}

	@Override
	public void run(){
		commandExecer.run();	
	}

}
