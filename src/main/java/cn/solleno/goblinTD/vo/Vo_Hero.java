/*
 * Hero data in which only id is written by Simple XML. The name, description, capacity, params,
 * prices, pictures, type and economy fields are runtime strings, all null by default.
 */
package cn.solleno.goblinTD.vo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

//---参数
//攻击(AT)+n,防御后减(FU)+n,攻击距离(AR)+n,回避(EV)+n,回避百分比(EP),2000为基准属性;
@Root
public class Vo_Hero {
	
	@Attribute
	public int id = 0;
	public String uuName = null;
	public String mName = null;
	public String mDscription = null;
	public String mCapacity = null;
	public String mParams = null;
	public String mPriceS = null;
	public String mPrice = null;
	public String mPic = null;
	public String mIco = null;
	public String mType = null;
	public String mEconomy = null;
}
