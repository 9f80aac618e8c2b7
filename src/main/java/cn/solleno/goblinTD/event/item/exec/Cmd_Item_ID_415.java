/*
 * Handles use of item 415. It reads three config values for 415: a worker count, a worker level
 * and a duration. It spends one item and, only if that call returns true, creates that many puppet
 * NPC workers, each named from item_415_workerName.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.content.Context;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Worker;

import java.net.MalformedURLException;

/**
 * Description:战场场景道具的使用指令类;
 */
public class Cmd_Item_ID_415 extends Cmd_ItemBase {
    public Cmd_Item_ID_415(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(this.getCmd()) == 415;
    }

    @Override
    public void run() {
        Context context = this.serviceTransaction.getContext();
        int count = (int) this.serviceTransaction.service_Conf.getParams(context, "IYX", "1", "415", "P1");
        int level = (int) this.serviceTransaction.service_Conf.getParams(context, "IYX", "1", "415", "P2");
        float params1 = this.serviceTransaction.service_Conf.getParams(context, "IYX", "1", "415", "P3");

        try {
            // P3 is read as a float and truncated toward zero, so 2.9 becomes 2.
            int duration = (int) params1;
            // 使用道具
            boolean ret = this.stWealth.item_use(415, 1, null);
            if (ret) {
                // A count of zero or less creates no workers, even though the item has already
                // been spent. An exception partway through leaves the workers created so far in
                // place.
                for(int i=0; i < count; i++) {
                    this.serviceTransaction.service_Player.creatWorker(context.getString(R.string.item_415_workerName), level, duration, Vo_Worker.Type_NPC_Puppet);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
