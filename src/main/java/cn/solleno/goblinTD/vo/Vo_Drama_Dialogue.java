/*
 * One dialogue line of a drama: its level, type, order, hero id and text. mType defaults to 0,
 * which none of the Type constants equals.
 */
package cn.solleno.goblinTD.vo;

public class Vo_Drama_Dialogue {
	
	public final static int Type_BeforeLevel = 1;
	
	public final static int Type_AfterLevel = 2;
	
	public final static int Type_Other = 3;
	
	/**开启的关卡*/
	public int mLevel = 1;
	/**类型*/
	public int mType = 0;
	/**顺序*/
	public int mOrder = 0;
	/**英雄ID*/
	public int mHeroID = 0;
	/**内容*/
	public String mContext = null;

}
