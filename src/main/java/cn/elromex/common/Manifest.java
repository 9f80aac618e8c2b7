/*
 * Holds the fully qualified C2D_MESSAGE permission name as a constant.
 */
package cn.elromex.common;

public final class Manifest {
	
    public static final class permission {
        public static final String C2D_MESSAGE="cn.solleno.goblinTD.permission.C2D_MESSAGE";
    }
}
