/*
 * Base class for hero plugins. The constructor stores the transaction service and then runs the
 * subclass `init()`, which sets `id`, `name` and `stream` and registers stream objects. Any
 * exception from `init()` is printed and swallowed, so construction completes even when `init()`
 * stops partway.
 */
package cn.solleno.goblinTD.vo.plugins.hero;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.plugins.Vo_G_Plugins;

/**
 * 
 * 英雄插件vo
 * 
 */
abstract public class Vo_G_P_Hero extends Vo_G_Plugins {
	/**
	 * 处理器
	 */
	protected Service_Transaction service_Transaction = null;

	/**
	 * 关键字，策略模式内一个抽象类中有多个方法算法的实现，通过名字来区分
	 */
	protected String name = "";
	/**
	 * 关键字，通过这个标识来判断使用哪个数据流入口
	 */
	protected String stream = "";

	/**
	 * 英雄id, 区别策略模式内诸多具体算法实现类
	 */
	public int id = -1;

	/**
	 * 构造函数
	 * 
	 * @param st
	 */
	public Vo_G_P_Hero(Service_Transaction st) {
		service_Transaction = st;
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 策略化-获取策略模式名字标识函数
	 */
	public String getName() {
		return name;
	}
	/**
	 * 策略化-获取数据流类型函数
	 */
	public String getStream() {
		return stream;
	};

}
