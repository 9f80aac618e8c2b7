/*
 * Builds a Hessian client proxy for classType at the given URL and casts it to BasicAPI, so
 * classType must be BasicAPI or a subtype of it.
 */
package cn.solleno.goblinTD.paypal.service;

import cn.solleno.goblinTD.paypal.BasicAPI;

import com.caucho.hessian.client.HessianProxyFactory;

import java.net.MalformedURLException;

public class BaseService  {

	/**
	 * 建立一个连接
	 * @return
	 * @throws MalformedURLException
	 */
	public static BasicAPI getWebService(String url,Class classType) throws MalformedURLException{
		HessianProxyFactory factory = new HessianProxyFactory();
		factory.setDebug(true);
		BasicAPI basic = (BasicAPI)factory.create(classType, url.toString(),classType.getClassLoader());
		factory.setReadTimeout(4000L);
		factory.setOverloadEnabled(true);
		factory.setHessian2Reply(false);
		return basic;
	}
}
