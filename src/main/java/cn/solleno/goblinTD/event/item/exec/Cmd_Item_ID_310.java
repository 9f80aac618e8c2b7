/*
 * Handles use of hero item 310 by delegating to an OnClickEvent4Hero built once in the constructor
 * with the same services. run passes the raw command string to OnStartClickEvent, so every effect
 * of using this item comes from that handler.
 */
package cn.solleno.goblinTD.event.item.exec;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

/**
 * Description:英雄道具的使用指令类;
 */
public class Cmd_Item_ID_310 extends Cmd_ItemBase {
    private OnClickEvent4Hero onClickEvent = null;

    public Cmd_Item_ID_310(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);

        this.onClickEvent = new OnClickEvent4Hero(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(this.getCmd()) == 310;
    }

    @Override
    public void run() {
        this.onClickEvent.OnStartClickEvent(getCmd());
    }
}
