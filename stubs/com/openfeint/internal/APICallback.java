/*
 * Stand-in for the social SDK's callback base (com.openfeint.internal.APICallback), the twin of
 * cn.obvorix.internal.APICallback in the checkout: every resource callback extends it.
 */
package com.openfeint.internal;

public abstract class APICallback {
	/**
	 * Does nothing by default, so a subclass that ignores failures need not override it.
	 */
	public void onFailure(String exceptionMessage) { }
}
