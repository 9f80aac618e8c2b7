/*
 * Compares items by id so sorts run smallest first; comparing instead of subtracting keeps large
 * opposite-sign ids from overflowing.
 */
package cn.solleno.goblinTD.ui.subassembly.tool;

import cn.solleno.goblinTD.vo.Vo_Item;

import java.util.Comparator;

/**索引id小到大排序类
 */
public class Sort_Tool implements Comparator<Vo_Item> {

	@Override
	public int compare(Vo_Item object1, Vo_Item object2) {
		int i1 = object1.id;
		int i2 = object2.id;
		return (i1 > i2) ? 1 : ((i1 == i2) ? 0 : -1);
	}
}
