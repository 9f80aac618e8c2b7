/*
 * Item 119 adds remaining enemy waves, limited by the configured amount P1 and by the gap between
 * the stage's top wave and the current remaining wave. The state is saved first. Only if one item
 * is then consumed are the next enemies refilled and a toast showing the number added displayed.
 */
package cn.solleno.goblinTD.event.item.exec;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;

import java.net.MalformedURLException;
import java.util.List;

public class Cmd_Item_ID_119 extends Cmd_ItemBase {

    /**
     * 增加剩余敌人波数
     * @param serviceTransaction
     */
    public Cmd_Item_ID_119(Service_Transaction serviceTransaction, ST_Wealth stWealth) throws MalformedURLException {
        super(serviceTransaction, stWealth);
    }

    @Override
    public boolean willRun() {
        return Integer.parseInt(getCmd()) == 119;
    }

    @Override
    public void run() {
        int waves = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "IYX", "1", "119", "P1");
        int topWaves = serviceTransaction.service_Stage.getVo().topWave;
        try {
            // Example: with topWave 20, remainWave 17 and P1 of 5, addWave is 3, so 3 waves are
            // added; with P1 of 2, only 2 are added.
            int addWave = topWaves - serviceTransaction.service_EnemyAppear.getVo().remainWave;

            serviceTransaction.service_EnemyAppear.getVo().remainWave += addWave < waves ? addWave : waves;
            // The save comes before item_use, so the added waves are already saved even if
            // consuming the item returns false.
            serviceTransaction.save(serviceTransaction.onSavedCB);
            if (stWealth.item_use(119, 1, true, serviceTransaction.onSavedCB)) {
                String data = serviceTransaction.getContext().getString(R.string.item_119_donetipes);
                data = String.format(data, addWave < waves ? addWave : waves);
                // Enemy parameters are rebuilt for the current level with that map's enemy limits
                // and refreshed with the archive plugins, then used to fill the next enemies under
                // the stage map's tower limits.
                List<Integer> le = serviceTransaction.service_Stage.getMap(serviceTransaction.service_Stage.getVo().level, serviceTransaction.ipSteering.getServerURL()).limit_Enemy;
                EnemyParameter ep = serviceTransaction.service_EnemyAppear.getEnemyParameter(serviceTransaction.service_Stage.getVo().level, serviceTransaction.service_Stage.geTLevel(), le);
                ep.refresh_CSP(serviceTransaction.getArchive().mPlaugins, ep);
                serviceTransaction.service_EnemyAppear.fillNextEnemy(ep, serviceTransaction.service_Stage.getVo().map.limit_Tower);
                US_Toast.makeText(serviceTransaction.getContext(), data, 0).show();
            }
        } catch (Exception e) {
            // Changes made before an exception stay in place; the exception is only printed.
            e.printStackTrace();
        }
    }

}
