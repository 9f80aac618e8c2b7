package cn.solleno.goblinTD.vo;

public class Vo_Drama_Dialogue {
	
	/**
	 * All three type constants equal 1, so they cannot tell types apart by value.
	 */
	public final static int Type_BeforeLevel = 1;
	
	public final static int Type_AfterLevel = 1;
	
	public final static int Type_Other = 1;
	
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
