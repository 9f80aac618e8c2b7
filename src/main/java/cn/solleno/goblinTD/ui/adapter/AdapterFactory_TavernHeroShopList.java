/*
 * Builds the tavern hero shop list: getData keeps only heroes with a price other than -1, with
 * type 1, and not already held by the player, and turns each into a row map through getMap.
 * getFromTo pairs the row-map keys with layout view ids. getAdapter wraps the rows in
 * Adapter_TavernShopList. That adapter builds one DataVo per hero id when it is created, holding a
 * click handler and whether the player already has the hero. On each row bind it uses that entry
 * to show or hide the employ button and to attach the handler. The TextView given to the
 * constructor is handed to every handler.
 */
package cn.solleno.goblinTD.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.adapter.event.OnGetHeroEvent_TH;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.common.Activity_Util;
import cn.elromex.common.R_Util;
import cn.elromex.common.ui.AdapterFactory;
import cn.elromex.common.ui.SimpleAdapterPlus;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterFactory_TavernHeroShopList extends AdapterFactory<Vo_Hero>{
 
	
	
	/**
	 * Fetched once from the singleton in the constructor and passed to each adapter that
	 * getAdapter builds.
	 */
	private Service_Transaction serviceTransaction = null;
	
	/**
	 * These strings are the keys of each row map and of getFromTo, so getMap, getFromTo and
	 * initView must use the same constant for a given view.
	 */
	private static final String TavernShopImageView01 = "@+id/TavernShopImageView01";
	private static final String TavernShopTextView01 = "@+id/TavernShopTextView01";
	private static final String TavernShopTextView02 = "@+id/TavernShopTextView02";
	private static final String TavernShopTextView05 = "@+id/TavernShopTextView05";
	private static final String R_VO = "r_vo";
	/**
	 * Drawable name pattern; for hero id 3 it gives hero_3.
	 */
	private static final String HERO_S = "hero_%s";
	/**
	 * Supplied by the caller; initBuffer passes it to every OnGetHeroEvent_TH, and initView sets
	 * it on the handler again on each bind.
	 */
	private TextView TavernShopTextView0102 = null;
	private ST_Hero stHero = null;
	/**
	 * Holds one row's views; getHolder creates it and initView reads its fields, including the
	 * employ button.
	 */
	public class ViewHolder{
		public ImageView TavernShopImageView01 = null; 
		public TextView TavernShopTextView01 = null;
		public TextView TavernShopTextView02 = null;
		public TextView TavernShopTextView05 = null;
		public Button button_flist_hero_employ = null;
	}
	
	
	public AdapterFactory_TavernHeroShopList(List<Vo_Hero> voList,TextView TavernShopTextView0102) throws MalformedURLException {
		super(voList);
		serviceTransaction = Service_Transaction.getInstance();
		this.TavernShopTextView0102 = TavernShopTextView0102;
		stHero = new ST_Hero();
	}



	/**
	 * If building the adapter throws MalformedURLException, the trace is printed and null is
	 * returned.
	 */
	@Override
	protected SimpleAdapter getAdapter(Context context,int item, List<Map<String, Object>> data,String[] values, int[] to) {
		Adapter_TavernShopList adapter_TavernShopList = null;
		try {
			adapter_TavernShopList = new Adapter_TavernShopList (context,serviceTransaction,new ST_Hero(),data,item,values,to);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return adapter_TavernShopList;
	}
	
	
	public class Adapter_TavernShopList extends SimpleAdapterPlus<AdapterFactory_TavernHeroShopList.ViewHolder>{
		
		/**
		 * Per-hero state cached by initBuffer, so a row bind does not rebuild the handler or query
		 * the hero state again.
		 */
		public class DataVo{
			public OnGetHeroEvent_TH onGetHeroEvent = null;
			public Vo_Hero aimVoHero = null;
			public boolean isHeroAppear = false;
		}
		
		public Adapter_TavernShopList(Context context, Service_Transaction serviceTransaction,ST_Hero stHero,List<Map<String, Object>> data, int resource, String[] from,
				int[] to) {
			super(context, data, resource, from, to);
			this.serviceTransaction = serviceTransaction;//此Service_Transaction，非彼Service_Transaction
			this.stHero = stHero;
			initBuffer();
		}
		
		private ST_Hero stHero = null;
		private HashMap<Integer,DataVo> buffer = null;
		private Service_Transaction serviceTransaction = null;
		
		/**
		 * Entries are keyed by hero id, so a repeated id keeps only the last row's entry. Any
		 * exception stops the loop, and entries already added stay.
		 */
		public void initBuffer(){
			buffer = new HashMap<Integer, AdapterFactory_TavernHeroShopList.Adapter_TavernShopList.DataVo>();
			try {
				
				for(Map<String, Object> i:data){
					DataVo vo = new DataVo();
					vo.aimVoHero = (Vo_Hero)i.get(R_VO);
					vo.onGetHeroEvent = new OnGetHeroEvent_TH(vo.aimVoHero.id, 
												serviceTransaction.getContext(), 
												stHero, 
												TavernShopTextView0102, 
												serviceTransaction, 
												this);
					// Computed once here and not refreshed on bind, so it reflects the player's
					// heroes at the time the adapter was created.
					vo.isHeroAppear = stHero.isHerosPlayer(vo.aimVoHero.id);
					buffer.put(vo.aimVoHero.id, vo);
					
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
		@Override
		protected ViewHolder getHolder() {
			return new ViewHolder();
		}

		@Override
		protected void initView(Map<String, Object> data, ViewHolder viewHolder,
				View convertView) {
			Vo_Hero hero = (Vo_Hero)data.get(R_VO);
			// The image id is stored as an Integer in the row map and read back through toString
			// and parseInt.
			viewHolder.TavernShopImageView01.setImageResource(Integer.parseInt(data.get(TavernShopImageView01).toString()));
			viewHolder.TavernShopTextView01.setText(data.get(TavernShopTextView01).toString());
			viewHolder.TavernShopTextView02.setText(data.get(TavernShopTextView02).toString());
			viewHolder.TavernShopTextView05.setText(data.get(TavernShopTextView05).toString());
			try {
				// A hero with no buffer entry gives a null vo, and the resulting
				// NullPointerException is caught below, so the text fields are still set.
				DataVo vo = buffer.get(hero.id);
				// INVISIBLE hides the button but keeps its space in the row layout.
				if(vo.isHeroAppear){
					viewHolder.button_flist_hero_employ.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.button_flist_hero_employ.setVisibility(View.VISIBLE);
				}
				// The handler for this row's hero is refreshed and attached on every bind, since
				// convertView may have shown a different hero before.
				vo.onGetHeroEvent.setTavernShopTextView0102(TavernShopTextView0102);
				Activity_Util.traversalLayout(convertView , vo.onGetHeroEvent);
				
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
			
		} 
		
	}

	/**
	 * Filter example: a hero with mPrice "-1", or mType "2", or one the player already holds is
	 * left out. A non-numeric mPrice or mType throws, and then the whole method returns null.
	 */
	@Override
	protected List<Map<String, Object>> getData(Context context,List<Vo_Hero> voList) {
		try {
			List<Map<String, Object>> list =new ArrayList<Map<String, Object>>();
			for(Vo_Hero i :voList) 
				if(Integer.parseInt(i.mPrice)!=-1 && !stHero.isHerosPlayer(i.id) && Integer.parseInt(i.mType)==1)
					list.add(getMap(context,i));
			return list;
		} catch (Exception e) {
			e.printStackTrace(); 
		}
		
		return null;
	}

	
	private Map<String, Object> getMap(Context context,Vo_Hero vo_hero) throws Exception {
		Map<String, Object> data =new HashMap<String, Object>();
		// A negative lookup result means no hero_<id> drawable was found, so the generic hero
		// image is used instead.
		int pic = R_Util.getR_IntValueByClassName(String.format(HERO_S,vo_hero.id), "drawable", context.getPackageName());
		if(pic < 0)
			pic = R.drawable.hero;
		data.put(TavernShopImageView01, pic);
		data.put(TavernShopTextView01, vo_hero.mName);
		// The second text is whatever stHero.Format produces for this hero.
		data.put(TavernShopTextView02, stHero.Format(vo_hero));
		data.put(TavernShopTextView05, vo_hero.mPrice);
		data.put(R_VO, vo_hero);
		return data;
	}

	@Override
	protected HashMap<String, Integer> getFromTo(Context context) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put(TavernShopImageView01, R.id.TavernShopImageView01);
		map.put(TavernShopTextView01, R.id.TavernShopTextView01);
		map.put(TavernShopTextView02, R.id.TavernShopTextView02);
		map.put(TavernShopTextView05, R.id.TavernShopTextView05);
		return map;
	}

}
