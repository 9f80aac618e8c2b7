/*
 * Serializable server-side record holding a user id and name, the save archive as raw bytes, its
 * save time, the stage level and a version string; -1 and null mark unset values.
 */
package cn.solleno.goblinTD.vo;

import java.io.Serializable;

/**
 * 存储系统内部的对象
 */
public class Vo_ServicePlayer implements Serializable {

	/**
	 * A fixed value keeps previously serialized records readable as long as the field layout stays
	 * compatible.
	 */
	private static final long	serialVersionUID	= 1868809367300453171L;

	// User
	public String			userId				= null;

	// Save
	public byte[]			archive				= null;

	// Save time
	public long				savetime			= -1;

	// 用户名。
	public String			userName			= null;

	// 关卡级别
	public int				slevel				= -1;

	// 存档版本号。
	public String			ver					= null;

}
