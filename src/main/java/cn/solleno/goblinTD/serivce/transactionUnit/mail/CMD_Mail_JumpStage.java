/*
 * Mail command that the base class matches when the first "~" field is "CMD_Mail_JumpStage". It
 * builds an ST_Wealth helper, printing any MalformedURLException, and its run takes no action.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.mail;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

public class CMD_Mail_JumpStage extends CMD_Mail_Base {

	private ST_Wealth stWealth = null;
	public CMD_Mail_JumpStage(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
		try {
			stWealth = new ST_Wealth();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() 
	{
	}

}
