/*
 * Callback pair for inlaying an item into a tower: confirm with both, or cancel.
 */
package cn.solleno.goblinTD.event.ui;

import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Tower;

public interface IListener_OnInlayGemEvent {
	void onConfirm(Vo_Tower tower, Vo_Item item);

	void onCancel();
}
