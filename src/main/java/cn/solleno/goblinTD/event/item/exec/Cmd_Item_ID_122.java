/*
 * Item 122 brings every tower upgrade in progress close to its end. Each tower whose begun build
 * period has Service_Upgrade's class name as its type gets a delay equal to the time elapsed since
 * its start plus 5000. One item is then consumed and a toast is shown.
 */
package cn.solleno.goblinTD.event.item.exec;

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

public class Cmd_Item_ID_122 extends Cmd_ItemBase {
    /** 技术宅的擦笔，直接完成
     * @param serviceTransaction
     * @param stWealth
     * @throws MalformedURLException
     */
    public Cmd_Item_ID_122(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(getCmd()) == 122;
    }

    @Override
    public void run() {
        String type = Service_Upgrade.class
                .getName();
        HashMap<Integer, Vo_Tower> hashMap = serviceTransaction.service_Stage.getVo().mTowers;
        Set<Map.Entry<Integer, Vo_Tower>> entries = hashMap.entrySet();
        for (Map.Entry<Integer, Vo_Tower> entry : entries) {
            Vo_Tower tower = entry.getValue();
            if (tower.build.period.isBegin() && tower.build.period.type.compareTo(type) == 0) {
                // Example: with startTime 10000 and clock 40000 the delay is 35000, so startTime
                // plus delay lands 5000 after the current clock time.
                tower.build.period.delay = serviceTransaction.service_Clock.getClockGmtTime() - tower.build.period.startTime + 5000;
                // The result is negative only if startTime is ahead of the clock by more than
                // 5000, and that case also becomes 5000.
                tower.build.period.delay = tower.build.period.delay < 0 ? 5000 : tower.build.period.delay;
            }
        }
        try {
            stWealth.item_use(122, 1, true, null);
            // This toast is shown without checking what item_use returned.
            US_Toast.makeText(serviceTransaction.getContext(), R.string.item_122_donetipes, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
