/*
 * Base for attack plugins: stores the transaction service, then calls init() from the constructor,
 * printing and swallowing any exception so the map may stay partly filled.
 */
package cn.solleno.goblinTD.vo.plugins.attack;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.plugins.Vo_G_Plugins;

// 攻击插件基类，构造时调用init
public abstract class Vo_G_A_Parent extends Vo_G_Plugins {
	protected Service_Transaction service_Transaction = null;

	public Vo_G_A_Parent(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
