/*
 * Base for mail commands sent as one "~" separated string. The concrete subclass whose simple name
 * equals the first field claims the command, and it reads its arguments from the split fields.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.mail;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.elromex.common.commander.AbstractCommand;

public abstract class CMD_Mail_Base extends AbstractCommand {

	public static String CmdHead = "[MailCmd]";
	
	
	private String[] cmdData = null;
	private Service_Transaction serviceTransaction = null;
	
	public CMD_Mail_Base(Service_Transaction serviceTransaction){
		this.serviceTransaction = serviceTransaction;
	}
	
	public String[] getCmdData(){
		return cmdData;
	}
	
	@Override
	public void setCmd(String cmd) {
		super.setCmd(cmd);
		// Example: "CMD_Mail_Item~5~3" splits into three fields. Until setCmd runs, cmdData stays
		// null and willRun returns false.
		cmdData = cmd.split("~");
	}

	// the first "~" separated field names the command class that handles it
	@Override
	public boolean willRun() {
		String name = getClassName();
		
		return (cmdData!=null && cmdData.length>0 && cmdData[0]!=null && cmdData[0].compareTo(name)==0);
	}
	
	protected String getClassName(){
		return getClass().getSimpleName();
	}
	
	
	public Service_Transaction getServiceTransaction() {
		return serviceTransaction;
	}
		
	

}
