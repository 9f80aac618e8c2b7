/*
 * Base class for API callbacks; failure handling does nothing unless a subclass overrides it.
 */
package cn.obvorix.internal;

public abstract class APICallback {
	public void onFailure(String exceptionMessage) { }
}
