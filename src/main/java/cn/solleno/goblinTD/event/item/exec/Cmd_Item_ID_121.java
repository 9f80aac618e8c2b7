/*
 * Item 121 shortens every tower upgrade in progress by the configured time P1. Each tower whose
 * build period has begun and whose type equals Service_Upgrade's class name has its delay reduced.
 * One item is then consumed, with a confirming toast on success.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.util.Log;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Upgrade;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Cmd_Item_ID_121 extends Cmd_ItemBase {
    /** 技师的擦笔，缩短锻压倒计时时间
     * @param serviceTransaction
     * @param stWealth
     * @throws MalformedURLException
     */
    public Cmd_Item_ID_121(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(getCmd()) == 121;
    }

    @Override
    public void run() {
        int time = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(),"IYX","1","121","P1");
        // Upgrade periods are recognised by their type string equalling this class name.
        String type = Service_Upgrade.class.getName();
        HashMap<Integer, Vo_Tower> hashMap = serviceTransaction.service_Stage.getVo().mTowers;
        Set<Map.Entry<Integer, Vo_Tower>> entries = hashMap.entrySet();
        for (Map.Entry<Integer, Vo_Tower> entry : entries) {
            Vo_Tower tower = entry.getValue();
            if (tower.build.period.isBegin() && tower.build.period.type.compareTo(type) == 0) {
                tower.build.period.delay -= time;
                // A delay driven below zero is set to 5000 rather than to zero; for example 3000
                // minus 4000 becomes 5000.
                tower.build.period.delay = tower.build.period.delay < 0 ? 5000 : tower.build.period.delay;
                Log.i("Cmd_Item_ID_121.remainderTime", "" + tower.build.period.remainderTime(serviceTransaction.service_Clock.getClockGmtTime()));
            }
        }
        try {
            // Towers are already shortened before this point, so they stay shortened even if
            // item_use returns false and no toast appears.
            if (stWealth.item_use(121, 1, true, null)) {
                US_Toast.makeText(serviceTransaction.getContext(), R.string.item_121_donetipes, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
