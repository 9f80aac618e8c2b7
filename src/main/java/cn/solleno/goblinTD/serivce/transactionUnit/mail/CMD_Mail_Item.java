/*
 * Grants an item from a mail command of the form "CMD_Mail_Item~id~count" by calling
 * ST_Wealth.item_get with the parsed id and count.
 */
package cn.solleno.goblinTD.serivce.transactionUnit.mail;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

public class CMD_Mail_Item extends CMD_Mail_Base {

	private ST_Wealth stWealth = null;
	public CMD_Mail_Item(Service_Transaction serviceTransaction) {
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
		try {
			String[] data = getCmdData();
			int itemID = Integer.parseInt(data[1]);
			// A trailing "\r" is stripped so a CRLF-ended command still parses. Missing or
			// non-numeric fields throw, are caught below and grant nothing.
			int itemCount = Integer.parseInt(data[2].replace("\r", ""));
			stWealth.item_get(itemID, itemCount, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
