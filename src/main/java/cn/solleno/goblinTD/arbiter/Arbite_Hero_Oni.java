/*
 * On each run, pulls a bet amount from the stream factory's bet stream and passes it, when
 * non-zero, to the wealth service together with the transaction's save callback. Any exception is
 * printed and the run ends.
 */
package cn.solleno.goblinTD.arbiter;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;

import java.net.MalformedURLException;

/**
 * 老虎机效果的
 * @ClassName: Arbite_Hero_Oni 
 */
public class Arbite_Hero_Oni implements Runnable{

	/**
	 * 当前下注的钱
	 */
	private static int money=0;

	/**
	 * 事务引用
	 */
	private Service_Transaction serviceTransaction=null;

	/**
	 * 财富引用
	 */
	private ST_Wealth stWealth;

	public Arbite_Hero_Oni(Service_Transaction serviceTransaction) {
		this.serviceTransaction = serviceTransaction;
		try {
			stWealth = new ST_Wealth();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		Bet();
	}

	private void Bet(){
		try{
			// The float is truncated to int, and because the field is static, the latest amount is
			// shared across all instances.
			money =(int)FactoryStream.getInstance().HeroStream( FactoryStream.BetStream, 0f);
			// A zero amount skips the wealth update entirely.
			if(money!=0)
				stWealth.money_set(money, false, this.serviceTransaction.onSavedCB);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
