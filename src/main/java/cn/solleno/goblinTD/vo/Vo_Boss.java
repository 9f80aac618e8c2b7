/*
 * A plain holder for a boss's display name and description.
 */
package cn.solleno.goblinTD.vo;

public class Vo_Boss {
	public String name = null;
	public String description = null;
}
