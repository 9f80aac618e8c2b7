/*
 * Display info for a tower: name, description and an image id that is -1 when unset.
 */
package cn.solleno.goblinTD.vo;

/**
 * 塔的介绍
 */
public class Vo_TowerInfo {

	public String	name			= null;
	// 描述
	public String	description		= null;
	// ImageID
	public int		imageID			= -1;

}
