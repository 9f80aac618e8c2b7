/*
 * Player wealth operations built on the service_Transaction inherited from ST_Base: gem synthesis,
 * item buying and use, silver and gold balances with gold-to-silver exchange, worker hiring and
 * release, and friend lookups. Each change goes through service_Player (bag, balances, workers),
 * and the object it returns is passed to Init_Event.init_Event before its listener is invoked.
 * item_buy and money_set are the core paths: list purchases first check the summed cost and then
 * call item_buy per item, and item_buy charges through money_set. A save through
 * service_Transaction.save runs only when a non-null callback is given; inner calls pass null, so
 * a compound operation saves once at its end.
 */
package cn.solleno.goblinTD.serivce.transaction;

import cn.solleno.goblinTD.common.ISaveable;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_Synthesis;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;

import com.openfeint.api.resource.User;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class ST_Wealth extends ST_Base {

	/**
	 * Only delegates to ST_Base, whose constructor may throw MalformedURLException.
	 */
	public ST_Wealth() throws MalformedURLException {
		super();
	}

	// 合成宝石
	public int sy_synthesis(Vo_Synthesis synthesis, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {

		// -1 is returned whenever no synthesis happens: too few gems, already top level, or not a
		// gem.
		int aimGemId = -1;

		if (synthesis.count >= Vo_Synthesis.Need) // 检查数量够否
		{

			if (!sy_isTopLevelSynthesis(synthesis.id)
					&& sy_canbeSynthesis(synthesis.id)) // 如果不是最高级且可合成
			{
				// The next level is id + 1, so the units digit of a gem id acts as its level; e.g.
				// 503 becomes 504.
				aimGemId = sy_getLevelSynthesis(synthesis.id); // 获取下一级宝石的ID

				// Adds one gem of the next level through item_get, which fires that gem's get
				// listener.
				item_get(aimGemId ,1);

				if (onSavedCB != null && aimGemId > 0)
					service_Transaction.save(onSavedCB);

			}
		}
		return aimGemId;
	}

	// 判断装备的ID,是否是可合成的
	public boolean sy_canbeSynthesis(int id) {

		return service_Transaction.service_Item.isGem(id); // 是宝石
	}

	public int sy_getLevelSynthesis(int id) {
		int id_new = id + 1;
		return id_new; // +1 提升一个等级
	}

	// 判断装备ID是否已经是最高等级
	public boolean sy_isTopLevelSynthesis(int id) {
		// The units digit is the level: for id 503 this tests 4 > SynthesisLeveMax, so synthesis
		// stops once the next level would pass the maximum.
		return (id % 10) + 1 > Vo_Synthesis.SynthesisLeveMax; // 个位数+1 是否超过最高级
	}

	// 获得可卖出道具列表
	public List<Vo_Item> item_getSellItem(boolean onlySell)
			throws SecurityException, ClassNotFoundException,
			UnsupportedEncodingException {
		List<Vo_Item> allItems;
		List<Vo_Item> aimItems = new ArrayList<Vo_Item>();

		allItems = service_Transaction.service_Item.getAllItemList();
		for (Vo_Item vo_Item : allItems) {

			// A buyKey below zero means no material is needed, a positive buyKey needs that item
			// in the bag, and a buyKey of 0 makes the item unbuyable.
			vo_Item.canBuy = vo_Item.buyKey < 0
					|| vo_Item.buyKey > 0
					&& service_Transaction.service_Player
							.getItemFromBag(vo_Item.buyKey) != null;
			// 是否有足够的材料购买

			Vo_Item tmpItem = service_Transaction.service_Player
					.getItemFromBag(vo_Item.id);
			// A negative maxCount means unlimited; otherwise the held count must still be below
			// maxCount, and an item not held passes.
			vo_Item.canBuy = vo_Item.canBuy
					&& (vo_Item.maxCount < 0 || tmpItem == null
							|| tmpItem.count < vo_Item.maxCount);

			// With onlySell only buyable items are kept; otherwise every item is returned. canBuy
			// is written onto the objects from getAllItemList either way.
			if (vo_Item.canBuy && onlySell) {

				aimItems.add(vo_Item);
			} else if (!onlySell) {

				aimItems.add(vo_Item);
			}
		}

		// 初始化事件
		for (Vo_Item vo_Item : aimItems) {
			Init_Event.init_Event(vo_Item);
		}

		return aimItems;
	}

	// 购买多个道具 用银币
	public boolean item_buy_silver(List<Vo_Item> list,
			ISaveable.IOnSavedCB onSavedCB) throws Exception {
		boolean ok = false;
		// The combined cost of the whole list is checked before anything is bought.
		ok = item_canbuy_silver(list);
		if (ok) {

			// 判断是否有足够的金钱购买

			for (Vo_Item voItem : list) {

				// Once one purchase fails, ok stays false and the && short-circuits, so later
				// items are not bought; items bought earlier stay bought.
				if (ok && item_buy(voItem.id, voItem.count, null) != null) {

					ok = true;
				} else {
					ok = false;
				}
			}

			// Saves once after the loop, also after a partial purchase.
			if (onSavedCB != null)
				service_Transaction.save(onSavedCB);

			return ok;
		} else {
			// 提示没有足够的金币!

			return ok;
		}
	}

	// 购买多个道具 用金币
	public boolean item_buy(List<Vo_Item> list, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		boolean ok = false;
		// Same flow as item_buy_silver, but the precheck item_canbuy compares the gold total with
		// the gold balance.
		ok = item_canbuy(list);
		if (ok) {

			// 判断是否有足够的金钱购买

			for (Vo_Item voItem : list) {

				if (ok && item_buy(voItem.id, voItem.count, null) != null) {

					ok = true;
				} else {
					ok = false;
				}
			}

			if (onSavedCB != null)
				service_Transaction.save(onSavedCB);

			return ok;
		} else {
			// 提示没有足够的金币!

			return ok;
		}

	}

	// 判断道具是否可以购买
	public boolean item_canbuy(Vo_Item voItem) {

		return item_canbuy(voItem, (service_Transaction.service_Player)
				.getVo().bag);
	}

	/**
	 * Checks buying voItem.count units against the given bag rather than the live one.
	 */
	public boolean item_canbuy(Vo_Item voItem, List<Vo_Item> bag) {

		// The three capacity steps reduce to: held and held + count <= maxCount, or not held and
		// count <= maxCount, or maxCount < 0. With maxCount 5: holding 3 and buying 2 passes (5 <=
		// 5), holding 3 and buying 3 fails, holding none and buying 6 fails, and with maxCount -1
		// any amount passes.
		boolean ok;
		Vo_Item voItem_key;
		Vo_Item voItem_aim;

		voItem_key = (service_Transaction.service_Player)
				.getItemFromBag(voItem.buyKey, bag);
		voItem_aim = ((service_Transaction.service_Player)
				.getItemFromBag(voItem.id, bag));

		// 是否会超出最大数量限制 安装
		ok = voItem_aim != null
				&& voItem_aim.count + voItem.count <= voItem.maxCount;

		// 框定条件 ： 如果不能装配上 或 购入的数量大于最大量
		ok = !(!ok && (voItem_aim != null || voItem.count > voItem.maxCount));

		// 框定条件 ： 如果已装配的物品 没有数量限制？
		ok = !(!ok && voItem.maxCount >= 0);

		// 框定条件：购买需要原材料
		ok = ok && (voItem_key != null || voItem.buyKey < 0);

		// True only if the material check also passed: buyKey < 0 or the key item is in the bag.
		return ok;
	}

	// 判断是否能达到最大数量的限制
	public boolean item_canbuy_maxCount(Vo_Item voItem, List<Vo_Item> bag) {

		// Same capacity rule as item_canbuy(voItem, bag), without the material check.
		boolean ok;
		Vo_Item voItem_aim = ((service_Transaction.service_Player)
				.getItemFromBag(voItem.id, bag));

		// 是否会超出最大数量限制 安装
		ok = voItem_aim != null
				&& voItem_aim.count + voItem.count <= voItem.maxCount;

		// 框定条件 ： 如果不能装配上 或 购入的数量大于最大量
		ok = !(!ok && (voItem_aim != null || voItem.count > voItem.maxCount));

		// 框定条件 ： 如果已装配的物品 没有数量限制？
		ok = !(!ok && voItem.maxCount >= 0);

		return ok;
	}

	// 判断道具是否可以购买且银币足够
	public boolean item_canbuyWtihMoney(Vo_Item voItem) {

		boolean ok = item_canbuy(voItem);
		// Only the silver price is checked: count times price against getMoney; gPrice is not
		// considered.
		ok = ok
				&& voItem.count * voItem.price <= service_Transaction.service_Player
						.getMoney();
		return ok;
	}

	// 判断是否有足够的金币购买多个
	public boolean item_canbuy_silver(List<Vo_Item> list) throws Exception {
		int m = service_Transaction.service_Player.getMoney();

		// 1. 总金币的消耗
		int sum = 0;
		int sum_G = 0;
		// An item counts toward the silver total if price > 0, otherwise toward the gold total if
		// gPrice > 0; an item with neither adds nothing. E.g. 3 at price 10 and 2 at gPrice 5 give
		// sum 30 and sum_G 10.
		for (Vo_Item voItem : list) {
			if (voItem.price > 0)
				sum += voItem.count * voItem.price;
			else if (voItem.gPrice > 0)
				sum_G += voItem.count * voItem.gPrice;
		}

		// 2.判断是否金币数量足够
		return service_Transaction.service_Player.getMoney() >= sum
				&& m >= sum_G;
	}

	// 判断是否有足够的金币购买多个
	public boolean item_canbuy(List<Vo_Item> list) throws Exception {
		// The gold balance, compared below with sum_G, while sum is compared with getMoney.
		int m = service_Transaction.service_Player.getGMoney();

		// 1. 总金币的消耗
		int sum = 0;
		int sum_G = 0;
		for (Vo_Item voItem : list) {
			if (voItem.price > 0)
				sum += voItem.count * voItem.price;
			else if (voItem.gPrice > 0)
				sum_G += voItem.count * voItem.gPrice;
		}

		// 2.判断是否金币数量足够
		return service_Transaction.service_Player.getMoney() >= sum && m >= sum_G;
	}

	/** ***************** 道具 ******************* */
	// 购买道具
	public Vo_Item item_buy(int id, int count, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		// Item info comes from the item catalog; its events are set up and its count set to the
		// request before any charge.
		Vo_Item vo_Item = service_Transaction.service_Item.getItemInfo(id);
		Init_Event.init_Event(vo_Item);

		vo_Item.count = count;
		int money;
		// A negative gPrice marks a silver-priced item; anything else is charged in gold.
		if (vo_Item.gPrice < 0) {
			// 银币
			// 注意：银币和金币 是不通用的 。
			money = vo_Item.getPrice(count) * -1 * count;
			// The cost is passed as a negative delta, and money_set may cut it to 80%: getPrice(3)
			// of 10 gives -30, charged as -24 if item 117 is held.
			money = money_set(money, false, null);

		} else {
			// 金币
			money = vo_Item.getGPrice(count) * -1 * count;
			money = money_set(money, true, null);
		}

		// A non-negative result from money_set means the charge succeeded.
		if (money >= 0) {
			vo_Item.listener_Item_Buy.action(vo_Item);

			// 捕捉道具
			vo_Item = service_Transaction.service_Player
					.catchItem(id, count);

			// catchItem returns the item as placed in the bag, or null; only a non-null result
			// fires the get listener and saves.
			if (vo_Item != null) {

				Init_Event.init_Event(vo_Item);
				vo_Item.listener_Item_Get.action(vo_Item);
				if (onSavedCB != null)
					service_Transaction.save(onSavedCB);

				return vo_Item;
			}

		} else {
			// The charge failed, so the failed-buy listener fires and null is returned.
			vo_Item.listener_Item_fBuy.action(vo_Item);
		}

		return null;
	}

	// 获得道具 -- 目前没有做限制 -- 例如是否已经达到了上限
	public boolean item_get(int id, int count)
			throws UnsupportedEncodingException {
		// Any exception from catching the item or running its events is printed and reported as
		// false, not rethrown.
		try {

			// 捕捉道具
			Vo_Item vo = (service_Transaction.service_Player)
					.catchItem(id, count);
			Init_Event.init_Event(vo);

			if (vo != null) {

				Init_Event.init_Event(vo);

				// 执行获得道具事件
				if (vo != null) {
					if (vo.listener_Item_Get != null)
						vo.listener_Item_Get.action(vo);
					return true;
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return false;
	}

	// 使用道具
	public boolean item_use(int id, int count, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {

		return item_use(id, count, true, onSavedCB);

	}

	// 使用道具 是否运行事件
	public boolean item_use(int id, int count, boolean runEvent,
			ISaveable.IOnSavedCB onSavedCB) throws Exception {

		// useItem returns the used item, or null when it could not be used; the use listener and
		// the save run only for a non-null item.
		Vo_Item vo = service_Transaction.service_Player.useItem(
				id, count);
		Init_Event.init_Event(vo);

		boolean ok = false;

		if (vo != null) {
			ok = true;
			// With runEvent false the item is consumed without firing its use listener.
			if (vo.listener_Item_Use != null && runEvent)
				vo.listener_Item_Use.action(vo);
			if (onSavedCB != null)
				service_Transaction.save(onSavedCB);
		}
		return ok;
	}

	// 从背包中 获得某一个类型的道具
	public Vo_Item item_getBag(int type) {
		// Returns the first bag entry whose id equals type, or null.
		List<Vo_Item> list = service_Transaction.service_Player
				.getVo().bag;
		for (Vo_Item vo_Item : list) {
			if (vo_Item.id == type) {
				return vo_Item;
			}
		}
		return null;
	}

	// 从背包中获得所有的宝石
	public List<Vo_Item> item_getGemFormBag() {

		List<Vo_Item> aimItems = new ArrayList<Vo_Item>();
		List<Vo_Item> list = service_Transaction.service_Player
				.getVo().bag;
		for (Vo_Item vo_Item : list) {
			// Integer division keeps ids 500 to 599, e.g. 503 / 100 = 5.
			if (vo_Item.id / 100 == 5)
				aimItems.add(vo_Item);
		}

		return aimItems;
	}

	/** ***************** 金币配置表 ******************* */
	public int money_get(boolean gold) throws Exception {
		int money;
		if (!gold) {
			money = service_Transaction.service_Player.getMoney();
		} else {

			money = service_Transaction.service_Player.getGMoney();
		}

		return money;
	}

	/**
	 * money is a signed delta. The result of setMoney or setGMoney is returned, and a negative
	 * result fires no listener and saves nothing.
	 */
	public int money_set(int money, boolean gold, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {
		int n;

		Vo_Player vo = service_Transaction.service_Player.getVo();
		Init_Event.init_Event(vo);

		// 金币减少的处理(背包中有道具117时打八折)
		if (money < 0
				&& service_Transaction.service_Player
						.getItemFromBag(117) != null) {

			// The compound assignment truncates toward zero: -30 becomes -24 and -7 becomes -5
			// (from -5.6).
			money *= 0.8;
		}

		if (!gold) {
			n = service_Transaction.service_Player.setMoney(money);

		} else {
			n = service_Transaction.service_Player.setGMoney(money);
		}

		// 成功改变金币后 运行事件
		if (n >= 0) {

			// A silver change calls action and a gold change calls actionG, each with the result
			// n.
			if (!gold) {
				vo.listener_P_onMoneyChange.action(vo, n);

			} else {
				vo.listener_P_onMoneyChange.actionG(vo, n);
			}
			if (onSavedCB != null)
				service_Transaction.save(onSavedCB);
		}
		return n;
	}

	// 从好友那拉取 金币
	public int money_getFromFriend(int sLevel, int fCount,
			ISaveable.IOnSavedCB onSavedCB) throws Exception {

		Vo_Player vo = service_Transaction.service_Player.getVo();
		Init_Event.init_Event(vo);

		int money = service_Transaction.service_Player.getMoneyFromFriend(
				sLevel, fCount);

		// The listener fires with whatever amount came back, negative included; a save happens
		// only for a non-negative amount.
		vo.listener_P_onGetMoneyFromFriend.action(vo, money);

		if (money >= 0 && onSavedCB != null)
			service_Transaction.save(onSavedCB);

		return money;
	}

	/** ************* 金币兑换银币 ************** */
	public int money_getMinG2S() {
		return service_Transaction.serivce_pay.getMinG2S();
	}

	// 看某数量金币能兑换出的银币数
	public int money_G2S_showResult(int gold) {
		return service_Transaction.serivce_pay.getG2S(gold);
	}

	public int money_G2S(ISaveable.IOnSavedCB onSavedCB) throws Exception {
		// The exchange always uses the minimum gold amount.
		int resG = service_Transaction.serivce_pay.getMinG2S(); // 需求G
		int diamond = -1;
		if (resG <= (service_Transaction.service_Player
				.getGMoney())) {
			diamond = service_Transaction.serivce_pay.getG2S(resG); // 换取的银币数
			// Silver is credited first, and gold is deducted only if that credit succeeded.
			int s = money_set(diamond, false, null); // 增加银币
			if (s >= 0) {
				money_set(resG * -1, true, null);

				if (onSavedCB != null)
					service_Transaction.save(onSavedCB);
			}
		}
		// Returns the silver amount from getG2S, or -1 when the gold balance is below the minimum.
		return diamond;
	}

	/** **************** 员工 ***************** */
	// 获取员工*工作中 或 没事做
	public List<Vo_Worker> worker_get(int states) throws Exception {
		List<Vo_Worker> allWorkers;
		List<Vo_Worker> aimWorkers = new ArrayList<Vo_Worker>();

		allWorkers = service_Transaction.service_Player.getWorkers();
		for (Vo_Worker vo : allWorkers)
			Init_Event.init_Event(vo);

		for (Vo_Worker vo_Worker : allWorkers) {
			// 获得工作中的员工
			if (states == Vo_Worker.States_busy && vo_Worker.workPeriod.isBegin()) {
				aimWorkers.add(vo_Worker);
			}
			// 获得空闲的 员工
			else if (states == Vo_Worker.States_Free
					&& (!vo_Worker.workPeriod.isBegin())) {
				aimWorkers.add(vo_Worker);
			}
			// 获得全部员工
			else if (states < 0) {
				aimWorkers.add(vo_Worker);
			}
		}

		return aimWorkers;
	}

	// 获得某个员工的信息 uid为员工
	public Vo_Worker worker_getInfo(String uid) throws Exception {

		Vo_Worker aimVo_Worker = null;
		List<Vo_Worker> allWorkers;
		allWorkers = service_Transaction.service_Player.getWorkers();
		for (Vo_Worker vo : allWorkers)
			Init_Event.init_Event(vo);

		for (Vo_Worker vo_Worker : allWorkers) {
			// 找到 员工
			if (vo_Worker.uid.compareTo(uid) == 0) {

				return vo_Worker;
			}
		}

		return aimVo_Worker;
	}

	// 雇佣员工 uid为好友ID
	public Vo_Worker worker_employ(String of_uid, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {

		Vo_Worker vo_Worker = null;

		// 雇佣非好友员工（等级1）
		if (of_uid == null) {

			vo_Worker = service_Transaction.service_Player
					.creatWorker(1);
			Init_Event.init_Event(vo_Worker);
			vo_Worker.listener_Worker_employ.action(vo_Worker);

			if (onSavedCB != null)
				service_Transaction.save(onSavedCB);

		}

		// 雇佣好友
		else {
			Vo_friend aimFriend = service_Transaction.service_Player
					.getFriend(of_uid);
			if (aimFriend != null) {
				vo_Worker = service_Transaction.service_Player
						.creatWorker(aimFriend);
				Init_Event.init_Event(vo_Worker);
				vo_Worker.listener_Worker_employ.action(vo_Worker);

				if (onSavedCB != null)
					service_Transaction.save(onSavedCB);
			}
		}

		return vo_Worker;
	}

	// 开除员工 uid为员工ID
	public boolean worker_unemploy(String uid, ISaveable.IOnSavedCB onSavedCB)
			throws Exception {

		boolean ok = true;

		Vo_Worker aimVo_Worker = service_Transaction.service_Player
				.escWorker(uid);
		Init_Event.init_Event(aimVo_Worker);

		// ok is false when escWorker returned no worker; the save below runs either way when a
		// callback is given.
		ok = aimVo_Worker != null;
		if (ok)
			aimVo_Worker.listener_Worker_esc.action(aimVo_Worker);
		// 存档
		if (onSavedCB != null)
			service_Transaction.save(onSavedCB);

		return ok;
	}

	// 清空等待超时的员工(可空闲的) 员工
	public boolean worker_clear(ISaveable.IOnSavedCB onSavedCB) throws Exception
	 {
		boolean isclear = false;
		int i;
		List<Vo_Worker> list = service_Transaction.service_Player
				.getWorkers();
		// After each successful removal, i is set to -1 so that i++ restarts the scan at index 0,
		// because removal can shift the indices of the remaining workers.
		for (i = 0; i < list.size(); i++) {
			Vo_Worker vo = null;
			vo = list.get(i);
			// Whether a worker is overdue is judged against the clock service's GMT time. isclear
			// turns true for any overdue worker, even if removing it fails.
			if (vo.employpPeriod.isOverTime(service_Transaction.service_Clock
					.getClockGmtTime())) {
				isclear = true;
				// Passes null so the removal itself does not save; a save follows here for each
				// removed worker.
				if (worker_unemploy(vo.uid, null)) {
					i = -1;

					if (onSavedCB != null)
						service_Transaction.save(onSavedCB);
				}
			}
		}

		return isclear;
	}

	/** ****************************** SNS相关 ***************************************** */
	// 获取 好友
	public List<Vo_friend> sns_friends_get(){
		
		// Returns the player's friends list from getVo directly.
		return service_Transaction.service_Player.getVo().friends;
	}
	
	// 获取 好友 信息  由uid
	public Vo_friend sns_friend_getInfo(String of_uid){
		return service_Transaction.service_Player.getFriend(of_uid);
	}
	
	//获取 当前玩家的 openFeintUserInfo
	public User sns_currUser_getInfo(){
		return service_Transaction.service_Player.getVo().openFeintUserInfo;
	}
	
	
	
	
	
}
