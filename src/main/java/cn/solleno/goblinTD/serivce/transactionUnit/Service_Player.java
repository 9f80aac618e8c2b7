/*
 * Abstract service around one Vo_Player that keeps its silver coins, the timed "MFF" friend
 * reward, bag items, heroes and hired workers. fillVo or fillVo4Sns must run first, because they
 * store the Vo_Player that every other instance method reads. Timed rules use Vo_Period values
 * measured against Service_Clock GMT time, and the lengths come from Service_Conf. Subclasses
 * supply the user identity and the asynchronous friend loader. The static helpers work on any bag,
 * and the device id is cached once per process.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.common.IArchiveAble;
import cn.solleno.goblinTD.common.IFillVoAble;
import cn.solleno.goblinTD.serivce.base.Service_Amf;
import cn.solleno.goblinTD.serivce.base.Service_Clock;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.Service_Item;
import cn.solleno.goblinTD.serivce.transactionUnit.player.IListner_OnUserPhotoLoaded;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Period;
import cn.solleno.goblinTD.vo.Vo_Player;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.solleno.goblinTD.vo.Vo_friend;
import cn.elromex.amf.ICurrency;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public abstract class Service_Player implements IFillVoAble<Vo_Player>,IArchiveAble{
	/**
	 * 角色最大好友数
	 */
	public static int Max_Friends = 300;
	protected Service_Item itemSerivce = null;
	protected Service_Hero heroSerivce = null;
	protected Vo_Player vo_Player = null;
	protected IListner_OnUserPhotoLoaded listner_OnVoFilled = null;
	protected Service_Conf service_Conf = null;
	protected Service_Amf amfSerivce = null;
	protected Service_Clock service_Clock = null;
	protected Context context = null;

	public Service_Player(Context context, Service_Item itemSerivce,
			Service_Hero heroSerivce, Service_Conf service_Conf,
			Service_Amf amfSerivce, Service_Clock service_Clock,
			IListner_OnUserPhotoLoaded listner_OnVoFilled) {
		this.itemSerivce = itemSerivce;
		this.listner_OnVoFilled = listner_OnVoFilled;
		this.service_Clock = service_Clock;
		this.service_Conf = service_Conf;
		this.context = context;
		this.amfSerivce = amfSerivce;
		this.heroSerivce = heroSerivce;
	}

	/**
	 * fillVo4Sns runs first so vo_Player is stored before the loader; a subclass may clear and
	 * refill vo_Player.friends there.
	 */
	@Override
	public void fillVo(Vo_Player vo_Player) throws UnsupportedEncodingException {
		fillVo4Sns(vo_Player);
		// 异步方法，回调方法不在当前线程
		loadUserInfoOnOpenFeint(Max_Friends, listner_OnVoFilled);
	}

	/**
	 * Fills item details for every bag entry, then starts the reward period if it has not begun,
	 * using the "MFF" cycle length; the player object is stored only at the end.
	 */
	public void fillVo4Sns(Vo_Player vo_Player)
			throws UnsupportedEncodingException {
		for (int i = 0; i < vo_Player.bag.size(); i++) {
			Vo_Item vo = vo_Player.bag.get(i);
			itemSerivce.fillItemInfo(vo);
		}
		for (int i = 0; i < vo_Player.heros.size(); i++) {
			Vo_Hero vo = vo_Player.heros.get(i);
			heroSerivce.getHeroInfo(vo.id);
		}
		if (!vo_Player.tPeriod.isBegin()) {
			int cycle = (int) (service_Conf.getParams(context, "MFF", "1", "1",
					"cycle"));
			vo_Player.tPeriod.reset(service_Clock.getClockGmtTime(), cycle);
		}
		this.vo_Player = vo_Player;
	}

	public static String creatPlayerUID(Context context) {
		return getDeviceId(context);
	}

	private static String DeviceId = null;

	/**
	 * The first call queries TelephonyManager and caches the result in a static field, so later
	 * calls ignore their context and every instance shares one id.
	 */
	private static String getDeviceId(Context context) {
		if (DeviceId == null) {
			TelephonyManager tManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			DeviceId = tManager.getDeviceId();
		}
		return DeviceId;
	}

	public int getMoney() {
		return vo_Player.silverCoin;
	}

	/**
	 * Returns -1 without any remote call when no user info is set; otherwise asks the currency
	 * service for the count under getUserVo_ID().
	 */
	public int getGMoney() throws Exception {
		int CurrencyCount = -1;
		if (vo_Player.userInfo != null) {
			String username = getUserVo_ID();
			ICurrency currency = amfSerivce.getCurrencyWebService();
			CurrencyCount = currency.getCurrencyCount(username);
		}
		return CurrencyCount;
	}

	/**
	 * Any negative reply from the service is normalised to -1, and -1 is also returned when there
	 * is no user info.
	 */
	public int setGMoney(int money) throws MalformedURLException {
		int result = -1;
		if (vo_Player.userInfo != null) {
			ICurrency currency = amfSerivce.getCurrencyWebService();
			result = currency.setCurrency(getUserVo_ID(), money, "");
			if (result < 0) {
				result = -1;
			}
		}
		return result;
	}

	/**
	 * Adds money, which may be negative, only if the balance stays at or above zero. With 30
	 * coins, setMoney(-50) gives -20, so nothing changes and -1 is returned. setMoney(-30) leaves
	 * 0 and returns 0.
	 */
	public int setMoney(int money) {
		int cm = this.vo_Player.silverCoin + money;
		int sum = -1;
		if (cm >= 0) {
			this.vo_Player.silverCoin += money;
			sum = this.vo_Player.silverCoin;
		}
		return sum;
	}

	/**
	 * Pays only once the reward period has run out; otherwise it returns -1. Friends are capped at
	 * fCountMax before the formula. With fCountMax 3, fCount 5, baseCount 2, mpf 10, sLevel 1,
	 * ylevel 2 and K_ylevel 0.1, it pays (3+2)*10*1*(1+0.2)=60, truncated to int, and restarts the
	 * period.
	 */
	public int getMoneyFromFriend(int sLevel, int fCount, int ylevel) {
		boolean isOvertime = vo_Player.tPeriod.isOverTime(service_Clock
				.getClockGmtTime());
		int result = -1;
		if (isOvertime) {
			int fCountMax = (int) (service_Conf.getParams(context, "MFF", "1",
					"1", "fCountMax"));
			int baseCount = (int) (service_Conf.getParams(context, "MFF", "1",
					"1", "baseCount"));
			int mpf = (int) (service_Conf.getParams(context, "MFF", "1", "1",
					"mpf"));
			float K_ylevel = service_Conf.getParams(context, "MFF", "1", "1",
					"K_ylevel");

			fCount = fCount >= fCountMax ? fCountMax : fCount;

			float friendMoney = (fCount + baseCount) * mpf * sLevel;
			friendMoney *= 1f + ylevel * K_ylevel;
			resetTPeriod();
			setMoney((int) friendMoney);
			result = (int) (friendMoney);
		}
		return result;
	}

	/**
	 * Starts a new period from current GMT time with the configured "MFF" cycle, so
	 * getMoneyFromFriend pays again only after that cycle.
	 */
	public void resetTPeriod() {
		int cycle = (int) (service_Conf.getParams(context, "MFF", "1", "1",
				"cycle"));
		vo_Player.tPeriod.reset(service_Clock.getClockGmtTime(), cycle);
	}

	public int getRemainTime4MFF() {
		return (int) (vo_Player.tPeriod.remainderTime(service_Clock
				.getClockGmtTime()));
	}

	public Vo_Item catchItem(int id, int count)
			throws UnsupportedEncodingException {
		return catchItem(id, count, getVo().bag, itemSerivce);
	}

	/**
	 * maxCount below zero means no cap. A new item is built from serviceItem and added only if
	 * count fits. A stacked item grows only if the sum fits: with 8 held, cap 10, adding 5 gives
	 * 13, so null is returned and the bag is unchanged.
	 */
	public static Vo_Item catchItem(int id, int count, List<Vo_Item> bag,
			Service_Item serviceItem) throws UnsupportedEncodingException {
		Vo_Item rItem = null;
		Vo_Item vo_Item = getItemFromBag(id, bag);
		if (vo_Item == null) {
			vo_Item = serviceItem.getItemInfo(id);
			vo_Item.count = count;
			if (vo_Item.count > vo_Item.maxCount && vo_Item.maxCount >= 0)
				return rItem;
			bag.add(vo_Item);
		} else {
			if (vo_Item.count + count > vo_Item.maxCount && vo_Item.maxCount >= 0) {
				return rItem;
			}
			vo_Item.count += count;
		}
		rItem = vo_Item;
		return rItem;
	}

	/**
	 * Adds the hero only when serviceItem-like lookup in heroSerivce returns one; duplicates are
	 * not checked, so the same id can be held twice.
	 */
	public Vo_Hero catchHero(int id) {
		Vo_Hero vo_Hero = heroSerivce.getHeroInfo(id);
		if (vo_Hero != null)
			vo_Player.heros.add(vo_Hero);
		return vo_Hero;
	}

	/**
	 * Removes only the first hero with this id; the break right after remove ends the loop before
	 * the iterator is used again on the changed list.
	 */
	public Vo_Hero removeHero(int id) {
		Vo_Hero rH = null;
		for (Vo_Hero hero : vo_Player.heros) {
			if (hero.id == id) {
				rH = hero;
				vo_Player.heros.remove(hero);
				break;
			}
		}
		return rH;
	}

	/**
	 * Refuses, returning null, when the item is missing or holds fewer than count; an entry that
	 * drops below 1 is taken out of the bag, though the returned object still shows its new count.
	 */
	public Vo_Item useItem(int id, int count) {
		Vo_Item rItem = null;
		Vo_Item vo_Item = getItemFromBag(id);
		if (vo_Item != null && vo_Item.count >= count) {
			vo_Item.count -= count;
			if (vo_Item.count < 1) {
				vo_Player.bag.remove(vo_Item);
			}
			rItem = vo_Item;
		}
		return rItem;
	}

	public Vo_Item getItemFromBag(int id) {
		return getItemFromBag(id, getVo().bag);
	}

	public Vo_Hero getHeroFromTavern(int id) {
		Vo_Hero vo_Hero;
		for (int i = 0; i < vo_Player.heros.size(); i++) {
			vo_Hero = vo_Player.heros.get(i);
			if (vo_Hero.id == id)
				return vo_Hero;
		}
		vo_Hero = null;
		return vo_Hero;
	}

	/**
	 * Linear search by id that returns the first match or null; it is static so catchItem can use
	 * it on any bag.
	 */
	public static Vo_Item getItemFromBag(int id, List<Vo_Item> bag) {
		Vo_Item vo_Item;
		for (int i = 0; i < bag.size(); i++) {
			vo_Item = bag.get(i);
			if (vo_Item.id == id)
				return vo_Item;
		}
		vo_Item = null;
		return vo_Item;
	}

	/**
	 * A worker counts as free when its work period has not begun.
	 */
	public boolean hasFreeWorker() {
		boolean hasFree = false;
		List<Vo_Worker> list = getWorkers();
		for (Vo_Worker voWorker : list) {
			if (!voWorker.workPeriod.isBegin()) {
				hasFree = true;
				break;
			}
		}
		return hasFree;
	}

	/**
	 * Matches uid exactly with compareTo and returns the first worker found, or null.
	 */
	public Vo_Worker getWorker(String uid) {
		Vo_Worker voWorker = null;
		List<Vo_Worker> list = getWorkers();
		for (Iterator<Vo_Worker> iterator = list.iterator(); iterator.hasNext();) {
			voWorker = iterator.next();
			if (voWorker.uid.compareTo(uid) == 0) {
				return voWorker;
			}
		}
		return null;
	}

	public List<Vo_Worker> getWorkers() {
		return vo_Player.workers;
	}

	/**
	 * The friend supplies name and uid through ofUser, and the employment length is the "WPS" wtl
	 * value; the worker is added to the player's list straight away.
	 */
	public Vo_Worker creatWorker(Vo_friend vo_friend) {
		Vo_Worker vo_Worker = new Vo_Worker();
		vo_Worker.friend = vo_friend;
		vo_Worker.name = vo_friend.ofUser.toString();
		vo_Worker.uid = vo_friend.ofUser.getSN();
		vo_Worker.type = Vo_Worker.Type_Friend;
		vo_Worker.wLevel = vo_friend.wLevel;

		setEmploypPeriod(vo_Worker,
				(long) (service_Conf
						.getParams(context, "WPS", "1", "1", "wtl")));
		vo_Player.workers.add(vo_Worker);
		return vo_Worker;
	}

	public Vo_friend getFriend(String of_uid) {
		Vo_friend rfriend = null;
		for (Iterator<Vo_friend> iterator = vo_Player.friends.iterator(); iterator
				.hasNext();) {
			Vo_friend friend = iterator.next();
			try {
				if (friend.ofUser.getSN().compareTo(of_uid) == 0) {
					rfriend = friend;
					break;
				}
			} catch (Exception e) {
				// 跳过无法比较的好友
			}
		}
		return rfriend;
	}

	public Vo_Worker creatWorker(int wlevel) {
		return creatWorker(
				wlevel,
				(long) (service_Conf.getParams(context, "WPS", "1", "1", "wtl")),
				Vo_Worker.Type_NPC);
	}

	/**
	 * Same defaults as creatWorker(int) but the worker is not added to the player's list.
	 */
	public Vo_Worker creatTmpWorker(int wlevel) {
		return creatTmpWorker(
				context.getString(R.string.gaming_w_name),
				wlevel,
				(long) (service_Conf.getParams(context, "WPS", "1", "1", "wtl")),
				Vo_Worker.Type_NPC);
	}

	public Vo_Worker creatWorker(int wlevel, long time, int type) {
		return creatWorker(context.getString(R.string.gaming_w_name), wlevel,
				time, type);
	}

	public Vo_Worker creatWorker(String name, int wlevel, long time, int type) {
		Vo_Worker vo_Worker = creatTmpWorker(name, wlevel, time, type);
		vo_Player.workers.add(vo_Worker);
		return vo_Worker;
	}

	/**
	 * Each worker gets a random UUID as uid, so two workers with equal names never share an id.
	 */
	public Vo_Worker creatTmpWorker(String name, int wlevel, long time, int type) {

		Vo_Worker vo_Worker = new Vo_Worker();
		vo_Worker.name = name;
		vo_Worker.uid = UUID.randomUUID().toString();
		vo_Worker.type = type;
		vo_Worker.wLevel = wlevel;

		setEmploypPeriod(vo_Worker, time);

		return vo_Worker;
	}

	/**
	 * Employment runs from current GMT time for time units, taken as the Vo_Period delay.
	 */
	protected void setEmploypPeriod(Vo_Worker vo_Worker, long time) {
		vo_Worker.employpPeriod.startTime = service_Clock.getClockGmtTime();
		vo_Worker.employpPeriod.delay = time;
	}

	/**
	 * Dismisses only a worker whose employment has begun and who is not working now; it is removed
	 * from the list and its employment period reset before being returned, and null means no
	 * worker qualified.
	 */
	public Vo_Worker escWorker(String uid) {
		Vo_Worker worker;
		for (int i = 0; i < vo_Player.workers.size(); i++) {
			worker = vo_Player.workers.get(i);
			if (worker.uid.compareTo(uid) == 0 && worker.employpPeriod.isBegin()
					&& !worker.workPeriod.isBegin()) {
				vo_Player.workers.remove(i);
				worker.employpPeriod.reset();
				return worker;
			}
		}
		worker = null;
		return worker;
	}

	/**
	 * The index moves on only when nothing is removed, because removal shifts the next worker into
	 * slot i; returns how many expired workers were dropped.
	 */
	public int removeWork() {
		int n = 0;
		boolean isTimeOut;
		Vo_Worker worker;
		for (int i = 0; i < vo_Player.workers.size();) {
			worker = vo_Player.workers.get(i);
			isTimeOut = worker.employpPeriod.isOverTime(service_Clock
					.getClockGmtTime());
			if (isTimeOut) {
				vo_Player.workers.remove(i);
				n++;
			} else {
				i++;
			}
		}
		return n;
	}

	/**
	 * Employment end minus period end. A worker starting at 100 with delay 50 ends at 150, and a
	 * period starting at 120 with delay 20 ends at 140, giving 10. Zero or more means the worker
	 * stays employed through the period.
	 */
	public long canDo(Vo_Period period, Vo_Worker worker) {
		long len = (worker.employpPeriod.startTime + worker.employpPeriod.delay)
				- (period.startTime + period.delay);
		return len;
	}

	@Override
	public void toArchive(Vo_Archive vo_Archive) {
		vo_Archive.mVo_Player = vo_Player;
	}
	@Override
	public Vo_Player getVo() {
		return vo_Player;
	}

	public abstract Object getUserVo();

	public abstract String getUserVo_Name();

	public abstract String getUserVo_ID();

	/**
	 * 获得好友、角色信息，好友数上限为 friendLimit。
	 */
	protected abstract void loadUserInfoOnOpenFeint(int friendLimit,
			IListner_OnUserPhotoLoaded listner_OnVoFilled);

}
