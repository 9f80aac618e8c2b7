/*
 * Provides the player's wealth operations: items, silver and gold coins, gem synthesis, auctions,
 * workers, friend data and auction voyages. Each operation hands storage to a sub-service of
 * service_Transaction and then fires the listener on the affected value object. Mutating methods
 * take an optional save callback and call service_Transaction.save only when it is non-null, so
 * chained steps pass null inward and save once at the end. Item effects run through a static
 * CommandExecer that the first constructor fills, and item_execAndUse picks a command by item id.
 * The voyage list in the archive is shared state, accessed under a lock on the archive object.
 */
package cn.solleno.goblinTD.serivce.trans;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.event.item.Listener_Hab_Return;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_Gem;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_114;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_115;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_116;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_117;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_118;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_119;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_120;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_121;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_122;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_123;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_124;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_210;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_211;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_212;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_213;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_310;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_311;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_312;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_313;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_411;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_412;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_414;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_415;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_416;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_417;
import cn.solleno.goblinTD.event.item.exec.Cmd_Item_ID_CanntUse;
import cn.solleno.goblinTD.serivce.transactionUnit.Service_TimeBlock;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.solleno.goblinTD.vo.Vo_HAB;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_RD;
import cn.solleno.goblinTD.vo.Vo_Synthesis;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.elromex.common.commander.CommandExecer;
import cn.elromex.common.math.MathPlus;
import cn.elromex.common.sns.IHaveSN;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 玩家财富交易.</br>
 * <li>交易内容:道具、货币、SNS好友信息、点金术、苦工.
 */
public class ST_Wealth extends ST_Base {

	/**
	 * Shared by every instance, so commands stay bound to the ST_Wealth that created the executor,
	 * either after start-up or after clearInstance.
	 */
	private static CommandExecer commandExecer = null;

	public ST_Wealth() throws MalformedURLException {
		super();
		// The null check makes registration happen once per executor lifetime. A later ST_Wealth
		// reuses the existing commands, which still reference the first instance and its
		// service_Transaction.
		if (commandExecer == null) {
			commandExecer = new CommandExecer();
			// 初始化CMD
			initItemCmder(this);
		}
	}

