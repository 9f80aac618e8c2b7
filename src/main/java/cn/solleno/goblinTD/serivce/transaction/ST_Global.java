/*
 * Game-level transactions over the shared Service_Transaction: stage reads and moves, sending and
 * receiving mail, and help checks. Mutating methods update the services first, then make sure the
 * touched value objects have listeners through Init_Event before firing their events. They save
 * only when a callback is given. Stage moves are refused while the archive's mFighting flag is
 * set, returning -1.
 */
package cn.solleno.goblinTD.serivce.transaction;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_Stage;
import cn.solleno.goblinTD.serivce.transactionUnit.enemyAppear.EnemyParameter;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_MailBag;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.elromex.amf.td.vo.t_mail;

import java.net.MalformedURLException;
import java.util.List;

public class ST_Global extends ST_Base{

	/**
	 * Used by mail_receive to credit silver and gold. The constructor creates it after the
	 * implicit super() has set service_Transaction.
	 */
	private ST_Wealth stWealth = null;

	public ST_Global() throws MalformedURLException {
		stWealth = new ST_Wealth();
	}

	public int stage_getSLevel() {
		return service_Transaction.service_Stage.getVo().level;
	}

	public int stage_getTLevel() {
		return service_Transaction.service_Stage.geTLevel();
	}

	public int stage_getTPoint() {
		return service_Transaction.service_Stage.getVo().points;
	}

	/**
	 *
	 * @param onSavedCB
	 * @return
	 * @throws Exception
	 * @see Service_Stage Service_Stage
	 */
	public int stage_nextStage(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Advancing is refused during combat; -1 tells the caller nothing changed.
		if (!service_Transaction.getArchive().mFighting) {

			Vo_Stage vo = service_Transaction.service_Stage.getVo();
			// A freshly loaded stage may lack listeners, so they are attached before the Esc event
			// fires on the stage being left.
			Init_Event.init_Event(vo);

			vo.listener_Stage_Esc.action(vo);
			// Every worker's work period restarts with the new stage.
			for (Vo_Worker worker : service_Transaction.service_Player.getVo().workers) {
				worker.workPeriod.reset();
			}

			Service_Stage service_Stage = service_Transaction.service_Stage;
			service_Stage.nextStage(false);
			// The enemy parameters are computed after nextStage, from vo.level, the tier level and
			// that map's enemy limit. The same ep then drives both the plugin refresh and the
			// reset of service_EnemyAppear.
			EnemyParameter ep = service_Transaction.service_EnemyAppear.getEnemyParameter(vo.level,
					service_Stage.geTLevel(), service_Stage.getMap(vo.level).limit_Enemy);
			service_Transaction.service_EnemyAppear.refresh_CSP(
					service_Transaction.getArchive().mPlaugins, ep
			);
			service_Transaction.service_EnemyAppear.reset(ep);

			//写入归档
			service_Stage.toArchive(service_Transaction.getArchive());
			// Persisting happens only with a callback; the leaderboard update below runs either
			// way.
			if (null != onSavedCB) {
				service_Transaction.save(onSavedCB);
			}
			toLevelLeaderboards();
			// Reads the level from service_Stage after the advance, so it reflects the stage now
			// current.
			return service_Transaction.service_Stage.getVo().level;

		} else {
			return -1;
		}
	}

	private void toLevelLeaderboards() {
		// A new ST_OF is built on each call, sharing this object's service_Transaction.
		new ST_OF(service_Transaction).LB_7265XX();
	}

