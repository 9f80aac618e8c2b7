/*
 * Builds the rows of a hero list. getData turns each Vo_Hero into a map holding a drawable id, the
 * name, a text from ST_Hero.Format, the description and the hero itself under R_VO. getFromTo
 * pairs the display keys with view ids in the row layout. getAdapter wraps these rows in
 * Adapter_Heros, which on each getView shows or hides the HeroList_Pick image by
 * ST_Hero.isHeroAppear for that row's hero. The string keys only have to agree between getMap and
 * getFromTo.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.event.OnGetHeroEvent_H;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.AdapterFactory;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hero List 的适配器工厂方法
 */
public class AdapterFactory_HeroesList extends AdapterFactory<Vo_Hero> {
	private static final String HeroesItemImageView01 = "@+id/HeroesItemImageView01";
	private static final String HeroesItemTextView01 = "@+id/HeroesItemTextView01";

	private static final String HeroesItemTextView02 = "@+id/HeroesItemTextView02";
	private static final String HeroesItemTextView03 = "@+id/HeroesItemTextView03";
	/**
	 * Key for the hero object itself. It is absent from getFromTo, so SimpleAdapter never binds
	 * it, but it travels with each row for getItem lookups.
	 */
	private static final String R_VO = "r_vo";
	private Service_Transaction serviceTransaction = null;
	private ST_Hero _StHero;

	public AdapterFactory_HeroesList(List<Vo_Hero> voList) throws MalformedURLException {
		super(voList);
		serviceTransaction = Service_Transaction.getInstance();
		this._StHero = new ST_Hero();
	}

	@Override
	protected BaseAdapter getAdapter(Context context, int layout, List<Map<String, Object>> data, String[] from, int[] to) {
		Adapter_Heros heros = null;
		// Only building the ST_Hero can throw MalformedURLException here, and if it does, null is
		// returned instead of an adapter. The adapter gets its own ST_Hero, separate from the
		// _StHero used for the row text.
		try {
			heros = new Adapter_Heros(context, serviceTransaction, new ST_Hero(), data, layout, from, to);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return heros;
	}

	@Override
	protected List<Map<String, Object>> getData(Context context, List<Vo_Hero> voList) {

		// One failing hero makes the whole method return null rather than a shorter list.
		try {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Vo_Hero vo_hero : voList) {
				list.add(getMap(context, vo_hero));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private static final String DRAWABLE = "drawable";
	private static final String HERO_S = "hero_%s";

	/** 根据您现有的数据 返回一个map 该map内存有您ADapter所需要的资料 */
	private Map<String, Object> getMap(Context context, Vo_Hero vo_hero) throws Exception {
		Map<String, Object> data = new HashMap<String, Object>();

		// The drawable is looked up by name, e.g. id 7 gives hero_7. A negative result is treated
		// as not found and replaced by the generic hero picture.
		int pic = R_Util.getR_IntValueByClassName(String.format(HERO_S, vo_hero.id), DRAWABLE, context.getPackageName());
		if (pic < 0) {
			pic = R.drawable.hero;
		}
		data.put(HeroesItemImageView01, pic);
		data.put(HeroesItemTextView01, vo_hero.mName);
		data.put(HeroesItemTextView02, this._StHero.Format(vo_hero));
		data.put(HeroesItemTextView03, vo_hero.mDscription);

		data.put(R_VO, vo_hero);
		return data;
	}

	/** 返回： key：为要绑到Adapter的名字， value：为layout下的控键id */
	@Override
	protected HashMap<String, Integer> getFromTo(Context context) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		map.put(HeroesItemImageView01, R.id.HeroesItemImageView01);
		map.put(HeroesItemTextView01, R.id.HeroesItemTextView01);

		map.put(HeroesItemTextView02, R.id.HeroesItemTextView02);
		map.put(HeroesItemTextView03, R.id.HeroesItemTextView03);
		return map;
	}

	public class Adapter_Heros extends SimpleAdapter {

		private Service_Transaction serviceTransaction = null;
		/**
		 * Holds one DataVo per hero, keyed by hero id; a duplicate id keeps only the last row's
		 * entry.
		 */
		private HashMap<Integer, DataVo> buffer = null;
		private ST_Hero stHero = null;
		private List<Map<String, Object>> data = null;

		/** 此Adapter 的buffer中 表示一个item的 */
		public class DataVo {
			public OnGetHeroEvent_H onGetHeroEvent = null;
			public Vo_Hero aimVoHero = null;
			public boolean isHeroAppear = false;
		}

		public Adapter_Heros(Context context, Service_Transaction serviceTransaction, ST_Hero stHero, List<Map<String, Object>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
			this.serviceTransaction = serviceTransaction;
			this.stHero = stHero;
			this.data = data;
			initBuffer();
		}

		/** 初始化buffer */
		public void initBuffer() {
			// If any step throws, the loop stops there and the buffer keeps only the heroes
			// processed so far.
			this.buffer = new HashMap<Integer, DataVo>();

			try {
				for (Map<String, Object> item : data) {
					DataVo vo = new DataVo();
					vo.aimVoHero = (Vo_Hero) item.get(R_VO);
					vo.onGetHeroEvent = new OnGetHeroEvent_H(vo.aimVoHero, this.stHero, serviceTransaction.getContext(), this);
					vo.isHeroAppear = this.stHero.isHeroAppear(vo.aimVoHero);

					buffer.put(vo.aimVoHero.id, vo);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View aimView = super.getView(position, convertView, parent);
			// Assumes the row layout's root is a ViewGroup, so the pick image can be searched
			// inside it.
			ViewGroup r_LayViewGroup = (ViewGroup) aimView;

			Vo_Hero r_vo = (Vo_Hero) ((Map) this.getItem(position)).get(R_VO);

			// HeroList_Pick is not in the from/to arrays, so SimpleAdapter leaves it alone and
			// this method sets it each time. Both branches are needed because a recycled
			// convertView keeps the visibility set for an earlier row.
			ImageView iView = (ImageView) r_LayViewGroup.findViewById(R.id.HeroList_Pick);
			iView.setTag(r_vo);
			if (this.stHero.isHeroAppear(r_vo)) {
				iView.setVisibility(View.VISIBLE);
			} else {
				iView.setVisibility(View.GONE);
			}

			return r_LayViewGroup;
		}
	}
}
