/*
 * Plain record for an item or magic card, read from XML by the Simple framework through its mType
 * and mgrade attributes, with optional install and uninstall listeners.
 */
package cn.solleno.goblinTD.vo.plugins;

import cn.solleno.goblinTD.event.plugins.IListener_Plugins;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

//游戏道具和魔法卡
@Root //xml解析
public class Vo_T_Plugins{
	public static final int Plugins_GEM=5;
	/**
	 * Gem codes are the category times 100 plus a kind index, so Plugins_GEM_FIRE is 5*100+1 = 501
	 * and Plugins_GEM_POISON is 504.
	 */
	public static final int Plugins_GEM_NO=Plugins_GEM*100+0;
	public static final int Plugins_GEM_FIRE=Plugins_GEM*100+1;
	public static final int Plugins_GEM_WIND=Plugins_GEM*100+2;
	public static final int Plugins_GEM_POWER=Plugins_GEM*100+3;
	public static final int Plugins_GEM_POISON=Plugins_GEM*100+4;
	
	
	@Attribute
	public int mType=0;
	
	@Attribute
	public int mgrade=0;//宝石等级
	
	public IListener_Plugins listener_Plugins_Install=null;
	public IListener_Plugins listener_Plugins_Uninstall=null;
	
	//构造
	public Vo_T_Plugins(){};
	public Vo_T_Plugins(int mType){
		this.mType=mType;
	}
	public Vo_T_Plugins(int mType,int mgrade){
		this.mType=mType;
		this.mgrade=mgrade;
	}
}
