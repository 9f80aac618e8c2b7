/*
 * Reacts to a finished wave by updating the archive's perfectCount streak and then branching on
 * the current mode. Modes 1 and 3 go through doit_stage, which watches for a rise in tower level
 * and then builds the wave result message in showTipes. Mode 2 goes through doit_Chall, which may
 * grant item 413, and then calls ST_OF's LB_810276To810326 and showLB_Dialog. All UI work is
 * queued on the GameActivity's mHandler. Any exception is caught and printed, and the steps after
 * it are abandoned.
 */
package cn.solleno.goblinTD.event.stage;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.event.enemy.Listener_enemies_Finish;
import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_BossCaptionPanl;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_Toast_UL;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Stage;

import java.net.MalformedURLException;

public class Listener_Stage_waveFinish implements IListener_Stage_waveFinish {
    /**
     * Reassigned from the singleton at the start of every action call. The private helpers read
     * it, so they must run only after that assignment.
     */
    private Service_Transaction serviceTransaction;
    private ST_Wealth stWealth = null;
    /**
     * The last tower level seen. It is -1 until the first stage-mode wave, so that first call only
     * records the level and never shows the level-up toast.
     */
    private int tlevel = -1;

    public Listener_Stage_waveFinish() {
        try {
            stWealth = new ST_Wealth();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void action(Vo_Stage vo, int enemyTCount, int eEnemy, int dp, int tLevel, int money) {

        try {
            serviceTransaction = Service_Transaction.getInstance();

            // An eEnemy of 0 extends the streak by one, and any other value resets it. For
            // example, eEnemy values of 0, 0, 3 leave perfectCount at 1, then 2, then 0.
            if (eEnemy == 0) {
                serviceTransaction.getArchive().perfectCount++;
            } else {
                serviceTransaction.getArchive().perfectCount = 0;
            }

            if (serviceTransaction.getCurrMode() == 1 ||
                    serviceTransaction.getCurrMode() == 3) {

                doit_stage(eEnemy, money);

            } else if (serviceTransaction.getCurrMode() == 2) {

                doit_Chall(eEnemy);

                ST_OF st_of = new ST_OF();
                st_of.LB_810276To810326(null);
                st_of.showLB_Dialog();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void doit_Chall(int eEnemy) throws Exception {
        if (eEnemy == 0) {
            // A wave with eEnemy 0 grants one item 413, but only while the bag lacks it or holds
            // fewer than fpCount. With fpCount 5 and five already held, nothing is added.
            int fpCount = (int) serviceTransaction.service_Conf.getParams(
                    serviceTransaction.getContext(), "CHA", "1", "5", "P2");

            Vo_Item vo = stWealth.item_getBag(413);
            if (vo == null || (vo != null && vo.count < fpCount)) {
                stWealth.item_get(413, 1, null);
            }
        }

    }

    private void doit_stage(int eEnemy, int money) {

        // Only a rise triggers the toast. With tlevel 2 and currLevel 3, tlevel becomes 3 and
        // US_Toast_UL is posted. With currLevel 2 or lower, nothing happens and tlevel is never
        // lowered.
        int currLevel = serviceTransaction.service_Stage.geTLevel();
        if (this.tlevel < 0) {
            this.tlevel = currLevel;
        } else if (this.tlevel >= 0 && this.tlevel < currLevel) {//升等
            this.tlevel = currLevel;
            // The cast requires the context to be a GameActivity, whose mHandler queues the toast.
            GameActivity activity = (GameActivity) (serviceTransaction.getContext());
            activity.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    US_Toast_UL.makeText(serviceTransaction.getContext(), 0).show();
                }
            });
        }

        showTipes(eEnemy, money);
    }

    private void showTipes(int eEnemy, int money) {
        // testM keeps the original signed money for the posted Runnable, because money itself may
        // be negated below. A negative testM selects the dialog, and any other value selects a
        // toast.
        final int testM = money;
        String data = "";
        // An eEnemy of 0 picks the good message whatever money is. Otherwise, money above 0 picks
        // the finish message, and 0 or below takes the failure path. Money of exactly 0 still ends
        // in a toast, because the Runnable tests testM < 0.
        if (eEnemy == 0) {
            data = serviceTransaction.getContext().
                    getString(R.string.gaming_stage_waveFinish_good);
        } else {
            if (money > 0) {
                data = serviceTransaction.getContext().getString(R.string.gaming_stage_waveFinish);
            } else {
                // Negated so the failure text shows a positive amount; for example, -40 becomes
                // 40.
                money *= -1;
                data = serviceTransaction.getContext().getString(R.string.gaming_stage_waveFaile);
                // The failure path also calls noEnemies, and when an asynchronousDialogListener is
                // set, it calls stopWar_button with the activity's handler.
                Listener_enemies_Finish.noEnemies(serviceTransaction);
                if (UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener != null) {
                    UI_Mutual_Base.getInstance().um_UserInterface.asynchronousDialogListener
                            .stopWar_button(((GameActivity) serviceTransaction.getContext()).mHandler);
                }
            }
        }

        // The chosen resource string is used as a format pattern, with money as its single
        // argument.
        final String aimData = String.format(data, money);
        ((GameActivity) (serviceTransaction.getContext())).mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (testM < 0) {
                    // Before the failure dialog opens, any open boss caption panel is dismissed.
                    if(US_BossCaptionPanl.currBossCaptionPanl!=null){
                        US_BossCaptionPanl.currBossCaptionPanl.dismiss();
                    }

                    US_dialog.create(new ADL_Dialog(), null, new CharSequence[]{aimData});
                } else {
                    US_Toast.makeText(serviceTransaction.getContext(), aimData, 0).show();
                }
            }
        });
    }
}
