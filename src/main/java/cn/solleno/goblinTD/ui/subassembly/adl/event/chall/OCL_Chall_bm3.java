/*
 * Buys a "kill all" action during a challenge. willRun allows it only while the archive holds a
 * current enemy group with a non-null enemy list; otherwise onCannel shows a toast. The prompt
 * shows config value P1 of "CHA/1/5". doit checks the stock of items 118, 413 and 418, then spends
 * them. kill then sets every enemy's hp to zero, and the third main-control button is refreshed.
 */
package cn.solleno.goblinTD.ui.subassembly.adl.event.chall;

import android.content.Context;
import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Main_Challenge;
import cn.solleno.goblinTD.vo.Vo_Item;

import java.util.List;

public class OCL_Chall_bm3 extends OnClickListener_Chall_Magic {
    public OCL_Chall_bm3(Service_Transaction serviceTransaction, Context context, UI_Mutual uiMutual) {
        super(serviceTransaction, context, uiMutual);
    }

    @Override
    protected boolean willRun() {
        // The group is tested before its list so the second check never dereferences a null group.
        return serviceTransaction.getArchive().mCurrEnemy != null && serviceTransaction.getArchive().mCurrEnemy.enemies != null;
    }

    @Override
    protected void onCannel() {
        US_Toast.makeText(serviceTransaction.getContext(), R.string.chall_killAll_cannt, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getMess(Service_Transaction serviceTransaction) {
        String data = serviceTransaction.getContext().getString(R.string.chall_killAll_Q);
        int price = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "5", "P1");

        // Only P1 appears in the prompt; the P2 count of item 413 and the single item 418 are not
        // shown to the player.
        data = String.format(data, price);
        return data;
    }

    @Override
    protected void doit(Service_Transaction serviceTransaction) {
        try {
            ST_Wealth st_Wealth = new ST_Wealth();

            int itemCount = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "5", "P1");
            int fpCount = (int) serviceTransaction.service_Conf.getParams(serviceTransaction.getContext(), "CHA", "1", "5", "P2");

            boolean b = true;

            // All three stocks are checked before any item is used, so a shortfall spends nothing.
            Vo_Item item = st_Wealth.item_getBag(118);
            // With P1 = 3 and P2 = 2, the bag needs at least 3 of item 118, 2 of item 413 and 1 of
            // item 418. Being short on any one sets b false, and the remaining checks are skipped.
            b = item != null && item.count >= itemCount;

            if (b) {
                item = st_Wealth.item_getBag(413);
                b = item != null && item.count >= fpCount;
            }

            if (b) {
                item = st_Wealth.item_getBag(418);
                b = item != null && item.count > 0;
            }


            // Spending follows the same chain, so a false from one item_use skips the later uses
            // and the kill.
            if (b) {
                b = st_Wealth.item_use(118, itemCount, true, null);
            }

            if (b) {
                b = st_Wealth.item_use(413, fpCount, null);
            }

            if (b) {
                b = st_Wealth.item_use(418, 1, null);
            }

            if (b) {
                kill(serviceTransaction);
                ADL_CtrlPanl_Main_Challenge adlCtrlPanlMain = (ADL_CtrlPanl_Main_Challenge) US_CtrlPanl_Main_Challenge.currDialog.getAsynchronousDialogListener();
                adlCtrlPanlMain.reflush_button_mainctrl_3(st_Wealth);
            } else {
                US_Toast.makeText(serviceTransaction.getContext(), R.string.chall_killAll_fail, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the enemy list held by the attack UI, not the archive, updating each enemy's value
     * object and then its life display.
     */
    private void kill(Service_Transaction serviceTransaction) {
        List<Sprite_Enemy> es = ui_Mutual.um_Attack.us_Enemy.getAllEnemies();
        // The writes run while holding the archive's monitor, the same object willRun reads the
        // enemy group from. This keeps them from interleaving with other blocks synchronized on
        // it.
        synchronized (serviceTransaction.getArchive()) {
            for (Sprite_Enemy enemy : es) {
                // mark the enemy as dead
                enemy.getVo().state = 98475;
                enemy.getVo().defense.hp = 0;
                ui_Mutual.um_Attack.us_Enemy.updateLifeView(enemy);
            }
        }
    }

}
