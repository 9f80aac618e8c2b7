package cn.solleno.goblinTD.common;

import cn.solleno.goblinTD.serivce.base.archive.IStream_Load;

import java.util.Observer;

/**
 * 装载
 */
public interface ILoadable {
	/**
	 * 1.装载 (异步方式)
	 * 
	 * @param observer
	 *            观察者
	 * @param parameter
	 *            流的参数
	 */
	void loadAsynchronous(Observer observer, IStream_Load parameter)
			throws Exception;

	/**
	 * 1.装载 (非异步方式)
	 * 
	 * @param observer
	 *            观察者
	 * @param parameter
	 *            流的参数
	 */
	void load(Observer observer, IStream_Load parameter) throws Exception;

	/**
	 * 2.装载值之前(请在子类里面覆盖，进行具体的实现)
	 */
	void onload() throws Exception;

	/**
	 * 3.装载成功之后(请在子类里面覆盖，进行具体的实现)
	 */
	void onLoadComplete() throws Exception;

	/**
	 * 3.装载失败
	 * 
	 * @param e
	 *            异常
	 */
	void onLoadFail(Exception e) throws Exception;

}
