/*
 * Serializable leaderboard record: map id, achievement value with its description and byte form,
 * save time, world ranking and user id; -1 and null mean unset.
 */
package cn.solleno.goblinTD.vo;

import java.io.Serializable;

public class Vo_UserLB implements Serializable {

	private static final long	serialVersionUID		= 4797622832895741310L;

	public String				mapId					= null;

	// 成就
	public long					achievement				= -1;
	public String				a_Description			= null;

	public byte[]				achievement_byte		= null;

	// 保存时间
	public long					save_time				= -1;

	// 世界排名
	public int					ranking					= -1;

	// User id
	public String				userid					= null;
}
