/*
 * Holds the app's custom C2D_MESSAGE permission name as one string constant.
 */
package cn.solleno.goblinTD;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "cn.solleno.goblinTD.permission.C2D_MESSAGE";
	}
}
