/*
 * Stand-in for the PayPal library's result callback (com.paypal.android.MEP.PayPalResultDelegate).
 */
package com.paypal.android.MEP;

public interface PayPalResultDelegate {

	public void onPaymentSucceeded(String payKey, String paymentStatus);

	public void onPaymentFailed(String paymentStatus, String correlationID, String payKey, String errorID,
			String errorMessage);

	public void onPaymentCanceled(String paymentStatus);
}
