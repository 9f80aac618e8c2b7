/*
 * Click handler for a landmark button that moves the game to that landmark's level. It reads the
 * stage list of the current archive and, unless the list's size equals the level, asks a new
 * ST_Global to go to that stage. It logs the level when that call returns a positive value, and
 * any exception is printed and swallowed.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.util.Log;
import android.view.View;

import cn.solleno.goblinTD.serivce.transaction.ST_Global;
import cn.solleno.goblinTD.serivce.transaction.Service_Transaction;

import java.net.MalformedURLException;

class WorldMapLevelClickListener implements View.OnClickListener {
    final WorldMapDialogListener listener;
    private final int level;

    WorldMapLevelClickListener(WorldMapDialogListener listener, int level) {
        this.listener = listener;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        try {
            final Service_Transaction service_Transaction = Service_Transaction.getInstance();
            ST_Global st_Global = new ST_Global();


            // With three stages stored, clicking level 3 does nothing, while level 2 calls
            // stage_goToStage(2).
            if (service_Transaction.getArchive().mVo_Stage.size() != level) {
                if (st_Global.stage_goToStage(level) > 0) {
                    Log.i(US_WorldMapDialog.class.getSimpleName() + ".Button.OnClickListener", "" + level);
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
