/*
 * Callback reporting which item was selected for a given tower.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_OnGenInfoItemSelected {
	void onItemSelected(Vo_Tower tower, Vo_Item item);
}
