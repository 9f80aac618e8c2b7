/*
 * Single-method callback run with the item that an item event concerns.
 */
package cn.solleno.goblinTD.event.item;

import cn.solleno.goblinTD.vo.Vo_Item;

public interface IListener_Item {

    void action(Vo_Item vo_Item);
}
