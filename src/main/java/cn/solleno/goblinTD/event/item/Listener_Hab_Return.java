/*
 * Return handler for an item whose body is empty, so calling it has no effect.
 */
package cn.solleno.goblinTD.event.item;

import cn.solleno.goblinTD.vo.Vo_Item;

public class Listener_Hab_Return {

    public void onRuturn(Vo_Item item) {
    }
}
