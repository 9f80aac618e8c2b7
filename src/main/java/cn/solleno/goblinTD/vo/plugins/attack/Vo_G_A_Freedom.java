/*
 * Attack plugin that reads a damage value from configuration and registers a
 * ComputerStream_Freedom_Plugin built with that value.
 */
package cn.solleno.goblinTD.vo.plugins.attack;

import android.content.Context;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.global.ComputerStream_Freedom_Plugin;

public class Vo_G_A_Freedom extends Vo_G_A_Parent {
	private float hurt=0;

	public Vo_G_A_Freedom(Service_Transaction service_Transaction) {
		super(service_Transaction);
	}
	
	@Override
	public void init() throws Exception {
		//从配置文件读取攻击参数
		Context context=service_Transaction.getContext();
		// Runs from the parent constructor, so service_Transaction is already set; reads parameter
		// P1 under keys GBT, 1 and 3.
		hurt= service_Transaction.service_Conf
					.getParams(context, "GBT", "1", "3", "P1");
		// Keying by the full class name gives one entry per plugin class in this map.
		String className=this.getClass().getName();
		computerStreams.put(className, new ComputerStream_Freedom_Plugin(hurt));
	}

}
