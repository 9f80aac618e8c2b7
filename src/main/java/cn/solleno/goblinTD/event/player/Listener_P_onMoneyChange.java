/*
 * Responds to player money changes. Both callbacks play the money sound and refresh which build
 * menu entries are enabled. actionG also updates the money shown on the main control panel when
 * that panel is open, posting the update to the activity handler.
 */
package cn.solleno.goblinTD.event.player;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Main;
import cn.solleno.goblinTD.vo.Vo_Player;

import java.net.MalformedURLException;

public class Listener_P_onMoneyChange implements IListener_Player_money {

	@Override
	public void action(Vo_Player vo_plyaer, int money) {
		// If the instance lookup throws, the exception is printed and the sound and menu refresh
		// are skipped.
		try {
			Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			serviceTransaction.getArchive().mSound.sound_Player_Money.play();
			// 刷新菜单
			((UI_Mutual) UI_Mutual_Base.getInstance()).um_Build.us_BuildMenu.refreshMenuEnabled();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionG(final Vo_Player vo_Player, final int money) {
		try {
			// serviceTransaction and money are final so the anonymous Runnable can use them.
			final Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			serviceTransaction.getArchive().mSound.sound_Player_Money.play();
			// 刷新菜单
			((UI_Mutual) UI_Mutual_Base.getInstance()).um_Build.us_BuildMenu.refreshMenuEnabled();
			// Skips the update when no control panel is open; the posted code runs later and reads
			// currDialog again at that point.
			if (US_CtrlPanl_Main.currDialog != null) {
				((GameActivity) serviceTransaction.getContext()).mHandler.post(new Runnable() {

					@Override
					public void run() {
						// The panel shows the amount that was passed to actionG.
						US_CtrlPanl_Main.currDialog.refreshGMoney(money);
					}
				});
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

}