	/**
	 * 初始化道具指令管理器
	 * 
	 * @param st
	 * @throws MalformedURLException
	 */
	private void initItemCmder(ST_Wealth st) throws MalformedURLException {
		// Each command gets the same transaction service plus this object, so command code can
		// call back into the wealth methods here. The list order is the registration order.
		commandExecer.getCmdList().add(
				new Cmd_Item_Gem(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_114(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_115(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_116(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_117(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_118(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_119(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_120(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_121(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_122(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_123(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_124(st.service_Transaction, st));

		commandExecer.getCmdList().add(
				new Cmd_Item_ID_210(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_211(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_212(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_213(st.service_Transaction, st));

		commandExecer.getCmdList().add(
				new Cmd_Item_ID_310(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_311(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_312(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_313(st.service_Transaction, st));

		commandExecer.getCmdList().add(
				new Cmd_Item_ID_411(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_412(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_414(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_415(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_416(st.service_Transaction, st));
		commandExecer.getCmdList().add(
				new Cmd_Item_ID_417(st.service_Transaction, st));

		commandExecer.getCmdList().add(
				new Cmd_Item_ID_CanntUse(st.service_Transaction, st));
	}

	/**
	 * Dropping the executor makes the next constructor build and register a fresh command set
	 * bound to that new instance. A constructor call must happen before item_execAndUse is used
	 * again.
	 */
	public static void clearInstance() {
		commandExecer = null;
	}

	/***************************************************************************
	 * 点金术方法
	 **************************************************************************/

	/**
	 * 宝石合成，宝石升级.</br>
	 * 
	 * @param vo
	 * @param onSavedCB
	 * @return 合成后的宝石ID
	 * @throws Exception
	 */
	public int sy_synthesis(Vo_Synthesis vo, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		// Returns -1 unless four gates pass: at least Vo_Synthesis.Need gems are supplied, the id
		// is not top level, the id is a gem, and the bag can give up vo.count of it. The whole
		// vo.count is consumed, not just Need, and exactly one gem of the next level is granted.
		// For id 513 the level check is 3 + 1 against SynthesisLeveMax, and the result is 514.
		int result = -1;
		if (vo.count >= Vo_Synthesis.Need) {
			if (!sy_isTopLevelSynthesis(vo.id)) {
				if (sy_canbeSynthesis(vo.id)) {
					// item_use fires the use listener with isEvent true. It gets null so nothing
					// is saved before the new gem is added.
					boolean isUse = item_use(vo.id, vo.count, null);
					if (isUse) {
						int Synthesis_ID = sy_getLevelSynthesis(vo.id);
						// result is set to the new id once the gems are consumed, whatever
						// item_get returns.
						item_get(Synthesis_ID, 1, null);
						// A single save after both the consumption and the grant writes the two
						// changes together.
						if (onSavedCB != null && Synthesis_ID > 0) {
							service_Transaction.save(onSavedCB);
						}
						result = Synthesis_ID;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 该道具是否可以被点金术合成
	 * 
	 * @param id
	 * @return
	 */
	public boolean sy_canbeSynthesis(int id) {
		boolean result = false;
		result = service_Transaction.service_Item.isGem(id);
		return result;
	}

	/**
	 * 获取升级后宝石道具的ID.
	 * 
	 * @param id
	 * @return 升级后宝石的ID
	 */
	public int sy_getLevelSynthesis(int id) {
		// The level lives in the ones digit, so upgrading is a plain increment: 512 becomes 513.
		// sy_synthesis checks sy_isTopLevelSynthesis first, which keeps the increment from rolling
		// into the next ten.
		return (id + 1);
	}

	/**
	 * 判断宝石是否是最高级.
	 * 
	 * @param id
	 * @return
	 */
	public boolean sy_isTopLevelSynthesis(int id) {
		// % binds tighter than +, so this is (id % 10) + 1. For 513 that gives 4, and the gem
		// counts as top level when 4 exceeds SynthesisLeveMax.
		return id % 10 + 1 > Vo_Synthesis.SynthesisLeveMax ;
	}

	/***************************************************************************
	 * 道具方法
	 **************************************************************************/

	/**
	 * 使用并执行道具.
	 * 
	 * @param itemId
	 */
	public void item_execAndUse(int itemId) {
		// An analytics event keyed by the item id is sent before the command runs.
		service_Transaction.service_Umeng.umeng_event(
				R.string.uevent_use,
				itemId + "");
		// The aim is the id as a decimal string, so 121 becomes "121". run then executes against
		// that aim.
		commandExecer.setAimCmd(itemId + "");
		commandExecer.run();
	}

	/**
	 * 获取可出售的道具清单
	 * 
	 * @param onlySell
	 *            true 获取可出售的 false获取全部
	 * @return
	 * @throws ClassNotFoundException
	 * @throws SecurityException
	 * @throws UnsupportedEncodingException
	 */
	public List<Vo_Item> item_getSellItem(boolean onlySell)
			throws SecurityException, ClassNotFoundException,
			UnsupportedEncodingException {
		// canBuy is written onto each object returned by getAllItemList, so the flags reflect the
		// bag at the moment of this call.
		List<Vo_Item> items = service_Transaction.service_Item.getAllItemList();
		List<Vo_Item> result = new ArrayList<Vo_Item>();
		Vo_Item bagItem = null;
		for (Vo_Item item : items) {
			// A negative buyKey means no prerequisite, and a positive one requires that item in
			// the bag. A buyKey of exactly 0 makes canBuy false here.
			item.canBuy = item.buyKey < 0
					|| (item.buyKey > 0 && service_Transaction.service_Player
							.getItemFromBag(item.buyKey) != null);

			bagItem = service_Transaction.service_Player
					.getItemFromBag(item.id);
			// A negative maxCount keeps the item buyable here without checking the bag count.
			// Otherwise the bag count, 0 when absent, must be below maxCount.
			item.canBuy = item.canBuy
					&& (item.maxCount < 0 || (bagItem == null ? 0 : bagItem.count) < item.maxCount);
			// The two branches together keep an item unless onlySell is set and the item is not
			// buyable. Without onlySell the flag is computed but nothing is dropped.
			if (item.canBuy && onlySell) {
				result.add(item);
			} else if (!onlySell) {
				result.add(item);
			}
		}
		// Listener wiring runs only on the items kept, after filtering.
		for (Vo_Item item : result) {
			Init_Event.init_Event(item);
		}
		return result;
	}

	/**
	 * 在商店中批量购买
	 * 
	 * @param items
	 * @param onSavedCB
	 * @return
	 * @throws Exception 
	 */
	public boolean item_buy_silver(List<Vo_Item> items, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// The affordability check covers the whole batch up front. Each line is then bought with a
		// null callback so that only one save happens.
		boolean result = item_canbuy_silver(items);
		if (result) {
			// result is tested first, so once one item_buy returns null, no later line is
			// attempted and result stays false. Lines bought before that point remain bought, and
			// the save below still runs.
			for (Vo_Item item : items) {
				if (result && item_buy(item.id, item.count, null) != null) {
					result = true;
					continue;
				} else {
					result = false;
				}
			}
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
		}
		return result;
	}
	
	
	/**
	 * 在商店中批量购买
	 * 
	 * @param items
	 * @param onSavedCB
	 * @return
	 * @throws Exception 
	 */
	public boolean item_buy(List<Vo_Item> items, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// Same loop as item_buy_silver, differing only in the batch check used before buying.
		boolean result = item_canbuy(items);
		if (result) {
			for (Vo_Item item : items) {
				if (result && item_buy(item.id, item.count, null) != null) {
					result = true;
					continue;
				} else {
					result = false;
				}
			}
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
		}
		return result;
	}

	/**
	 * 是否能购买
	 * 
	 * @param item
	 * @return
	 */
	public boolean item_canbuy(Vo_Item item) {
		// Checks against the player's live bag.
		return this.item_canbuy(item, service_Transaction.service_Player
				.getVo().bag);
	}

	/**
	 * 判断道具是否可以购买 1.判断当前可以购买的数量是否大于0 2.判断购买的前提道具是否存在
	 * 
	 * @param item
	 * @param bag
	 * @return
	 */
	public boolean item_canbuy(Vo_Item item, List<Vo_Item> bag) {
		boolean result = true;
		Vo_Item preItem = service_Transaction.service_Player.getItemFromBag(
				item.buyKey, bag);
		Vo_Item bagItem = service_Transaction.service_Player.getItemFromBag(
				item.id, bag);
		// The owned count plus the requested count must not exceed maxCount; with none owned, only
		// the request is compared. With maxCount 3, two owned and two requested, 4 > 3 gives
		// false.
		result = bagItem != null && bagItem.count + item.count <= item.maxCount;
		result = result || (bagItem == null && item.count <= item.maxCount);
		// Equivalent to result || maxCount < 0, so a negative maxCount lifts the count limit
		// entirely.
		result = !(!result && item.maxCount >= 0);
		// A buyKey below zero needs nothing. Any other buyKey, 0 included, needs an item with that
		// id in the given bag.
		result = result && (preItem != null || item.buyKey < 0);
		return result;
	}

	/**
	 * 判断购买后道具数量是否不超过最大数量,道具115计入正在出海的数量
	 * 
	 * @param item
	 * @param bag
	 * @return
	 */
	public boolean item_canbuy_maxCount(Vo_Item item, List<Vo_Item> bag) {
		boolean result = true;
		boolean maxCountError = true;
		Vo_Item bagItem = service_Transaction.service_Player.getItemFromBag(
				item.id, bag);
		result = bagItem != null && bagItem.count + item.count <= item.maxCount;
		// For item 115 the voyages currently out, the size of mSetSailHAB, count as if they were
		// still owned. With maxCount 2, one owned, one out and one requested, 3 > 2 gives false.
		if (item.id != 115) {
			maxCountError = bagItem != null
					&& bagItem.count + item.count <= item.maxCount;
		} else {
			int habing = service_Transaction.getArchive().mSetSailHAB.size();
			maxCountError = bagItem != null
					&& (bagItem.count + item.count + habing) <= item.maxCount;
		}
		// When none is owned, voyages are not added and only the request is compared with
		// maxCount.
		result = maxCountError
				|| (bagItem == null && item.count <= item.maxCount);
		// A negative maxCount again makes the result true. Unlike item_canbuy, no prerequisite
		// item is checked.
		result = !(!result && item.maxCount >= 0);
		return result;
	}

	/**
	 * 判断道具是否可以用金钱购买
	 * 
	 * @param item
	 * @return
	 */
	public boolean item_canbuyWtihMoney(Vo_Item item) {
		boolean result = this.item_canbuy(item);
		// Only the silver price is compared, as count times unit price: three items at 50 need 150
		// coins.
		result = result && (item.count * item.price <= service_Transaction.service_Player.getMoney());
		return result;
	}

	/**
	 * 判断能否购买一批道具
	 * 
	 * @param items
	 * @return
	 * @throws Exception
	 */
	public boolean item_canbuy_silver(List<Vo_Item> items) throws Exception {
		boolean result = false;
		int oldMoney = service_Transaction.service_Player.getMoney();
		int oldGMoney = oldMoney;
		int needSilver = 0;
		int needGold = 0;
		// Each line is charged by its silver price when that is positive, otherwise by its gold
		// price when that is positive, and lines with neither add nothing. Lines of 2 × 30 silver
		// and 1 × 5 gold need 60 silver and 5 gold.
		for (Vo_Item itemTmp : items) {
			if (itemTmp.price > 0) {
				needSilver = needSilver + itemTmp.count * itemTmp.price;
			} else if (itemTmp.gPrice > 0) {
				needGold = needGold + itemTmp.count * itemTmp.gPrice;
			}
		}
		result = (service_Transaction.service_Player.getMoney() >= needSilver)
				&& oldGMoney >= needGold;
		return result;
	}
	
	/**
	 * 判断能否购买一批道具
	 * 
	 * @param items
	 * @return
	 * @throws Exception
	 */
	public boolean item_canbuy(List<Vo_Item> items) throws Exception {
		boolean result = false;
		// The gold balance is read once here; totalling then follows item_canbuy_silver. Silver
		// need is compared with getMoney and gold need with getGMoney.
		int oldMoney = service_Transaction.service_Player.getGMoney();
		int oldGMoney = oldMoney;
		int needSilver = 0;
		int needGold = 0;
		for (Vo_Item itemTmp : items) {
			if (itemTmp.price > 0) {
				needSilver = needSilver + itemTmp.count * itemTmp.price;
			} else if (itemTmp.gPrice > 0) {
				needGold = needGold + itemTmp.count * itemTmp.gPrice;
			}
		}
		result = (service_Transaction.service_Player.getMoney() >= needSilver)
				&& oldGMoney >= needGold;
		return result;
	}

	/**
	 * 道具购买
	 * 
	 * @param type
	 * @param count
	 * @param onSavedCB
	 * @return 购买得到的道具，失败时为空
	 * @throws Exception
	 */
	public Vo_Item item_buy(int type, int count, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		// A negative gPrice marks a silver purchase; otherwise gold is charged. The cost is unit
		// price times count, negated so money_set treats it as a spend: getPrice(2) of 10 gives
		// -20. A money_set result of 0 or more is the success signal, the same test money_set
		// applies before firing its listeners.
		Vo_Item result = null;
		int moneyReturn = 0;
		// The info object carries prices and the buy listeners. Its count is set so listeners see
		// the requested amount.
		Vo_Item vo = service_Transaction.service_Item.getItemInfo(type);
		Init_Event.init_Event(vo);
		vo.count = count;
		if (vo.gPrice < 0) {
			moneyReturn = ((vo.getPrice(count)) * -1) * count;
			moneyReturn = money_set(moneyReturn, false, null);
		} else {
			// vo.count equals count after the assignment above, so the gold price is looked up for
			// the same quantity.
			moneyReturn = ((vo.getGPrice(vo.count)) * -1) * count;
			moneyReturn = money_set(moneyReturn, true, null);
		}
		if (moneyReturn >= 0) {
			// The buy listener fires on the info object before the bag changes. vo is then
			// replaced by what catchItem returns, and that object gets its own listeners before
			// the get event.
			vo.listener_Item_Buy.action(vo);
			vo = service_Transaction.service_Player.catchItem(type, count);
			if (vo != null) {
				Init_Event.init_Event(vo);
				vo.listener_Item_Get.action(vo);
				if (onSavedCB != null) {
					service_Transaction.save(onSavedCB);
				}
				result = vo;
			}
		} else {
			// On a refused charge, only the failed-buy listener fires and null is returned.
			vo.listener_Item_fBuy.action(vo);
		}
		return result;
	}

	/**
	 * 获取道具，并执行对应事件.
	 * 
	 * @param type
	 * @param count
	 * @param onSavedCB
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public boolean item_get(int type, int count, ISaveable.IOnSavedCB onSavedCB)
			throws UnsupportedEncodingException {
		// Any exception, including one from a listener or the save, is printed and reported as
		// false. Callers therefore get a boolean, and only the declared checked exception can
		// escape.
		boolean result = false;
		Vo_Item vo = null;
		try {
			vo = service_Transaction.service_Player.catchItem(type, count);
			// init_Event is reached even when catchItem returned null, before the null check
			// below.
			Init_Event.init_Event(vo);
			if (vo != null) {
				Init_Event.init_Event(vo);
				if (vo != null) {
					if (vo.listener_Item_Get != null) {
						vo.listener_Item_Get.action(vo);
					}
					if (onSavedCB != null) {
						service_Transaction.save(onSavedCB);
					}
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 使用道具，不立即执行.
	 * 
	 * @param type
	 * @param count
	 * @param onSavedCB
	 * @return 是否使用成功（道具数量不足时失败）
	 */
	public boolean item_use(int type, int count, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		return item_use(type, count, true, onSavedCB);
	}

	/**
	 * 使用道具
	 * 
	 * @param type
	 * @param count
	 * @param isEvent
	 *            是否执行事件
	 * @param onSavedCB
	 * @return
	 * @throws Exception
	 */
	public boolean item_use(int type, int count, boolean isEvent,
			ISaveable.IOnSavedCB onSavedCB) throws Exception {
		boolean result = false;
		// A null from useItem is the only failure path: result stays false, and no listener or
		// save runs.
		Vo_Item vo = service_Transaction.service_Player.useItem(type, count);
		Init_Event.init_Event(vo);
		if (vo != null) {
			// isEvent false consumes the item without its use effect. The shorter overload always
			// passes true.
			if (vo.listener_Item_Use != null && isEvent) {
				vo.listener_Item_Use.action(vo);
			}

			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 获取背包道具.
	 * 
	 * @return
	 */
	public Vo_Item item_getBag(int type) {
		Vo_Item result = null;
		List<Vo_Item> itemTmpList = service_Transaction.service_Player.getVo().bag;
		// Linear scan that returns the first bag entry with this id, or null. Later duplicates are
		// ignored.
		for (Vo_Item itemTmp : itemTmpList) {
			if (itemTmp.id == type) {
				result = itemTmp;
				break;
			}
		}
		return result;
	}

	/**
	 * 获取背包中符合条件的宝石列表
	 * 
	 * @return
	 */
	public List<Vo_Item> item_getGemFormBag() {
		List<Vo_Item> result = new ArrayList<Vo_Item>();
		List<Vo_Item> itemTmpList = service_Transaction.service_Player.getVo().bag;
		for (Vo_Item itemTmp : itemTmpList) {
			// Gems are picked by integer division: 512 / 100 is 5 and is kept, while 499 / 100 is
			// 4 and is skipped.
			if (itemTmp.id / 100 == 5) {
				result.add(itemTmp);
			}
		}
		return result;
	}

	/**
	 * 获取背包中符合条件道具列表.
	 * 
	 * @return
	 */
	public List<Vo_Item> item_getFormBag() {
		List<Vo_Item> result = new ArrayList<Vo_Item>();
		List<Vo_Item> itemTmpList = service_Transaction.service_Player.getVo().bag;
		for (Vo_Item itemTmp : itemTmpList) {
			// In mode 2 only gems and items 118, 121 and 122 are listed; any other mode returns
			// the whole bag. The mode is re-read for every item.
			if (service_Transaction.getCurrMode() == 2) {
				if (itemTmp.id / 100 == 5 || itemTmp.id == 118
						|| itemTmp.id == 121 || itemTmp.id == 122) {
					result.add(itemTmp);
				}
				continue;
			}
			result.add(itemTmp);
		}
		return result;
	}

	/**
	 * 获取可卖道具列表
	 * 
	 * @return
	 */
	public List<Vo_Item> item_getAuctionFromBag() {
		List<Vo_Item> result = new ArrayList<Vo_Item>();
		List<Vo_Item> itemTmpList = service_Transaction.service_Player.getVo().bag;
		for (Vo_Item itemTmp : itemTmpList) {
			// Only items with a negative maxCount are offered, and isChrysanthemum items are left
			// out even then.
			if (itemTmp.maxCount >= 0
					|| service_Transaction.service_Item
							.isChrysanthemum(itemTmp.id)) {
				continue;
			}
			result.add(itemTmp);
		}
		return result;
	}

	/***************************************************************************
	 * 拍卖行方法
	 **************************************************************************/
	/**
	 * 购买拍卖的宝石，返回是否购买成功
	 * 
	 * @param vo
	 *            待购买的拍卖
	 * @param onSavedCB
	 * @return
	 * @throws Exception
	 */
	public boolean buyAAuction(Vo_Auction vo, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		boolean result = false;
		Vo_Item gem = null;
		int money_temp = service_Transaction.service_Player.getMoney();
		int money_Gold_temp = service_Transaction.service_Player.getGMoney();
		// Both balances are checked against the listing's silver and gold prices before the
		// auction service is asked.
		if (money_temp >= vo.price && money_Gold_temp >= vo.gPrice) {
			// A false from the auction service leaves the bag and balances untouched.
			boolean isBuy = service_Transaction.service_Auction.buyAAuction(vo);
			if (isBuy) {
				try {
					gem = service_Transaction.service_Player.catchItem(
							vo.id, vo.count);
					Init_Event.init_Event(gem);
					if (gem != null) {
						Init_Event.init_Event(gem);
						if (gem != null) {
							if (gem.listener_Item_Get != null) {
								gem.listener_Item_Get.action(gem);
							}
							Vo_Player vo_player = service_Transaction.service_Player
									.getVo();
							// Coins are deducted directly through setMoney and setGMoney rather
							// than money_set, so the ratios applied in money_set do not affect
							// auction prices. A non-negative return is announced to the money
							// listener.
							int p = service_Transaction.service_Player
									.setMoney((vo.price) * -1);
							if (p >= 0) {
								vo_player.listener_P_onMoneyChange.action(
										vo_player, p);
							}
							int p_Gold = service_Transaction.service_Player
									.setGMoney((vo.gPrice) * -1);
							if (p_Gold >= 0) {
								vo_player.listener_P_onMoneyChange.actionG(
										vo_player, p_Gold);
							}
						}
						if (onSavedCB != null) {
							service_Transaction.save(onSavedCB);
						}
						// result becomes true once catchItem returned an item, whatever the two
						// deductions returned.
						result = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 新增拍卖宝石: 参数给宝石，返回是否出售成功.
	 * 
	 * @param vo
	 * @param onSavedCB
	 * @return
	 * @throws Exception
	 */
	public boolean addAuction(Vo_Auction vo, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		boolean result = false;
		// The listing is created first, and the items are then taken from the bag with use events.
		// The callback goes to item_use, so a save happens only when the items were consumed.
		result = service_Transaction.service_Auction.addAuction(vo);
		if (result) {
			result = result
					&& this.item_use(vo.id, vo.count, onSavedCB);
		}
		return result;
	}

	/**
	 * 取回没被购买的宝石：返回是否取回成功，没有该宝石的出售时返回false.
	 * 
	 * @param vo
	 * @param onSavedCB
	 * @return
	 * @throws Exception
	 */
	public boolean getSellerAuction(Vo_Auction vo, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		boolean result = false;
		Vo_Auction gem = service_Transaction.service_Auction.getSellerAuction(vo);
		// Success means the auction service returned a listing. The items put back use id and
		// count from the argument vo, not from the returned listing, and item_get's own result is
		// not part of the return value.
		if (gem != null) {
			result = true;
			this.item_get(vo.id, vo.count, onSavedCB);
		}
		return result;
	}

	/***************************************************************************
	 * 金钱方法
	 **************************************************************************/

	/**
	 * 获取金钱(银币或金币).
	 * 
	 * @return
	 * @throws Exception
	 */
	public int money_get(boolean isGold) throws Exception {
		int result = 0;
		if (!isGold) {
			result = service_Transaction.service_Player.getMoney();
		} else {
			result = service_Transaction.service_Player.getGMoney();
		}
		return result;
	}

	/**
	 * 设置金钱,负数为消费,正数为增加.
	 * 
	 * @return
	 * @throws Exception
	 */
	public int money_set(int money, boolean isGold, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		Vo_Player vo_player = service_Transaction.service_Player.getVo();
		Init_Event.init_Event(vo_player);
		int result = 0;
		// In mode 1, a silver spend is scaled by a configured ratio when item 117 is in the bag.
		// Multiplying and then casting truncates toward zero: -99 × 0.5 gives -49.5, which becomes
		// -49.
		if (service_Transaction.getCurrMode() == 1) {
			if (money < 0 && !isGold) {
				Vo_Item playerItem = service_Transaction.service_Player
						.getItemFromBag(117);
				if (playerItem != null) {
					float ratio = service_Transaction.service_Conf.getParams(
							service_Transaction.getContext(), "IYX",
							"1", "117",
							"P1");
					money = (int) (money * ratio);
				}
			}
		}
		// Any gold spend during time block TB_Period_4 is cut by a configured fraction. With -100
		// and a fraction of 0.25, the spend becomes (int)(-100 × 0.75) = -75. Gains are never
		// adjusted.
		if (money < 0 && isGold) {
			if (service_Transaction.service_TimeBlock.getNowTB().compareTo(
					Service_TimeBlock.TB_Period_4.type) == 0) {
				float ratio = service_Transaction.service_Conf.getParams(
						service_Transaction.getContext(), "GBT",
						"1", "4", "P1");
				money = (int) (money * (1f - ratio));
			}
		}
		if (!isGold) {
			result = service_Transaction.service_Player.setMoney(money);
		} else {
			result = service_Transaction.service_Player.setGMoney(money);
		}
		// A negative return from setMoney or setGMoney is treated as failure. No listener fires,
		// nothing is saved, and the caller receives that negative value.
		if (result >= 0) {
			if (!isGold) {
				vo_player.listener_P_onMoneyChange.action(vo_player, result);
			} else {
				vo_player.listener_P_onMoneyChange.actionG(vo_player, result);
			}
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
		}
		return result;
	}

	/**
	 * 金币银币同时扣除
	 * 
	 * @param Gold
	 * @param Silver
	 * @param onSavedCB
	 * @return
	 */
	public boolean money_cost_GMandSilver(int Gold, int Silver,
			ISaveable.IOnSavedCB onSavedCB) {
		boolean result = true;
		try {
			// Silver sufficiency reads silverCoin on the player vo directly, while gold uses
			// getGMoney.
			boolean goldEnough = service_Transaction.service_Player.getVo().silverCoin >= Silver
					&& service_Transaction.service_Player.getGMoney() >= Gold;
			if (goldEnough) {
				// Gold is charged before silver, and both calls receive the callback, so with a
				// callback the state can be saved up to three times. Because the charges go
				// through money_set, its ratios can make the real deduction smaller than Gold or
				// Silver.
				money_set(-1 * Gold, true, onSavedCB);
				money_set(-1 * Silver, false, onSavedCB);
				if (onSavedCB != null) {
					service_Transaction.save(onSavedCB);
				}
			} else {
				result = false;
			}
		} catch (Exception ex) {
			// Any exception is printed and reported as false.
			ex.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * 从好友处获取金钱.
	 * 
	 * @throws Exception
	 * 
	 * @return
	 */
	public int money_getFromFriend(int minutes, int count,
			ISaveable.IOnSavedCB onSavedCB) throws Exception {
		int result = 0;
		Vo_Player vo_player = service_Transaction.service_Player.getVo();
		Init_Event.init_Event(vo_player);
		// The amount depends on minutes, count and the uLevel of the Vo_RD fetched with ID_TRADE.
		Vo_RD rd = service_Transaction.service_RD.getRD(Vo_RD.ID_TRADE);
		result = service_Transaction.service_Player.getMoneyFromFriend(minutes,
				count, rd.uLevel);
		// The listener fires with the result even when it is negative, but saving only happens for
		// a non-negative result.
		vo_player.listener_P_onGetMoneyFromFriend.action(vo_player, result);
		if (result >= 0) {
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
		}
		return result;
	}

	/***************************************************************************
	 * 苦工方法
	 **************************************************************************/

	/**
	 * 获取苦工列表
	 * 
	 * @param states
	 *            -1 所有状态 Vo_Worker.States_busy 正在工作 Vo_Worker.States_Free
	 *            空闲
	 * @return
	 * @throws Exception
	 */
	public List<Vo_Worker> worker_get(int states) throws Exception {
		List<Vo_Worker> workers = service_Transaction.service_Player
				.getWorkers();
		List<Vo_Worker> workersResult = new ArrayList<Vo_Worker>();
		// Listeners are attached to every worker, not only the ones returned.
		for (Vo_Worker vo : workers) {
			Init_Event.init_Event(vo);
		}
		// 将符合状态的苦工加入结果
		for (Vo_Worker worker : workers) {
			// States_busy keeps workers whose workPeriod has begun, and States_Free keeps those
			// whose period has not. A value that matches neither constant and is not negative
			// yields an empty list.
			if (states == Vo_Worker.States_busy && worker.workPeriod.isBegin()) {
				workersResult.add(worker);
			} else if (states == Vo_Worker.States_Free
					&& !worker.workPeriod.isBegin()) {
				workersResult.add(worker);
			} else if (states < 0) {
				workersResult.add(worker);
			}
		}
		return workersResult;
	}

	/**
	 * 获取苦工信息
	 * 
	 * @param uid
	 * @return
	 * @throws Exception
	 */
	public Vo_Worker worker_getInfo(String uid) throws Exception {
		List<Vo_Worker> workers = service_Transaction.service_Player
				.getWorkers();
		for (Vo_Worker vo : workers) {
			Init_Event.init_Event(vo);
		}
		for (Vo_Worker worker : workers) {
			// compareTo == 0 means exact string equality, and the first match is returned. A null
			// uid makes compareTo throw as soon as a worker exists.
			if (worker.uid.compareTo(uid) == 0) {
				return worker;
			}
		}
		return null;
	}

	/**
	 * 雇佣(创建)苦工,返回空则表示雇佣失败
	 * 
	 * @throws Exception
	 */
	public Vo_Worker worker_employ(String of_uid, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		Vo_Worker result = null;
		// A null of_uid creates a worker with creatWorker(1). Otherwise the friend must exist; an
		// unknown friend id returns null without firing a listener or saving.
		if (of_uid == null) { // 自己扮演
			result = service_Transaction.service_Player.creatWorker(1);
			Init_Event.init_Event(result);
			result.listener_Worker_employ.action(result);
			if (onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
		} else { // 通过好友招来的苦工
			Vo_friend aimFriend = service_Transaction.service_Player.getFriend(of_uid);
			if (aimFriend != null) {
				result = service_Transaction.service_Player.creatWorker(aimFriend);
				Init_Event.init_Event(result);
				result.listener_Worker_employ.action(result);
				if (onSavedCB != null) {
					service_Transaction.save(onSavedCB);
				}
			}
		}
		return result;
	}

	/**
	 * 解雇苦工
	 * 
	 * @param uid
	 *            苦工ID
	 * @param onSavedCB
	 * @return
	 * @throws Exception 
	 */
	public boolean worker_unemploy(String uid, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		Vo_Worker aimVo_Worker = service_Transaction.service_Player
				.escWorker(uid);
		// init_Event receives whatever escWorker returned, null included. The esc listener fires
		// only for a found worker, but the save below runs in both cases.
		Init_Event.init_Event(aimVo_Worker);
		boolean result = aimVo_Worker != null ? true : false;
		if (result) {
			aimVo_Worker.listener_Worker_esc.action(aimVo_Worker);
		}
		if (onSavedCB != null) {
			service_Transaction.save(onSavedCB);
		}
		return result;
	}

	/**
	 * 解雇所有雇佣期已过的苦工
	 * 
	 * @throws Exception 
	 */
	public boolean worker_clear(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		boolean isclear = false;
		List<Vo_Worker> workers = service_Transaction.service_Player
				.getWorkers();
		for (int i = 0; i < workers.size(); i++) {
			Vo_Worker tmpWorker = workers.get(i);

			// The clock is read once per worker checked. isclear becomes true when any worker is
			// past its hire period, even if its dismissal then returns false.
			if (tmpWorker.employpPeriod.isOverTime(service_Transaction.service_Clock.getClockGmtTime())) {
				isclear = true;
				if (this.worker_unemploy(tmpWorker.uid, null)) {
					// Setting i to -1 restarts the scan at index 0 after each dismissal, because
					// the worker list may have changed. With n expired workers the list can be
					// rescanned up to n times.
					i = -1;
					if (onSavedCB != null) {
						service_Transaction.save(onSavedCB);
					}
				}
			}
		}
		return isclear;
	}

	/***************************************************************************
	 * 好友方法
	 **************************************************************************/

	/**
	 * 获取好友列表
	 * 
	 * @return
	 */
	public List<Vo_friend> sns_friends_get() {
		return service_Transaction.service_Player.getVo().friends;
	}

	/**
	 * 获取指定好友信息
	 * 
	 * @param of_uid
	 * @return
	 */
	public Vo_friend sns_friend_getInfo(String of_uid) {
		return service_Transaction.service_Player.getFriend(of_uid);
	}

	/**
	 * 获取当前用户信息.
	 * 
	 * @return
	 */
	public IHaveSN sns_currUser_getInfo() {
		return service_Transaction.service_Player.getVo().userInfo;
	}

	/***************************************************************************
	 * 出海拍卖行方法
	 **************************************************************************/

	/**
	 * 派出出海拍卖行，返回出海记录，失败时为空
	 * 
	 * @param aimUserId
	 * @param aimUserName
	 * @param onSavedCB
	 * @return
	 * @throws Exception 
	 */
	public Vo_HAB HAB_go(String aimUserId, String aimUserName, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		Vo_HAB habPeriod = null;
		// The count test, the duplicate test and the add run as one step with respect to other
		// code that locks the archive, which HAB_isHas and HAB_getResult both do.
		synchronized (service_Transaction.getArchive()) { 
			int almanacMaxCount = (int) service_Transaction.service_Conf.getParams(
					service_Transaction.getContext(), "IYX", "1", "115", "P3");
			// A voyage needs room below the configured maximum, no voyage already aimed at
			// aimUserId, and one item 115 consumed.
			if (HAB_isLessThanMaxCount() && HAB_isHas(aimUserId) == null) {
				// 有效地使用道具
				if (this.item_use(115, 1, null)) {
					habPeriod = new Vo_HAB();
					// The period starts at the current clock time, with the configured value read
					// above as reset's second argument.
					habPeriod.period.reset(service_Transaction.service_Clock.getClockGmtTime(),
							almanacMaxCount);
					habPeriod.aimUserID = aimUserId;
					habPeriod.aimUserName = aimUserName;
					service_Transaction.getArchive().mSetSailHAB.add(habPeriod);
					if (onSavedCB != null) {
						service_Transaction.save(onSavedCB);
					}
				}
			}
			return habPeriod;
		}
	}

	/**
	 * 小于最大出海数量
	 * 
	 * @return
	 */
	public boolean HAB_isLessThanMaxCount() {
		int maxCount = (int) service_Transaction.service_Conf.getParams(
				service_Transaction.getContext(), "IYX", "1", "115", "P4");
		// The test is strict: with a configured maximum of 3, a fourth voyage is refused while
		// three are out.
		return service_Transaction.getArchive().mSetSailHAB.size() < maxCount;
	}

	/**
	 * 是否已经存在拍卖行出海.
	 * 
	 * @param aimUserId
	 * @return
	 */
	public Vo_HAB HAB_isHas(String aimUserId) {
		// The lock is reentrant when called from HAB_go, which already holds it. A null aimUserId
		// throws as soon as any voyage is out.
		synchronized (service_Transaction.getArchive()) {
			for (Vo_HAB t : service_Transaction.getArchive().mSetSailHAB) {
				if (t.aimUserID.compareTo(aimUserId) == 0) {
					return t;
				}
			}
			return null;
		}
	}

	/**
	 * 获取收获的道具结果.
	 * 
	 * @return
	 * @throws Exception 
	 */
	public Vo_Item HAB_getResult(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		Vo_Item result = null;
		boolean isGet = false;
		// The configuration values are read once outside the lock and passed to the private
		// overload for every entry.
		int almanacLimit = (int) service_Transaction.service_Conf.getParams(
				service_Transaction.getContext(), "IYX", "1", "115", "P2");
		float habRatio = (float) service_Transaction.service_Conf.getParams(
				service_Transaction.getContext(), "IYX", "1", "115", "P1");
		synchronized (service_Transaction.getArchive()) {
			for (int i = 0; i < service_Transaction.getArchive().mSetSailHAB.size(); i++) {
				long time = service_Transaction.service_Clock.getClockGmtTime();
				Vo_HAB t = service_Transaction.getArchive().mSetSailHAB.get(i);
				// Every entry visited gets a fresh Listener_Hab_Return, including entries not yet
				// due.
				t.listener_Hab_Return = new Listener_Hab_Return();
				// At most one finished voyage is settled per call. A finished voyage whose reward
				// is null or has a zero count stays in the list, and the loop moves on. The value
				// returned is the last reward computed, which may be null.
				if (t.period.isOverTime(time)) {
					result = this.HAB_getResult(t, almanacLimit, habRatio, null);
				} else {
					continue;
				}
				isGet = result != null && result.count > 0;
				if (isGet) {
					// Removing by index is followed immediately by break, so the shifted indexes
					// are never visited.
					service_Transaction.getArchive().mSetSailHAB.remove(i);
					if (isGet || result != null) {
						isGet = true;
						break;
					}
				}
			}
			// The save runs once, after an entry was removed, and only when a callback was given.
			if (isGet && onSavedCB != null) {
				service_Transaction.save(onSavedCB);
			}
			return result;
		}
	}

	/**
	 * 出海结束时获取收获的道具，成功后归还道具115
	 * 
	 * @param t
	 * @param almanacLimit
	 * @param habRatio
	 * @param onSavedCB
	 * @return
	 * @throws Exception 
	 */
	private Vo_Item HAB_getResult(Vo_HAB t, int almanacLimit, float habRatio, ISaveable.IOnSavedCB onSavedCB) throws Exception {
		Vo_Item result = null;
		// The public caller always sets this listener just before calling, so the branch runs for
		// every due voyage.
		if (t.listener_Hab_Return != null) {
			boolean isGet = false;
			result = this.getFromHAB(t, habRatio);
			if (result != null) {
				// The reward is added to the bag, and onRuturn fires with it whether or not
				// item_get succeeded.
				isGet = this.item_get(result.id, result.count, null);
				t.listener_Hab_Return.onRuturn(result);
			}
			// Item 115 is given back only when the reward was stored. That call carries the
			// callback, which is null from the public caller because that caller saves once
			// itself.
			if (isGet) {
				this.item_get(115, 1, onSavedCB);
			}
		}
		return result;
	}

	/**
	 * 随机获得还是宝石水晶等道具
	 * 
	 * @param t
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private Vo_Item getFromHAB(Vo_HAB t, float habRatio)
			throws UnsupportedEncodingException {
		// The period is checked again against a fresh clock reading, so a voyage that is not yet
		// due yields null.
		if (t.period.isOverTime(service_Transaction.service_Clock.getClockGmtTime())) {
			// habRatio is scaled by 100 before the draw, so 0.3 gives 30. A hit picks from the
			// first id list and a miss from the second.
			float gemRatio = 100.0F * habRatio;
			// 水晶
			if (MathPlus.isBingo(gemRatio)) {
				int[] ids = new int[] { 411, 412, 415, 120, 417 };
				return getItem(ids);
			} else {// 宝石
				int[] ids = new int[] { 512, 513, 522, 523, 532, 533, 542, 543 };
				return getItem(ids);
			}
		}
		return null;
	}

	/**
	 * 随机参照给定的道具ID数组，在其中随机获取一个道具.
	 * 
	 * @param ids
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private Vo_Item getItem(int[] ids) throws UnsupportedEncodingException {
		// Math.random() lies in [0, 1), so the product lies in [0, length). Subtracting 0.01 keeps
		// the top value below length: with 5 ids, 0.999 gives 4.985, which casts to 4. Randoms
		// below 0.002 give a small negative number that the cast truncates to 0. The first id is
		// therefore slightly more likely and the last slightly less.
		int index = (int) (Math.random() * ids.length - 0.01);
		int itemID = ids[index];
		Vo_Item r = service_Transaction.service_Item.getItemInfo(itemID);
		// count is forced to 1 on the object getItemInfo returned, so each voyage yields one item.
		r.count = 1;
		return r;
	}
}
