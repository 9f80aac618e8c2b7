/*
 * Reacts to money received from a friend. A positive amount shows a dialog with the amount and
 * unlocks an achievement through ST_OF. Zero or a negative amount shows a toast with the remaining
 * wait instead. actionG does nothing.
 */
package cn.solleno.goblinTD.event.player;

import android.widget.Toast;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_OF;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Achievements;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_dialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_Dialog;
import cn.solleno.goblinTD.vo.Vo_Player;

import java.net.MalformedURLException;

public class Listener_P_onGetMoneyFromFriend implements IListener_Player_money {

	@Override
	public void action(Vo_Player vo_Player, int money) {

		// A MalformedURLException from this block is only printed, and nothing is shown.
		try {
			Service_Transaction serviceTransaction = Service_Transaction.getInstance();
			if (money > 0) {
				String data = String.format(serviceTransaction.getContext().getString(R.string.gaming_getMoneyFromFriend),
				                money);
				US_dialog.create(new ADL_Dialog(), null, new CharSequence[] { data });
				// The unlock follows the dialog, so it happens only for a positive amount.
				ST_OF.getInstance().unlock(Service_Achievements.AchievementsID_OF.ID_948742);

			} else {
				// The remaining time is divided by 60,000 using integer division, so 150,000 gives
				// 2.
				int hour = serviceTransaction.service_Player.getRemainTime4MFF() / (1000 * 60);

				// Results of zero or less become 1, so the message never shows 0; for example,
				// 30,000 gives 0 and is shown as 1.
				String data = new StringBuilder().append(hour <= 0 ? 1 : hour).toString();
				data = String.format(serviceTransaction.getContext().getString(R.string.gaming_noMoneyFromFriend), data);
				US_Toast.makeText(serviceTransaction.getContext(), data, Toast.LENGTH_SHORT).show();
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Left empty, so this listener ignores actionG events.
	 */
	@Override
	public void actionG(Vo_Player vo_Player, int money) {
		
	}

}
