/*
 * Starts a tower build on screen. It refreshes the tower's click frame with false, then starts the
 * tower-building music through the archive's mMusic.
 */
package cn.solleno.goblinTD.event.tower;

import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.mutual.UM_Build;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.net.MalformedURLException;

public class Listener_Tower_Build_Start implements IListener_Tower_Build {

    @Override
    public void action(Vo_Tower tower) {
        //刷新炮台点击框为建造炮台
        UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
        ui_Mutual.um_Build.refreshTowerClick(tower, false);

        playMusic(ui_Mutual.um_Build);
    }

    private void playMusic(UM_Build um_Build) {
        try {
            Service_Transaction serviceTransaction = Service_Transaction.getInstance();
            // Every build start calls playTowerBuilding, and Listener_Tower_Build_Done stops it
            // once no tower is still building. A MalformedURLException is printed, but an
            // IllegalStateException is dropped without output.
            serviceTransaction.getArchive().mMusic.playTowerBuilding();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
        }
    }
}
