/*
 * Holds the custom C2D_MESSAGE permission name as a constant for use in code.
 */
package cn.elromex.notice;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "cn.solleno.goblinTD.permission.C2D_MESSAGE";
	}
}
