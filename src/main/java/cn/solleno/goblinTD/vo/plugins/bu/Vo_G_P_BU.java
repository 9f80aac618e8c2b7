/*
 * Base for build-phase plugins: stores the transaction service, then calls init() in the
 * constructor, printing and swallowing any exception, so the map may be left empty.
 */
package cn.solleno.goblinTD.vo.plugins.bu;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.plugins.Vo_G_Plugins;

//建造阶段注入参数类
public abstract class Vo_G_P_BU extends Vo_G_Plugins {
	protected Service_Transaction service_Transaction = null;//最外层中介者
	public Vo_G_P_BU(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
