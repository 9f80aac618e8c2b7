/*
 * Creates Hessian client proxies for the game's remote services, using a new factory on each call.
 * Each factory gets a 15-second read timeout, method overloading enabled and Hessian 2 replies
 * turned off. The five URLs are fixed at construction: the archive, mail and social proxies all
 * use ser_url, while the general, currency, auction and PayPal-properties proxies each use their
 * own address. A null URL makes its getter throw NullPointerException at toString.
 */
package cn.solleno.goblinTD.serivce.base;

import cn.elromex.amf.IAmf;
import cn.elromex.amf.IArchive;
import cn.elromex.amf.IAuction;
import cn.elromex.amf.ICurrency;
import cn.elromex.amf.IMail;
import cn.elromex.amf.IPaypalProperties;
import cn.elromex.amf.ISocial;

import com.caucho.hessian.client.HessianProxyFactory;

import java.net.MalformedURLException;

/**
 * Hessian服务连接类
 * 
 */
public class Service_Amf {
	
	/**
	 * Address of the IAmf service, used only by getWebService.
	 */
	private String amf_url = null;
	
	/**
	 * Shared by getArchiveWebService, getMailWebService and getSocialWebService, so these three
	 * interfaces are served from one endpoint.
	 */
	private String ser_url = null;
	
	private String cur_url = null;
	
	private String auction_url = null;
	
	private String paypalPropertiesServlet_url = null;
	
	public Service_Amf(String _amf_url, 
			String _ser_url, 
			String _cur_url,
			String _auction_url,
			String _paypalPropertiesServlet_url){
		amf_url = _amf_url;
		ser_url = _ser_url;
		cur_url = _cur_url;
		auction_url = _auction_url;
		paypalPropertiesServlet_url = _paypalPropertiesServlet_url;
	}

	public IAmf getWebService() throws MalformedURLException {
		Class classType = IAmf.class;
		HessianProxyFactory factory = new HessianProxyFactory();
		IAmf amf = (IAmf) factory.create(classType, amf_url.toString(), classType.getClassLoader());
		// The value is in milliseconds; BaseService.getWebService uses 4000L for its proxies
		// instead.
		factory.setReadTimeout(15000L);
		factory.setOverloadEnabled(true);
		factory.setHessian2Reply(false);
		
		return amf;
	}
	
	public IArchive getArchiveWebService() throws MalformedURLException {
		Class classType = IArchive.class;
		HessianProxyFactory factory = new HessianProxyFactory();
		IArchive amf = (IArchive) factory.create(classType, ser_url.toString(), classType.getClassLoader());
		factory.setReadTimeout(15000L);
		factory.setOverloadEnabled(true);
		factory.setHessian2Reply(false);
		return amf;
	}
	
	public IMail getMailWebService() throws MalformedURLException {
		Class classType = IMail.class;
		HessianProxyFactory factory = new HessianProxyFactory();
		// Uses ser_url rather than a mail-specific address.
		IMail amf = (IMail) factory.create(classType, ser_url.toString(), classType.getClassLoader());
		factory.setReadTimeout(15000L);
		factory.setOverloadEnabled(true);
		factory.setHessian2Reply(false);
		return amf;
	}
	
	public ICurrency getCurrencyWebService() throws MalformedURLException {
		Class classType = ICurrency.class;
		HessianProxyFactory factory = new HessianProxyFactory();
		ICurrency amf = (ICurrency) factory.create(classType, cur_url.toString(), classType.getClassLoader());
		factory.setReadTimeout(15000L);
		factory.setOverloadEnabled(true);
		factory.setHessian2Reply(false);
		return amf;
	}
	
	public IAuction getAuctionWebService() throws MalformedURLException {
		Class classType = IAuction.class;
		HessianProxyFactory factory = new HessianProxyFactory();
		IAuction amf = (IAuction) factory.create(classType, auction_url.toString(), classType.getClassLoader());
		factory.setReadTimeout(15000L);
		factory.setOverloadEnabled(true);
		factory.setHessian2Reply(false);
		return amf;
	}
	
	public ISocial getSocialWebService() throws MalformedURLException {
		Class classType = ISocial.class;
		HessianProxyFactory factory = new HessianProxyFactory();
		// Same endpoint as the archive and mail proxies.
		ISocial amf = (ISocial) factory.create(classType, ser_url.toString(), classType.getClassLoader());
		factory.setReadTimeout(15000L);
		factory.setOverloadEnabled(true);
		factory.setHessian2Reply(false);
		return amf;
	}
	
	public IPaypalProperties getPaypalWebService() throws MalformedURLException {
		Class classType = IPaypalProperties.class;
		HessianProxyFactory factory = new HessianProxyFactory();
		// The only getter that uses paypalPropertiesServlet_url.
		IPaypalProperties amf = (IPaypalProperties) factory.create(classType, paypalPropertiesServlet_url.toString(), classType.getClassLoader());
		factory.setReadTimeout(15000L);
		factory.setOverloadEnabled(true);
		factory.setHessian2Reply(false);
		return amf;
	}
	
	
}
