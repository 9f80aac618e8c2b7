/*
 * Holds the title, map title and description text of a drama entry, all null by default.
 */
package cn.solleno.goblinTD.vo;

public class Vo_Drama_Description {
	/**标题*/
	public String mTitle = null;
	/**关卡标题*/
	public String mMapTitle = null;
	/**描述*/
	public String mDscription = null;

}
