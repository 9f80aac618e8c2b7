/*
 * Enemy plugin that registers an HP-adjusting stream for appearing enemies under the enemy HP key.
 * It extends Vo_G_Plugins directly and repeats the pattern of storing the service and calling
 * init().
 */
package cn.solleno.goblinTD.vo.plugins.enemy;

import android.content.Context;

import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.CS_EnemyAppear_HpD;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.vo.plugins.Vo_G_Plugins;

// 调整敌人出场血量
public class Vo_G_P_Enemy_D extends Vo_G_Plugins {

	private Service_Transaction service_Transaction = null;

	public Vo_G_P_Enemy_D(Service_Transaction service_Transaction) {
		this.service_Transaction = service_Transaction;
		// If service_Transaction is null, init() throws at its first line; the exception is
		// printed here and the map stays empty.
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void init() throws Exception {
		Service_Conf service_Conf = service_Transaction.service_Conf;
		Context context = service_Transaction.getContext();
		computerStreams.put(EnemyParameter.CSP_AimName_Hp,
				new CS_EnemyAppear_HpD(null, service_Conf, context));

	}

}
