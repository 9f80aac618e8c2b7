package cn.solleno.goblinTD.vo;

/**
 * One entry in a drop table: it holds either virtual currency or an item with its count, weighted
 * by Pbly.
 */
public class Vo_ItemFlop {

	/** 道具的ID */
	public int id = 0;
	/** 出现的机率 */
	public float Pbly = 0f;
	/** 是否虚拟货币 */
	public boolean VirtualGoods = false;
	/** 关联的道具 */
	public Vo_Item Item = null;
	/** 关联道具的数量 */
	public int ItemCount = 0;
	/** 虚拟货币的数量 */
	public int VirtualGoodsNum = 0;

	/** 虚拟货币的名称 */
	public String ItemCode = null;
}
