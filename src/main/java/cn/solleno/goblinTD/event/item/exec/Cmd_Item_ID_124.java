/*
 * Handles use of item 124, which upgrades towers of the current stage whose build period has not
 * begun. action walks the stage's mTowers. It gives each such tower a one-worker team at a
 * configured worker level and asks stTowerEnemy to raise it by a configured number of levels,
 * capped at the type's maximum. It counts the upgrades that return non-null. run spends one item
 * and shows the done toast only when that count is positive; otherwise it shows the error toast.
 */
package cn.solleno.goblinTD.event.item.exec;

import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;

import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Description:场景道具的使用指令类;
 */
public class Cmd_Item_ID_124 extends Cmd_ItemBase {
    /**
     * Upgrade helper created once per command and reused for every tower that action visits.
     */
    private ST_Tower_Enemy stTowerEnemy = null;

    public Cmd_Item_ID_124(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);

        this.stTowerEnemy = new ST_Tower_Enemy();
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(this.getCmd()) == 124;
    }

    @Override
    public void run() {
        try {
            int len = this.action();
            if (len > 0) {
                this.stWealth.item_use(124, 1, serviceTransaction.onSavedCB);

                US_Toast.makeText(this.serviceTransaction.getContext(), this.serviceTransaction.getContext().getString(R.string.item_124_donetipes), Toast.LENGTH_LONG).show();
            }
            else {
                US_Toast.makeText(this.serviceTransaction.getContext(), this.serviceTransaction.getContext().getString(R.string.item_124_errortipes), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int action() {
        int ret = 0;

        // P1 is the number of levels to add and P2 is the level of the temporary worker, both read
        // from config under key 124.
        int addLevel = (int) serviceTransaction.service_Conf.getParams(this.serviceTransaction.getContext(), "IYX", "1", "124", "P1");
        int wLevel = (int) serviceTransaction.service_Conf.getParams(this.serviceTransaction.getContext(), "IYX", "1", "124", "P2");
        HashMap<Integer, Vo_Tower> mTowers = this.serviceTransaction.service_Stage.getVo().mTowers;

        Set<Map.Entry<Integer, Vo_Tower>> setEnry = mTowers.entrySet();
        Iterator<Map.Entry<Integer, Vo_Tower>> it = setEnry.iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Vo_Tower> entry = it.next();
            Vo_Tower tower = entry.getValue();
            // Towers whose build period has begun are skipped, so they neither count nor receive a
            // worker.
            if (!tower.build.period.isBegin()) {
                Vo_Worker[] workers = new Vo_Worker[1];
                // Each eligible tower gets a fresh array and its own creatTmpWorker call.
                workers[0] = this.serviceTransaction.service_Player.creatTmpWorker(wLevel);

                try {
                    int maxLevel = this.serviceTransaction.service_Upgrade.getMaxLevel(tower.type);
                    int toLevel = tower.build.level + addLevel;
                    // Clamps to the type's maximum. Tower level 4 with addLevel 3 and maxLevel 5
                    // gives toLevel 7, which is cut to 5.
                    if (toLevel >= maxLevel) toLevel = maxLevel;
                    // A null result is not counted. An exception for one tower is printed, and the
                    // loop goes on to the next tower.
                    if (this.stTowerEnemy.tower_Upgrade(tower, workers, toLevel, null) != null) {
                        ret++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Zero when no tower was eligible or none upgraded; run treats that as failure.
        return ret;
    }
}
