/*
 * Keeps the stage currently being played and derives its scoring, reward and map data from "LES",
 * "LEM" and "DTP" configuration values. A stage is built by newStage or nextStage, or is filled in
 * by fillVo; both fillVo and nextStage store the result as the current stage. Most other methods
 * read or change that current stage, so they need one of those calls to have run first. Map
 * loading flips tower post y coordinates, and toArchive writes the current stage into an archive
 * keyed by level.
 */
package cn.solleno.goblinTD.serivce.transactionUnit;

import android.content.Context;
import android.util.Log;

import cn.solleno.goblinTD.common.IArchiveAble;
import cn.solleno.goblinTD.common.IFillVoAble;
import cn.solleno.goblinTD.serivce.base.Service_Conf;
import cn.solleno.goblinTD.serivce.base.Service_Map;
import cn.solleno.goblinTD.serivce.transactionUnit.stage.CartoonDownLoader;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Drama_Description;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Map;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.elromex.amf.td.vo.ZB;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class Service_Stage implements IFillVoAble<Vo_Stage>, IArchiveAble {

	private Vo_Stage vo_stage = null;// 当前进入的关卡

	private Service_Map service_Map = null;

	private Service_Hero heroService = null;

	private Service_Conf service_Conf = null;

	private Context context = null;

	private Properties properties = null;

	/**
	 * Tier count, read once in the constructor and used by geTLevel to split topPoints into equal
	 * tiers.
	 */
	private float tLevelMax = 0 ;
	
	private String ip = null;
	
	public Service_Stage(Context context, Properties properties,
			Service_Conf service_Conf, Service_Hero heroService,
			Service_Map service_Map, String ip) {
		this.heroService = heroService;
		this.service_Map = service_Map;
		this.service_Conf = service_Conf;
		this.context = context;
		this.properties = properties;
		this.tLevelMax = this.service_Conf.getParams(context, "LES", "2", "1",
				"tLevelMax");
		this.ip = ip; 
	}

	/**
	 * The map has to be loaded before the description, because the description title is copied
	 * from the map name. The cartoons are fetched for the stage's level, and the filled object
	 * then becomes the current stage.
	 */
	@Override
	public void fillVo(Vo_Stage vo) throws Exception {

		CartoonDownLoader cartoonDler = new CartoonDownLoader(context,
				properties, vo.level);

		Set<Map.Entry<Integer, Vo_Hero>> set = vo.heros.entrySet();

		for (Map.Entry<Integer, Vo_Hero> entry : set) {
			heroService.fillHero(entry.getValue());
		}

		vo.map = getMap(vo.level,ip);

		vo.description = new Vo_Drama_Description();

		vo.description.mMapTitle = vo.map.name;

		vo.cartoon_before = cartoonDler.dl_b();

		vo.cartoon_after = cartoonDler.dl_a();

		vo.topPoints = getTopPoint(vo.level);

		vo_stage = vo;
	}

	/**
	 * A level below 1 means "advance": it continues from lastStage, so lastStage.level 4 gives 5,
	 * and with no previous stage it gives 1. A level of 1 or more is used as given.
	 */
	public Vo_Stage newStage(Vo_Stage lastStage, int level) {
		Vo_Stage newStage = new Vo_Stage();

		if (level < 1) {

			if (lastStage != null) {
				newStage.level = lastStage.level + 1;

			} else {
				newStage.level = 1;
			}

		} else {
			newStage.level = level;
		}

		newStage.points = 0;

		newStage.topPoints = getTopPoint(newStage.level);

		newStage.topWave = (int) service_Conf.getParams(context, "LES", "2",
				"6", "topWaves");

		return newStage;
	}

	/**
	 * With load false the new stage gets no map and no cartoons, and fillVo is not run, so heroes
	 * and description are not filled either.
	 */
	public void nextStage(boolean load, int level) throws Exception {
		Vo_Stage newStage = newStage(vo_stage, level);
		if (load) {
			CartoonDownLoader cartoonDler = new CartoonDownLoader(context,
					properties, newStage.level);
			newStage.map = getMap(newStage.level,ip);
			newStage.cartoon_before = cartoonDler.dl_b();
			newStage.cartoon_after = cartoonDler.dl_a();
		}
		vo_stage = newStage;
	}

	/**
	 * Worked example: with Base_Mark 100, LES_sLevel 2, P1 2 and sLevel 3, the score is 100 +
	 * ((3+1)*2)^2 = 164. A LES_sLevel of 0 or less gives Base_Mark alone. The result is then
	 * capped at Max_Scent and truncated to int.
	 */
	public int getTopPoint(int sLevel) {
		float scent = 0;

		float Base_Mark = service_Conf.getParams(context, "LES", "2", "1",
				"Base_Mark");

		float LES_sLevel = service_Conf.getParams(context, "LES", "2", "1",
				"LES_sLevel");

		float Max_Scent = service_Conf.getParams(context, "LES", "2", "1",
				"Max_Scent");

		float P1 = service_Conf.getParams(context, "LES", "2", "1", "P1");

		if (LES_sLevel > 0) {
			scent = (float) (Base_Mark + Math.pow((sLevel + 1) * LES_sLevel,
					P1));
		} else {
			scent = Base_Mark;
		}

		scent = scent < Max_Scent ? scent : Max_Scent;

		return (int) scent;
	}

	/**
	 * pp is the number of points per tier. For example, topPoints 1000 and tLevelMax 5 give pp
	 * 200, so 450 points give tier 2; the result never goes above tLevelMax.
	 */
	public int geTLevel() {

		float pp = vo_stage.topPoints / tLevelMax;

		int tl = (int) (vo_stage.points / pp);

		tl = (int) (tl > tLevelMax ? tLevelMax : tl);

		return tl;
	}

	/**
	 * Points still needed to reach the next tier boundary: with pp 200 and 450 points, 200 - 450 %
	 * 200 = 150. This method reads tLevelMax from configuration again instead of using the cached
	 * field.
	 */
	public int getRemainPoints() {
		float pp = vo_stage.topPoints
				/ service_Conf.getParams(context, "LES", "2", "1", "tLevelMax");
		return (int) (pp - (vo_stage.points % pp));
	}

	/**
	 * If eEnemy reaches the K5 share of enemyTCount, the reward is difficulty*K6, otherwise it is
	 * difficulty alone. The stage total is clamped at 0, but the unclamped dp is what gets
	 * returned.
	 */
	public int getDPoint(int enemyTCount, int eEnemy, int difficulty) {
		float K5 = service_Conf.getParams(context, "LEM", "2", "ALL", "K5");

		float K6 = service_Conf.getParams(context, "LEM", "2", "ALL", "K6");

		int dp = (int) (eEnemy >= enemyTCount * K5 ? difficulty * K6
				: difficulty);
		vo_stage.points += dp;

		if (vo_stage.points < 0) {
			vo_stage.points = 0;
		}

		return dp;
	}

	/**
	 * 计算当前波的秘石收益
	 */
	public int getDMoney(int enemyTCount, int eEnemy, int tLevel, int dLevel) {

		// enemyTCount minus eEnemy; the base price scales with this difference.
		float uEnemy = enemyTCount - eEnemy;

		tLevel++;

		float K1 = service_Conf.getParams(context, "DTP", "1", "1", "K1");
		// 攻破率
		float K2 = service_Conf.getParams(context, "DTP", "1", "1", "K2");

		float K3 = service_Conf.getParams(context, "DTP", "1", "1", "K3");

		float K4 = service_Conf.getParams(context, "DTP", "1", "1", "K4");

		float p_k1 = service_Conf.getParams(context, "DTP", "1", "3",
				"K1");

		// The base price grows by K4 for each dLevel: with uEnemy 10, K1 2, K4 0.5 and dLevel 2,
		// it is 10*2*(1+1) = 40.
		float Deleave_Price = uEnemy * K1 * (1 + dLevel * K4);

		// Once eEnemy exceeds the K2 share of enemyTCount, the base formula is replaced entirely
		// and the price becomes eEnemy*K1*K3.
		if (eEnemy > enemyTCount * K2) { // 部分泄露
			Deleave_Price = eEnemy * K1 * K3;
		}

		int money = (int) Deleave_Price;

		// The 1+p_k1 multiplier applies only to a positive amount and only when eEnemy is 0; with
		// p_k1 0.5, 40 becomes 60.
		if (money > 0) {
			money = (int) (eEnemy == 0 ? (money * (1 + p_k1)) : money);
		}

		return money;
	}

	/**
	 * 返回当前游戏地图可建的塔
	 */
	public List<Integer> getTowerLimit() {
		// Needs a current stage whose map has been loaded; a stage from nextStage(false, …) has no
		// map.
		return getVo().map.limit_Tower;
	}

	/**
	 * 当前游戏关卡Boss的极限秘石数
	 */
	public int getBossMoney() {
		// The per-level K1 value multiplied by the current stage level, then truncated.
		return (int) (service_Conf.getParams(context, "DTP", "1", "2", "K1") * getVo().level);
	}

	public Vo_Tower getTowerById(int postId) {
		// Towers are looked up by post id in the current stage's tower map.
		return vo_stage.mTowers.get(postId);
	}

	public void heroAppearance(Vo_Hero vo_Hero) {
		vo_stage.heros.put(vo_Hero.id, vo_Hero);
	}

	public void heroExit(Vo_Hero vo_Hero) {
		vo_stage.heros.remove(vo_Hero.id);
	}

	/**
	 * Returns a new list sorted by descending hero id, so changing the list leaves the stage's
	 * hero map untouched.
	 */
	public List<Vo_Hero> getHeros() {
		List<Vo_Hero> list = new ArrayList<Vo_Hero>();
		Set<Map.Entry<Integer, Vo_Hero>> entySet = vo_stage.heros.entrySet();
		for (Map.Entry<Integer, Vo_Hero> entry : entySet) {
			list.add(entry.getValue());
		}
		Collections.sort(list, new Comparator<Vo_Hero>() {
			@Override
			public int compare(Vo_Hero object1, Vo_Hero object2) {
				return object2.id - object1.id;
			}
		});
		return list;
	}

	/**
	 * Loads the map for the level from the given ip, then changes it in place before returning it.
	 */
	public Vo_Map getMap(int level, String ip) throws Exception {

		Log.i("getMap(int level)", "" + level);

		Vo_Map vo_Map = service_Map.loadMap(level, ip);

		Set<Map.Entry<Integer, ZB>> sEntries = vo_Map.towerPost.entrySet();

		// 翻转塔位的y坐标
		for (Map.Entry<Integer, ZB> entry : sEntries) {
			// Mirrors each tower post vertically within a height of 768, so y 100 becomes 668.
			entry.getValue().y = 768 - entry.getValue().y;
		}

		return vo_Map;
	}

	/**
	 * Replaces the first archived stage with the same level, or appends the current stage when no
	 * level matches.
	 */
	@Override
	public void toArchive(Vo_Archive vo_Archive) {
		for (int i = 0; i < vo_Archive.mVo_Stage.size(); i++) {
			Vo_Stage voStage = vo_Archive.mVo_Stage.get(i);
			if (voStage.level == vo_stage.level) {
				vo_Archive.mVo_Stage.set(i, vo_stage);
				return;
			}
		}

		vo_Archive.mVo_Stage.add(vo_stage);
	}

	@Override
	public Vo_Stage getVo() {
		return vo_stage;
	}

}
