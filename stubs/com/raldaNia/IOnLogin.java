/*
 * Stand-in for the login callback of the social sign-in SDK (com.raldaNia.IOnLogin): the
 * callbacks that OpenFeint.initialize and userApprovedFeint of both SDK stand-ins call.
 */
package com.raldaNia;

public interface IOnLogin {

	/** The local user is signed in; onFinished follows. */
	public void onUserLoggedIn();

	/** Sign-in is over. */
	public void onFinished();

	public void onError(int responserCode);

	public void onIntroFlow();

	public void onIntroFlow_OnLine();

	public void onIntroFlow_OffLine();
}
