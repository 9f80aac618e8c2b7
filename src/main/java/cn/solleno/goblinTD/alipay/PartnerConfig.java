/*
 * Static payment account settings: partner and seller identifiers, a Base64 merchant private key,
 * the payment service public key, and the file name of the payment plugin package, all read as
 * compile-time constants.
 */
package cn.solleno.goblinTD.alipay;

public class PartnerConfig {

	// 合作商户ID
	public static final String PARTNER = "YOUR_PARTNER_ID";
	
	// 卖家账号
	public static final String SELLER = "YOUR_SELLER_ID";

	// 商户私钥，Base64编码
	public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

	// 支付宝公钥
	public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDtbPBK8uNv8x1XodBAGVqBGhjyb6hUymkhzXaE B+8f3sgoTR5gKftiAgXHnFCNe/BowAieh10yUGtmbu5tCnVbYWUOC5W5bo+a3ra/PY111J8BYXkc rGf/3/RQmdw807gG/IDPH8qBcP59tpSOvY3VyWste7tTZX1NUIA/kvycGQIDAQAB";
	// 安全支付控件的文件名
	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin224_0602.apk";
	
}
