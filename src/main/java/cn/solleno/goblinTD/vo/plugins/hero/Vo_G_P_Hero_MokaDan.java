/*
 * Sets up the speed and range hero. `init()` reads P1 and P2 for id 7 and registers two streams
 * under the shared hero stream key: one joined to the speed name and one to the range name.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.attack.model.FactoryStream;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Range_Hero;
import cn.solleno.goblinTD.serivce.transactionUnit.hero.ComputerStream_Speed_Hero;

/**
 * 
 * 莫卡：有一定机率使单只没有莫卡加持的冷冻塔范围连锁(半径2格），令被池子连锁的塔攻速、攻距增加2倍。
 * 
 */
public class Vo_G_P_Hero_MokaDan extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;
	/**
	 * 属性2
	 */
	private float P2 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_MokaDan(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 7;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		P2 = service_Transaction.service_Hero.getHeroValueP2(id);
		name = "MokaDan";
		stream = FactoryStream.HeroStream;
		// P1 drives the speed stream and P2 the range stream. If the first put throws, the second
		// is never made.
		computerStreams.put(stream + "_" + FactoryStream.SpeedStream, new ComputerStream_Speed_Hero(P1));
		computerStreams.put(stream + "_" + FactoryStream.RangeStream, new ComputerStream_Range_Hero(P2));
	}
}
