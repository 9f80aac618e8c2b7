package cn.solleno.goblinTD.vo;

/**
 * 英雄融合系统
 * 
 *         1、每次融合需要同样的3各
 * 
 */
public class Vo_Synthesis {
	/**
	 * 合成同样的英雄数量
	 */
	public static int	Need				= 3;

	/**
	 * 可以升级的最大级别
	 */
	public static int	SynthesisLeveMax	= 6;
	/**
	 * 被合成英雄编号
	 */
	public int			id					= 0;

	/**
	 * 已经被合成英雄数量
	 */
	public int			count				= 0;
}
