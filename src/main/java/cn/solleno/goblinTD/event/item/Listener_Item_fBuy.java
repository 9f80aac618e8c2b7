package cn.solleno.goblinTD.event.item;

import cn.solleno.goblinTD.vo.Vo_Item;

/**
 * Event with no effect.
 */
public class Listener_Item_fBuy implements IListener_Item {

    @Override
    public void action(Vo_Item vo_Item) {
    }

}
