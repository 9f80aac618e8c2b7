/*
 * Hero plugin that registers no stream object. `init()` only sets id 16 and uses the class name as
 * `name`, leaving `stream` empty.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

/**
 * 安东尼: 提升所有塔在UI中显示的攻击力为两倍。<br>
 * (实现方法：UI中塔的攻击力为真实攻击力2倍，真实运算时所有功能皆以修改前攻击力计算）
 * 
 */
public class Vo_G_P_Hero_Anthony extends Vo_G_P_Hero {
	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero_Anthony(Service_Transaction st) {
		super(st);
	};

	/**
	 * 初始化(提供一个基础的执行方案)
	 * 
	 * @throws Exception
	 */
	@Override
	public void init() throws Exception {
		id = 16;
		name = Vo_G_P_Hero_Anthony.class.getName();
	}
}
