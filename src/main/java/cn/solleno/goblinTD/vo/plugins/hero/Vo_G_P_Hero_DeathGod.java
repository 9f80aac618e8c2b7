/*
 * Holds the death hero's P1 for id 14 and returns it as an int through `getP1()`. It registers no
 * stream object.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

/**
 * 死神：蔓珠沙华时，有一定机率杀死一定范围内的Y倍的小怪
 * 
 */
public class Vo_G_P_Hero_DeathGod extends Vo_G_P_Hero {
	/**
	 * 属性1
	 */
	private float P1 = 0;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_DeathGod(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 14;
		P1 = service_Transaction.service_Hero.getHeroValueP1(id);
		name = Vo_G_P_Hero_DeathGod.class.getName();
	};

	/**
	 * 返回P1值，截断取整后的结果
	 */
	public int getP1() {
		// P1 is back at 0 after construction because the field initializer runs after `init()`, so
		// a zero triggers a reload here. A failed reload is ignored.
		if (P1 == 0) {
			try {
				P1 = service_Transaction.service_Hero.getHeroValueP1(id);
			} catch (Exception e) {

			}
		}
		// The cast truncates, so 2.7 returns 2.
		return (int) P1;
	}
}
