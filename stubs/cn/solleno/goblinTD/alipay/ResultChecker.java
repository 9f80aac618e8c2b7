/*
 * Stand-in for the Alipay payment SDK's result check (ResultChecker): verifies the signature of a
 * payment result with the payment service's public key (PartnerConfig.RSA_ALIPAY_PUBLIC).
 */
package cn.solleno.goblinTD.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class ResultChecker {

	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	private String content;

	/** content: "...;memo={...};result={signed&sign_type="RSA"&sign="..."}". */
	public ResultChecker(String content) {
		this.content = content;
	}

	public int checkSign() {
		int start = content.indexOf("result={");
		int signAt = content.indexOf("&sign_type=");
		int signValue = content.indexOf("&sign=\"");
		if (start < 0 || signAt < 0 || signValue < 0)
			return RESULT_INVALID_PARAM;
		String signed = content.substring(start + "result={".length(), signAt);
		String sign = content.substring(signValue + "&sign=\"".length(), content.indexOf('"',
				signValue + "&sign=\"".length()));
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PartnerConfig.RSA_ALIPAY_PUBLIC, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(key);
			signature.update(signed.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT)) ? RESULT_CHECK_SIGN_SUCCEED
					: RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			return RESULT_CHECK_SIGN_FAILED;
		}
	}
}
