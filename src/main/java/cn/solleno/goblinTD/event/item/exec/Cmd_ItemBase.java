/*
 * Base for item commands, holding the transaction and wealth services that each subclass's willRun
 * and run use to check and apply an item's effect.
 */
package cn.solleno.goblinTD.event.item.exec;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.elromex.common.commander.AbstractCommand;

import java.net.MalformedURLException;

public abstract class Cmd_ItemBase extends AbstractCommand {

    protected Service_Transaction serviceTransaction = null;
    protected ST_Wealth stWealth = null;

    public Cmd_ItemBase(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super();
        this.stWealth = stWealth;
        this.serviceTransaction = serviceTransaction;
    }

}
