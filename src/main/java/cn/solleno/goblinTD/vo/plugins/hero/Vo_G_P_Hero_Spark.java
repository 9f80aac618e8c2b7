package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Spark_Hero;

/**
 * 斯帕克 ：子弹飞行速度提高。
 * 
 */
public class Vo_G_P_Hero_Spark extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_Spark(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 12;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);

		// Joined into the enemies' speed (EnemyParameter.refresh_CSP); the loaded P1 survives only
		// here, since the field resets after construction.
		computerStreams.put(EnemyParameter.CSP_AimName_Speed, new ComputerStream_Spark_Hero(null, service_Transaction.service_Conf, service_Transaction.getContext(), P1));

		// If the read of P1 fails, name stays at the empty default.
		name = "Spark";
	}
}
