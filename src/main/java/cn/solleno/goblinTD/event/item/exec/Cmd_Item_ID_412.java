/*
 * Handles item 412 through behaviour inherited from Cmd_Item_ID_UD. This class only supplies id
 * 412 through getID and makes willRun accept command 412; the two numbers are kept equal.
 */
package cn.solleno.goblinTD.event.item.exec;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;

import java.net.MalformedURLException;

/**
 * Description:战场场景道具的使用指令类;
 */
public class Cmd_Item_ID_412 extends Cmd_Item_ID_UD {
    public Cmd_Item_ID_412(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    protected int getID() {
        return 412;
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(this.getCmd()) == 412;
    }
}
