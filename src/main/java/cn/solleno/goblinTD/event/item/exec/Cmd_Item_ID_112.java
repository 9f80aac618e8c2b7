/*
 * Item command for code 112, built the same way: the base class holds the command text, and
 * willRun checks it numerically against 112.
 */
package cn.solleno.goblinTD.event.item.exec;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

public class Cmd_Item_ID_112 extends Cmd_ItemBase{

	public Cmd_Item_ID_112(
			Service_Transaction serviceTransaction,
			ST_Wealth stWealth)
			throws MalformedURLException {
		super(serviceTransaction, stWealth);
	}

	@Override
	public boolean willRun() {
		// Integer.parseInt accepts a sign or leading zeros, so "+112" matches too; a non-numeric
		// command throws.
		return Integer.parseInt(this.getCmd()) == 112;
	}

	@Override
	public void run() {
		
	}
}
