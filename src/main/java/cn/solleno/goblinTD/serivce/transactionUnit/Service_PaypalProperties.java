/*
 * Fetches the payment settings object from the remote PayPal properties service reached through
 * Service_Amf.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import cn.solleno.goblinTD.paypal.vo.GoblinTD_PaymentDataVo;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.elromex.amf.IPaypalProperties;

public class Service_PaypalProperties {
	private Service_Amf service_Amf = null;

	public Service_PaypalProperties(Service_Amf serviceAmf) {
		service_Amf = serviceAmf;
	}

	/**
	 * Gets the service on every call and passes its result through unchanged, so any null or
	 * exception comes straight from the remote call.
	 */
	public GoblinTD_PaymentDataVo getPaypalProperties() throws Exception {
		IPaypalProperties iPaypalProperties = service_Amf
				.getPaypalWebService();
		GoblinTD_PaymentDataVo vo = iPaypalProperties
				.getGoblinTD_PaymentDataVo();
		return vo;
	}
}
