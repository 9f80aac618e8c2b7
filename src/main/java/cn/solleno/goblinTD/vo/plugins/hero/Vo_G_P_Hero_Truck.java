/*
 * Configures the truck hero plugin: init sets a fixed id, reads skill parameter P1 from the EPT
 * configuration table, and registers one ComputerStream_Truck_Hero built from P1 under the HeroDot
 * stream key.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Truck_Hero;

/**
 * 上将——干草卡车
 */
public class Vo_G_P_Hero_Truck extends Vo_G_P_Hero {

	/**
	 * 从配置表 EPT 读取的技能参数 P1
	 */
	private float P1 = 0;

	public Vo_G_P_Hero_Truck(final Service_Transaction serviceTransaction) {
		super(serviceTransaction);
	}

	@Override
	public void init() throws Exception {
		id = 2000;
		name = getClass().getName();
		// P1 has to be read before the stream computer is built, because the constructor receives
		// the float by value. A failing lookup propagates out of init as an exception.
		P1 = service_Transaction.service_Conf.getParams(
				service_Transaction.getContext(), "EPT", "1", "3", "P1");
		stream = FactoryStream.HeroDot;
		computerStreams.put(stream, new ComputerStream_Truck_Hero(P1));
	}
}
