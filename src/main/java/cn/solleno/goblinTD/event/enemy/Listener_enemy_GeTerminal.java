/*
 * Handles an enemy reaching the terminal by writing a fixed state code onto its value object and,
 * only in game mode 2, setting money through ST_Wealth to the configured "P1" parameter of the
 * "CHA" group. Any exception from that money step is printed and ignored.
 */
package cn.solleno.goblinTD.event.enemy;

import cn.solleno.goblinTD.serivce.trans.ST_Wealth;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Enemy;

public class Listener_enemy_GeTerminal implements IListener_Enemy {

	/**
	 * 玩家失去金币
	 */
	@Override
	public void action(Vo_Enemy vo) {
		vo.state = 18475;
		onChallenge();
	}

	private void onChallenge() {
		try {
			Service_Transaction tran = Service_Transaction.getInstance();
			int currMode = tran.getCurrMode();
			if (currMode == 2) {
				ST_Wealth wealth = new ST_Wealth();
				lostMoney(tran, wealth);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void lostMoney(Service_Transaction tran, ST_Wealth wealth)
			throws Exception {
		// The parameter is read with the activity context and converted to int before being passed
		// to money_set with false and null.
		int money = (int) tran.service_Conf.getParams(
				tran.getContext(), "CHA", "1", "3", "P1");
        wealth.money_set(money, false, null);
	}

}
