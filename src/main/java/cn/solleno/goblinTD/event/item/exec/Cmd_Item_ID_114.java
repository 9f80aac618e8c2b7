/*
 * Command for item 114: willRun accepts only the command text 114, and getID gives 114 to the
 * behaviour inherited from Cmd_Item_ID_UD.
 */
package cn.solleno.goblinTD.event.item.exec;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

public class Cmd_Item_ID_114 extends Cmd_Item_ID_UD {
    /** 魔法炮弹
     * @param serviceTransaction
     * @param stWealth
     * @throws MalformedURLException
     */
    public Cmd_Item_ID_114(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    protected int getID() {
        return 114;
    }

    @Override
    public boolean willRun() {
        // Command text that is not numeric throws NumberFormatException here rather than returning
        // false.
        return Integer.parseInt(getCmd()) == 114;
    }


}
