package cn.solleno.goblinTD.vo;

import cn.solleno.goblinTD.event.item.IListener_Item;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 道具
 * 
 */
@Root
public class Vo_Item {

	/**
	 * Only the annotated fields are serialised; the display, discount and listener fields are not.
	 */
	@Attribute
	public int id = 0; // 道具ID
	@Attribute
	public int count = 0; // 道具数量
	@Attribute
	public int price = 0; // 价格
	@Attribute
	public int gPrice = 0; // 元宝价格
	/**
	 * Package-private field.
	 */
	@Element
	Vo_Period period = new Vo_Period(); // 期限
	public String item_image = null; // 道具图片KEY
	public boolean canBuy = true; // 是否可购买
	public int buyKey = 0; // 购买方式

	public String name = null; // 道具名字
	public String description = null; // 道具描述
	public int dc_Count = 0; // 折扣数量
	public float dc_Amount = 0; // 折扣数额

	/**最多携带数量 */
	public int maxCount = 0;
	
	/**辅助武器ID */
	public int pluginsID = -1;
	/**武器类型 */
	public int pluginsLevel = -1;
	
	/**
	 * Defaults to -1, like the plugin fields.
	 */
	public int data = -1;
	
	/** 使用道具的监听事件 */
	public IListener_Item listener_Item_Use = null;
	/** 移除道具的监听事件 */
	public IListener_Item listener_Item_Gone = null;
	/** 获得道具的监听事件 */
	public IListener_Item listener_Item_Get = null;
	/** 购买道具的监听事件 */
	public IListener_Item listener_Item_Buy = null;
	/**
	 * Has no doc comment, unlike the listeners above it.
	 */
	public IListener_Item listener_Item_fBuy = null;

	/**
	 * 道具ID {1xz}——绿道具 {2xz}——兰道具 {3xz}——黄道具 {4xz}——红道具
	 */

	/****************************************************************
	 * 掠夺者
	 */
	// 连环闪光弹
	public static final int item310 = 310;
	// 光暗射线！
	public static final int item311 = 311;
	// 掠夺者强力疾射器X
	public static final int item312 = 312;
	// 静止力场发生器
	public static final int item313 = 313;

	/**
	 * 毒蝎子
	 */
	// 毒云发射器
	public static final int item411 = 411;
	// 蝎子尾
	public static final int item412 = 412;
	// 毒龙蝎子尾
	public static final int item413 = 413;
	// 蝎子尾×离子炮
	public static final int item414 = 414;
	// 夜魔力剑
	public static final int item415 = 415;
	// 龙纹剑
	public static final int item416 = 416;
	// 暗黑力极光 - 虚
	public static final int item417 = 417;
	// 暗黑力极光 - 实
	public static final int item418 = 418;
	// 简易炸弹
	public static final int item419 = 419;

	/**
	 * 赫拉克勒斯
	 */
	// ITEM_增益加速 - 瞬间系
	public static final int item114 = 114;
	// ITEM_增添战区
	public static final int item115 = 115;
	// ITEM_治疗药水 - 生命补充
	public static final int item116 = 116;
	// ITEM_速射药水 - 攻击力增大
	public static final int item117 = 117;
	// ITEM_护盾生成液 - 能力强化
	public static final int item118 = 118;
	// ITEM_增益加速 - 持续系
	public static final int item119 = 119;
	// 增益加速 - 费用系
	public static final int item120 = 120;
	// 增设战区 - 持续系
	public static final int item121 = 121;
	// 治愈药水 - 持续系
	public static final int item122 = 122;
	// 速射药水 - 持续系
	public static final int item123 = 123;
	// 护盾生成液 - 持续系
	public static final int item124 = 124;
	/**
	 * 高级武器
	 */
	// 离子炮 - 时停
	public static final int item210 = 210;
	/**
	 * These ids have no descriptions.
	 */
	public static final int item211 = 211;
	public static final int item212 = 212;
	public static final int item213 = 213;

	/**
	 * Both prices go through the same discount rule.
	 */
	public int getGPrice(int count) {
		return getTruePrice(count, gPrice);
	}

	public int getPrice(int count) {
		return getTruePrice(count, price);
	}

	/**
	 * Once count reaches dc_Count, price is multiplied by dc_Amount and rounded up. For example,
	 * price 100 with dc_Amount 0.85 gives 85. With the defaults dc_Count 0 and dc_Amount 0, every
	 * count gets a price of 0.
	 */
	private int getTruePrice(int count, int price) {

		return count >= dc_Count ? (int) Math.ceil(price * dc_Amount) : price;
	}

	/**
	 * Only the id, e.g. "310".
	 */
	@Override
	public String toString() {
		return "" + id;
	}

}
