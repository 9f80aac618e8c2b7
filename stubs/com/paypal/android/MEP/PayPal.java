/*
 * Stand-in for the PayPal payment library (com.paypal.android.MEP.PayPal). There is no payment
 * service here: the library initializes, but a checkout is never paid; it reports the payment
 * failed to the result delegate.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.content.Intent;

public class PayPal {

	private static PayPal instance = null;

	/** Null until initWithAppID. */
	public static PayPal getInstance() {
		return instance;
	}

	public static PayPal initWithAppID(Context context, String appID, int server) {
		instance = new PayPal();
		return instance;
	}

	public boolean isLibraryInitialized() {
		return true;
	}

	public void setLanguage(String language) {
	}

	public void setFeesPayer(int feesPayer) {
	}

	public void setShippingEnabled(boolean shippingEnabled) {
	}

	public void setDynamicAmountCalculationEnabled(boolean enabled) {
	}

	public CheckoutButton getCheckoutButton(Context context, int style, int textType) {
		return new CheckoutButton(context);
	}

	/**
	 * Tells the delegate that the payment failed, and answers the intent of a checkout screen,
	 * which this stand-in doesn't have.
	 */
	public Intent checkout(PayPalPayment payment, Context context, PayPalResultDelegate delegate) {
		// The delegate hears of the failure at once, before this returns, unlike the library,
		// which answers only after its checkout screen finishes.
		delegate.onPaymentFailed("FAILURE", null, null, "-1", "No payment service here");
		return new Intent("com.paypal.android.MEP.CHECKOUT");
	}
}