	/**
	 * @param level
	 * @return
	 * @throws Exception
	 * @see Service_Archive Service_Archive
	 * @see Service_Stage Service_Stage
	 * @see Vo_Stage Vo_Stage
	 */
	public int stage_goToStage(int level) throws Exception {
		try {
			if (!service_Transaction.getArchive().mFighting) {
				// level is 1-based: level 3 reads index 2. Level 0, or one past the end of the
				// list, throws, and the catch turns that into -1.
				Vo_Stage vo = service_Transaction.service_Archive.mArchive.mVo_Stage.get(level - 1);
				service_Transaction.service_Stage.fillVo(vo);
				return level;
			} else {
				return -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * @return
	 * @throws Exception
	 * @see Service_Mail Service_Mail
	 * @see t_mail t_mail
	 */
	public List<t_mail> mail_get() throws Exception {
		return service_Transaction.service_Mail.get();
	}

	/**
	 * @param mail
	 * @param mailBag
	 * @param onSavedCB
	 * @return
	 * @throws Exception
	 * @see Service_Mail Service_Mail
	 * @see Vo_MailBag Vo_MailBag
	 */
	public boolean mail_send(t_mail mail, Vo_MailBag mailBag,ISaveable.IOnSavedCB onSavedCB) throws Exception {
		if (service_Transaction.service_Mail.send(mail, mailBag)) {
			// Each sent item is removed from the player and its Gone event fires; the silver
			// change is reported once, after the items.
			for (Vo_Item mailBagItem : mailBag.itemList) {
				service_Transaction.service_Player.useItem(mailBagItem.id, mailBagItem.count);
				Init_Event.init_Event(mailBagItem);
				mailBagItem.listener_Item_Gone.action(mailBagItem);
			}
			// The silver amount is negated, so a mail carrying 50 silver reports -50 to the money
			// listener.
			service_Transaction.service_Player.getVo().listener_P_onMoneyChange
					.action(service_Transaction.service_Player.getVo(),mail.silver_coin * -1);
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param mail
	 * @param onSavedCB
	 * @throws Exception
	 * @see ST_Wealth ST_Wealth
	 * @see Service_Mail Service_Mail
	 * @see Vo_MailBag Vo_MailBag
	 */
	public Vo_MailBag mail_receive(t_mail mail, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		Vo_MailBag mailBag = service_Transaction.service_Mail.receive(mail);
		if (mailBag != null) {
			// money_set is called with false for the mail's silver and true for its gold. Only the
			// gold call's result is kept, and it is passed to actionG.
			stWealth.money_set(mail.silver_coin,false,null);
			int gm = stWealth.money_set(mail.gold_coin,true,null);
			// The silver event receives mailBag.silver_coin, while the amount credited above came
			// from mail.silver_coin.
			service_Transaction.service_Player.getVo().listener_P_onMoneyChange.action(service_Transaction.service_Player
					.getVo(),
					mailBag.silver_coin);
			service_Transaction.service_Player.getVo().listener_P_onMoneyChange.actionG(service_Transaction.service_Player
					.getVo(),gm);
			for (Vo_Item mailBagItem : mailBag.itemList) {
				service_Transaction.service_Player.catchItem(mailBagItem.id, mailBagItem.count);
				Init_Event.init_Event(mailBagItem);

				mailBagItem.listener_Item_Get.action(mailBagItem);
			}
		}
		// Saving happens even when receive returned null; null is then returned as well.
		if (onSavedCB != null) {
			service_Transaction.save(onSavedCB);
		}

		return mailBag;
	}

	/**
	 * @return
	 * @see Service_Help Service_Help
	 */
	public boolean help_needTrained(boolean autoSet) {
		boolean help = service_Transaction.service_Help.needTrained();
		// The trained flag is set only when help was needed and autoSet is true; the returned
		// value is the one read before setting.
		if (help && autoSet){
			service_Transaction.service_Help.setTrained();
		}
		return help;
	}

	/**
	 * @param helpID
	 * @return
	 * @see Service_Player Service_Player
	 * @see Service_Stage Service_Stage
	 */
	public boolean help_Trigger(int helpID) {
		boolean result = false;
		// IDs 1 to 3 fire only while the archive has exactly one stage and the current stage holds
		// 0, 3 or 5 towers respectively; with 3 towers, only ID 2 is true. ID 4 needs at least one
		// worker and none free, and ID 5 needs more than 10 stage points. Any other ID returns
		// false.
		switch (helpID) {
			case 1:
				if (service_Transaction.getArchive().mVo_Stage.size() == 1 && service_Transaction.service_Stage.getVo().mTowers
						.size() == 0) {
					result = true;
				}
				break;
			case 2:
				if (service_Transaction.getArchive().mVo_Stage.size() == 1 && service_Transaction.service_Stage.getVo().mTowers.size() == 3) {
					result = true;
				}
				break;
			case 3:
				if (service_Transaction.getArchive().mVo_Stage.size() == 1 && service_Transaction.service_Stage.getVo().mTowers.size() == 5) {
					result = true;
				}
				break;
			case 4:
				if (service_Transaction.getArchive().mVo_Player.workers.size() > 0 && !service_Transaction.service_Player.hasFreeWorker()) {
					result = true;
				}
				break;
			case 5:
				if (service_Transaction.service_Stage.getVo().points > 10) {
					result = true;
				}
				break;
			default:
				break;
		}
		return result;
	}

}
