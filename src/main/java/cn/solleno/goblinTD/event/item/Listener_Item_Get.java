/*
 * Item listener whose action ignores the item and does nothing.
 */
package cn.solleno.goblinTD.event.item;

import cn.solleno.goblinTD.vo.Vo_Item;

public class Listener_Item_Get implements IListener_Item {

    @Override
    public void action(Vo_Item vo_Item) {
    }

}
