/*
 * Holds the payment service endpoint URL as one shared string constant.
 */
package cn.solleno.goblinTD.alipay;

public class Constant {

	public static final String server_url = "https://msp.alipay.com/x.htm";

}
