/*
 * Guide-mode info runnable that adds nothing to Arbiter_UI_Runnable_Normal and behaves exactly
 * like it.
 */
package cn.solleno.goblinTD.arbiter.runnable;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

public class Arbiter_UI_Runnable_Guide extends Arbiter_UI_Runnable_Normal {
	
	public Arbiter_UI_Runnable_Guide(Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}
}
