/*
 * PayPal checkout callbacks that each overwrite the static PaypalButton.resultInfo with a fixed
 * English message for success, failure or cancellation, which PaypalButton.onActivityResult later
 * shows. The callback arguments are not used, and since the message is static the last outcome
 * stays until another callback replaces it.
 */
package cn.solleno.goblinTD.paypal;

import android.content.Context;

import com.paypal.android.MEP.PayPalResultDelegate;

import java.io.Serializable;

public class ResultDelegate implements PayPalResultDelegate, Serializable {

	private static final long serialVersionUID = 10001L;
	private Context context;
	
	private static final String ONPAYMENTSUCCEEDED = "onPaymentSucceeded",ONPAYMENTFAILED = "onPaymentFailed",
	ONPAYMENTCANCELED = "onPaymentCanceled",STRING = "string";
	
	public ResultDelegate(){this.context = context;}
	
	/* Paypal callbacks */

	public void onPaymentSucceeded(String payKey, String paymentStatus) {
		PaypalButton.resultInfo = "Order Processed successfully!Thank you for your payment!";
	}

	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID, String errorMessage) {
		PaypalButton.resultInfo = "Sorry,Order Processed failure.";
	}

	public void onPaymentCanceled(String paymentStatus) {
		PaypalButton.resultInfo = "The transaction has been cancelled.";
	}

}
