/*
 * Compares friends by wLevel so sorts run highest level first, e.g. levels 3 and 7 come out as 7,
 * 3; equal levels give 0.
 */
package cn.solleno.goblinTD.ui.subassembly.tool;

import cn.solleno.goblinTD.vo.Vo_friend;

import java.util.Comparator;

/**自定义的好友降序排序类
 */
public class Sort_Max2Min_Tool implements Comparator<Vo_friend> {

	@Override
	public int compare(Vo_friend object1, Vo_friend object2) {
		int i1 = object1.wLevel;
		int i2 = object2.wLevel;
		return (i2 > i1) ? 1 : ((i2 == i1) ? 0 : -1);
	}
}
