/*
 * Sets up the upgrade price hero. `init()` reads P1 for id 11 and registers a KaTuoke stream
 * directly under the upgrade service's tower price key, leaving `stream` empty.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_KaTuoke_Hero;

/**
 * 卡拓克:升级塔时会使用特殊弹药技的部分瓶子和炸弹，10级以后免费向上升级。
 * 
 */
public class Vo_G_P_Hero_KaTuoke extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_KaTuoke(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 11;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		name = "KaTuoke";
		// Because this key is not built from `stream`, `getStream()` returns "" for this hero.
		computerStreams.put(Service_Upgrade.CSP_AimName_upgreadTower_price, new ComputerStream_KaTuoke_Hero(P1));
	}
}
