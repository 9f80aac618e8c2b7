/*
 * Integer identifiers for payment requests, counted up from a shared base so each request code
 * stays distinct.
 */
package cn.solleno.goblinTD.alipay;

/**
 * 各种id
 * @ClassName: AlixId 
 */
public final class AlixId 
{
	public static final int BASE_ID         = 0;
	
	public static final int RQF_PAY         = BASE_ID + 1;
	
	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
}
