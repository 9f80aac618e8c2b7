/*
 * Exposes a single permission name as a string constant, grouped inside a nested permission class.
 */
package cn.obvorix.api;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "cn.solleno.goblinTD.permission.C2D_MESSAGE"; 
	}
}
