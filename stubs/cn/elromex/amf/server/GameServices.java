/*
 * Stand-in for the game server's Hessian services (not part of the game): the cn.elromex.amf
 * interfaces over in-memory state (players and their archives, friends, leaderboards, mails, gold,
 * auctions, push ids), with the stages and the PayPal settings read from data/. Written from
 * what the game's callers send and expect back.
 */
package cn.elromex.amf.server;

import cn.elromex.amf.IAmf;
import cn.elromex.amf.IAuction;
import cn.elromex.amf.ICurrency;
import cn.elromex.amf.IPaypalProperties;
import cn.elromex.amf.td.vo.ZB;
import cn.elromex.amf.td.vo.t_archive;
import cn.elromex.amf.td.vo.t_mail;
import cn.solleno.goblinTD.paypal.vo.GoblinTD_GoodsDataVo;
import cn.solleno.goblinTD.paypal.vo.GoblinTD_PaymentDataVo;
import cn.solleno.goblinTD.paypal.vo.GoodsPriceVo;
import cn.solleno.goblinTD.vo.Vo_Auction;
import cn.solleno.goblinTD.vo.Vo_ServicePlayer;
import cn.solleno.goblinTD.vo.Vo_UserLB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public class GameServices implements IAmf, GameServer.Service, ICurrency, IAuction, IPaypalProperties {

	private final Properties stages = GameServer.data("stages.properties");
	private final Properties pay = GameServer.data("cf/cf_pay.properties");
	private final Properties paypal = GameServer.data("paypal.properties");

	private long key = 0;
	private int mailId = 0;
	private final Map<String, Vo_ServicePlayer> players = new LinkedHashMap<String, Vo_ServicePlayer>();
	private final Map<String, Set<String>> friends = new HashMap<String, Set<String>>();
	private final Map<String, Map<String, Vo_UserLB>> boards = new HashMap<String, Map<String, Vo_UserLB>>();
	private final List<t_mail> mails = new ArrayList<t_mail>();
	private final Map<String, Integer> gold = new HashMap<String, Integer>();
	private final List<Vo_Auction> auctions = new ArrayList<Vo_Auction>();
	private final Map<String, String> pushIds = new HashMap<String, String>();

	synchronized boolean register(String userId, String registrationId) {
		if (userId == null || registrationId == null)
			return false;
		pushIds.put(userId, registrationId);
		return true;
	}

	synchronized String registered(String userId) {
		return pushIds.get(userId);
	}

	// ******************************************************************
	// * IAmf: stages.properties holds "<level>.posts" (x,y per build post, ids from 1) and
	// * "<level>.roads" (x,y per point, roads split by |); y counts from the map's bottom.
	// ******************************************************************
	public Object amf_call(String methodName, long serialKey, Object... parameters) {
		String level = String.valueOf(parameters[parameters.length - 1]);
		if (methodName.equals("StageAct.get_stage_map")) {
			List<ZB> posts = new ArrayList<ZB>();
			int id = 0;
			for (int[] xy : points(stages.getProperty(level + ".posts")))
				posts.add(new ZB(++id, xy[0], xy[1]));
			return posts;
		}
		if (methodName.equals("StageAct.get_stage_road")) {
			// the game reads each road point as a map of id, x and y
			List<List<HashMap<String, Object>>> roads = new ArrayList<List<HashMap<String, Object>>>();
			String data = stages.getProperty(level + ".roads");
			for (String road : data == null ? new String[0] : data.split("\\|")) {
				List<HashMap<String, Object>> points = new ArrayList<HashMap<String, Object>>();
				for (int[] xy : points(road)) {
					HashMap<String, Object> point = new HashMap<String, Object>();
					point.put("id", points.size() + 1);
					point.put("x", xy[0]);
					point.put("y", xy[1]);
					points.add(point);
				}
				roads.add(points);
			}
			return roads;
		}
		throw new UnsupportedOperationException(methodName);
	}

	public synchronized long amf_getKey() {
		return ++key;
	}

	public long getServerGmtTime() {
		return System.currentTimeMillis();
	}

	private static List<int[]> points(String data) {
		List<int[]> list = new ArrayList<int[]>();
		if (data != null)
			for (String point : data.trim().split("\\s+")) {
				String[] xy = point.split(",");
				list.add(new int[] { Integer.parseInt(xy[0]), Integer.parseInt(xy[1]) });
			}
		return list;
	}

	// ******************************************************************
	// * IArchive: a player is whoever saved an archive or registered an id
	// ******************************************************************
	private Vo_ServicePlayer player(String userId, String userName) {
		Vo_ServicePlayer p = players.get(userId);
		if (p == null) {
			p = new Vo_ServicePlayer();
			p.userId = userId;
			p.userName = userId;
			players.put(userId, p);
		}
		if (userName != null)
			p.userName = userName;
		return p;
	}

	/** saveCount carries the archive's level (its number of stages), as getUserLevel returns it. */
	public synchronized boolean saveArchive(String userId, String code, byte[] rawdata, int saveCount, String ver) {
		Vo_ServicePlayer p = player(userId, code);
		p.archive = rawdata;
		p.slevel = saveCount;
		p.ver = ver;
		p.savetime = System.currentTimeMillis();
		return true;
	}

	public synchronized t_archive loadArchive(String userId) {
		Vo_ServicePlayer p = players.get(userId);
		if (p == null || p.archive == null)
			return null;
		t_archive t = new t_archive();
		t.archive = p.archive;
		t.savetime = p.savetime;
		t.ver = p.ver;
		return t;
	}

	public synchronized HashMap<String, Integer> getUserLevel(String[] userIdList) {
		HashMap<String, Integer> levels = new HashMap<String, Integer>();
		for (String id : userIdList) {
			Vo_ServicePlayer p = players.get(id);
			if (p != null && p.archive != null)
				levels.put(id, p.slevel);
		}
		return levels;
	}

	// ******************************************************************
	// * IMail: get lists the mails not yet received
	// ******************************************************************
	public synchronized List<t_mail> get(String userId) {
		List<t_mail> list = new ArrayList<t_mail>();
		for (t_mail mail : mails)
			if (mail.readed == 0 && userId.equals(mail.to_userid))
				list.add(mail);
		return list;
	}

	public synchronized boolean send(t_mail mail) {
		if (mail.to_userid == null)
			return false;
		mail.id = Integer.toString(++mailId);
		mail.sendtime = System.currentTimeMillis();
		mail.readed = 0;
		mails.add(mail);
		return true;
	}

	public synchronized boolean receive(String mailId) {
		for (t_mail mail : mails)
			if (mail.id.equals(mailId) && mail.readed == 0) {
				mail.readed = 1;
				return true;
			}
		return false;
	}

	// ******************************************************************
	// * ISocial
	// ******************************************************************
	/** The board of a map, best score first, with the rankings filled in. */
	private List<Vo_UserLB> board(String mapId) {
		Map<String, Vo_UserLB> board = boards.get(mapId);
		List<Vo_UserLB> list = new ArrayList<Vo_UserLB>(board == null ? new ArrayList<Vo_UserLB>() : board.values());
		list.sort(Comparator.comparingLong((Vo_UserLB lb) -> lb.achievement).reversed());
		for (int i = 0; i < list.size(); i++)
			list.get(i).ranking = i + 1;
		return list;
	}

	public synchronized List<Vo_UserLB> getLBByMapIdAndPreviousRanking(String mapId, int leastRanking) {
		List<Vo_UserLB> list = board(mapId);
		return page(list, leastRanking, list.size());
	}

	public synchronized Vo_UserLB getLBByUserIdAndmapId(String userId, String mapId) {
		for (Vo_UserLB lb : board(mapId))
			if (lb.userid.equals(userId))
				return lb;
		return null;
	}

	/** The game sends the leaderboard first and the user second (ST_Social_Binding.submitLB); a
	 * player keeps the best score. Returns the player's ranking. */
	public synchronized int submitLB(String mapId, String userId, long score, String extra, byte[] saveData) {
		Map<String, Vo_UserLB> board = boards.get(mapId);
		if (board == null)
			boards.put(mapId, board = new HashMap<String, Vo_UserLB>());
		Vo_UserLB lb = board.get(userId);
		if (lb == null || score > lb.achievement) {
			lb = new Vo_UserLB();
			lb.mapId = mapId;
			lb.userid = userId;
			lb.achievement = score;
			lb.a_Description = extra;
			lb.achievement_byte = saveData;
			lb.save_time = System.currentTimeMillis();
			board.put(userId, lb);
		}
		return getLBByUserIdAndmapId(userId, mapId).ranking;
	}

	private boolean befriend(String userId, String friendId) {
		if (userId.equals(friendId) || !players.containsKey(friendId))
			return false;
		for (String[] pair : new String[][] { { userId, friendId }, { friendId, userId } }) {
			if (!friends.containsKey(pair[0]))
				friends.put(pair[0], new LinkedHashSet<String>());
			friends.get(pair[0]).add(pair[1]);
		}
		return true;
	}

	/** Befriends up to count players, first in the given order, that are not friends yet. */
	private boolean befriendSome(String userId, int count, Comparator<Vo_ServicePlayer> order) {
		Set<String> known = friends.get(userId);
		int added = 0;
		for (Vo_ServicePlayer p : sorted(order))
			if (added < count && (known == null || !known.contains(p.userId)) && befriend(userId, p.userId))
				added++;
		return added > 0;
	}

	private static final Comparator<Vo_ServicePlayer> BY_LEVEL = Comparator.comparingInt((Vo_ServicePlayer p) -> p.slevel).reversed();
	private static final Comparator<Vo_ServicePlayer> BY_SAVETIME = Comparator.comparingLong((Vo_ServicePlayer p) -> p.savetime).reversed();

	private List<Vo_ServicePlayer> sorted(Comparator<Vo_ServicePlayer> order) {
		List<Vo_ServicePlayer> list = new ArrayList<Vo_ServicePlayer>(players.values());
		list.sort(order);
		return list;
	}

	private static <T> List<T> page(List<T> list, int start, int count) {
		int from = Math.min(Math.max(start, 0), list.size());
		return new ArrayList<T>(list.subList(from, Math.min(from + Math.max(count, 0), list.size())));
	}

	/** tribe is the number of friends to add (ST4Binding asks for 10). */
	public synchronized boolean autoAddFriends(String u_userId, int tribe) {
		return befriendSome(u_userId, tribe, BY_LEVEL);
	}

	public synchronized boolean autoAddFriends_Aktiv(String u_userId, int tribe) {
		return befriendSome(u_userId, tribe, BY_SAVETIME);
	}

	public synchronized List<Vo_ServicePlayer> getFriends(String u_userId) {
		List<Vo_ServicePlayer> list = new ArrayList<Vo_ServicePlayer>();
		if (friends.containsKey(u_userId))
			for (String id : friends.get(u_userId))
				list.add(players.get(id));
		return list;
	}

	public synchronized Vo_ServicePlayer addFriend(String u_userId, String f_userId) {
		return befriend(u_userId, f_userId) ? players.get(f_userId) : null;
	}

	/** The game sends the searching user first and the typed name second (OCL_Search). */
	public synchronized List<Vo_ServicePlayer> SearchPlayer(String userId, String keyword, int count) {
		List<Vo_ServicePlayer> list = new ArrayList<Vo_ServicePlayer>();
		String k = keyword.toLowerCase();
		for (Vo_ServicePlayer p : players.values())
			if (list.size() < count && !p.userId.equals(userId)
					&& (p.userId.toLowerCase().contains(k) || p.userName.toLowerCase().contains(k)))
				list.add(p);
		return list;
	}

	public synchronized List<Vo_ServicePlayer> getUserOfHighLevel(int start, int count) {
		return page(sorted(BY_LEVEL), start, count);
	}

	public synchronized List<Vo_ServicePlayer> getUserOfAktiv(int start, int count) {
		return page(sorted(BY_SAVETIME), start, count);
	}

	// ******************************************************************
	// * ICurrency: gold per user
	// ******************************************************************
	public synchronized int getCurrencyCount(String userId) {
		Integer count = gold.get(userId);
		return count == null ? 0 : count;
	}

	/** The game sends the change (negative to spend) and takes the balance back (Service_Player,
	 * ST_Wealth); a spend beyond the balance changes nothing and returns -1. */
	public synchronized int setCurrency(String userId, int cc, String extra) {
		int balance = getCurrencyCount(userId) + cc;
		if (balance < 0)
			return -1;
		gold.put(userId, balance);
		return balance;
	}

	public synchronized boolean saveUserid2Server(String userId, int android_os_robotpieces) {
		player(userId, null);
		return true;
	}

	/** A pay plan of cf_pay.properties by its id; null when there is none. */
	public GoodsPriceVo getGoodsPriceVo(String goodsType) {
		GoblinTD_GoodsDataVo data = getGoodsDataVo(goodsType);
		if (data == null)
			return null;
		GoodsPriceVo vo = new GoodsPriceVo();
		vo.setGoods_id(data.getGoods_id());
		vo.setGoods_names(data.getGoods_name());
		vo.setGoods_price(data.getGoods_unit_price());
		return vo;
	}

	public GoblinTD_GoodsDataVo getGoodsDataVo(String goodsDataType) {
		String dollar = pay.getProperty("pay_" + goodsDataType + "_dollar");
		if (dollar == null)
			return null;
		GoblinTD_GoodsDataVo vo = new GoblinTD_GoodsDataVo();
		vo.setGoods_id(goodsDataType);
		vo.setGoods_unit_price(dollar);
		vo.setGoods_name(pay.getProperty("pay_" + goodsDataType + "_gold") + " gold");
		return vo;
	}

	public GoblinTD_PaymentDataVo getPaymentDataVo() {
		return getGoblinTD_PaymentDataVo();
	}

	// ******************************************************************
	// * IPaypalProperties
	// ******************************************************************
	public GoblinTD_PaymentDataVo getGoblinTD_PaymentDataVo() {
		GoblinTD_PaymentDataVo vo = new GoblinTD_PaymentDataVo();
		vo.setCurrency_type(paypal.getProperty("currency_type"));
		vo.setRecipient(paypal.getProperty("recipient"));
		vo.setTax(paypal.getProperty("tax"));
		vo.setShipping(paypal.getProperty("shipping"));
		vo.setMerchant_name(paypal.getProperty("merchant_name"));
		vo.setDescription(paypal.getProperty("description"));
		vo.setCustom_id(paypal.getProperty("custom_id"));
		vo.setMemo(paypal.getProperty("memo"));
		vo.setService_url(paypal.getProperty("service_url"));
		return vo;
	}

	// ******************************************************************
	// * IAuction: open auctions; a bought or taken back one leaves the list, a bought one pays its
	// * seller by mail
	// ******************************************************************
	private Vo_Auction auction(String uuid) {
		for (Vo_Auction a : auctions)
			if (a.uuid.equals(uuid))
				return a;
		return null;
	}

	public synchronized List<Vo_Auction> getAuctionList() {
		return new ArrayList<Vo_Auction>(auctions);
	}

	public synchronized boolean buyAAuction(Vo_Auction v, String buyerUserId) {
		Vo_Auction a = auction(v.uuid);
		if (a == null || a.from_userid.equals(buyerUserId))
			return false;
		a.to_userid = buyerUserId;
		// the seller is paid by mail: receiving it credits the auction's price (ST_Global.mail_receive)
		t_mail pay = new t_mail();
		pay.from_userid = buyerUserId;
		pay.to_userid = a.from_userid;
		pay.context = "Your auction of " + a.name + " was bought.";
		pay.silver_coin = a.price;
		pay.gold_coin = a.gPrice;
		send(pay);
		return auctions.remove(a);
	}

	public synchronized List<Vo_Auction> getAllAuctionsOfSeller(String userid) {
		List<Vo_Auction> list = new ArrayList<Vo_Auction>();
		for (Vo_Auction a : auctions)
			if (a.from_userid.equals(userid))
				list.add(a);
		return list;
	}

	/** Takes an open auction back for its seller (ST_Wealth.getSellerAuction). */
	public synchronized Vo_Auction getSellerAuction(Vo_Auction auction) {
		Vo_Auction a = auction(auction.uuid);
		if (a == null || !a.from_userid.equals(auction.from_userid))
			return null;
		auctions.remove(a);
		return a;
	}

	public synchronized boolean addAuction(Vo_Auction v) {
		if (v.from_userid == null || v.count < 1)
			return false;
		v.uuid = UUID.randomUUID().toString();
		v.to_userid = null;
		v.auction_time = System.currentTimeMillis();
		v.from_username = player(v.from_userid, null).userName;
		auctions.add(v);
		return true;
	}

	public synchronized int getAuctionCount() {
		return auctions.size();
	}

	public synchronized List<Vo_Auction> getAuctionListLimit(int start, int count) {
		return page(auctions, start, count);
	}

	/** The game filters by the item ids of R.array.filter_items. */
	private List<Vo_Auction> rare(int[] rarelevel) {
		List<Vo_Auction> list = new ArrayList<Vo_Auction>();
		for (Vo_Auction a : auctions)
			if (Arrays.stream(rarelevel).anyMatch(id -> id == a.id))
				list.add(a);
		return list;
	}

	public synchronized int getRareAuctionCount(int[] rarelevel) {
		return rare(rarelevel).size();
	}

	public synchronized List<Vo_Auction> getRareAuctionListLimit(int[] rarelevel, int start, int count) {
		return page(rare(rarelevel), start, count);
	}
}
