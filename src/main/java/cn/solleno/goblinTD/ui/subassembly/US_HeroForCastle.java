/*
 * Runs three hero sprites around an oval next to the castle, taken as the last point of the first
 * road. init precomputes 360 positions on the oval, adds the heroes 120 steps apart and sets each
 * one's look from the player's hero list. It then registers a scene update handler that advances
 * every hero along the oval about every duration / 360 ms. Heroes with location ids below 180 get
 * z-index 0 and the rest get 2, and the layer is re-sorted after each step.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.scene.Sprite_Hero;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.util.MathUtils;

/**
 * 城堡英雄对象
 */

public class US_HeroForCastle {

	private ILayer layer_Castle = null;

	/** 坐标点 */
	private List<MathUtils.Coordinate> coordinates = new ArrayList<MathUtils.Coordinate>();

	/** 英雄集合 */
	private List<Sprite_Hero> heros = new ArrayList<Sprite_Hero>();

	/**
	 * Time of the last step in ms. Starting at 0 makes the first update step at once.
	 */
	private long oldTime = 0;

	private long newTime = 0;

	/**
	 * Time for one full lap in ms. With 360 points, 10000 / 360 gives 27 ms between steps under
	 * long division.
	 */
	private long duration = 0;

	public US_HeroForCastle() {
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		duration = 10000;
		layer_Castle = um.mScene.getLayer(4);
	}

	public void init() {
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		// Off-screen fallback, used if the service instance can't be obtained.
		float pX = -1000;
		float pY = -1000;
		float width = 46;
		float height = 27;
		try {
			Service_Transaction st = Service_Transaction.getInstance();
			List<List<ZB>> roads = st.service_Stage.getVo().map.road;
			// Precondition: at least one road with at least one point, or get throws.
			List<ZB> lastRoadPost = roads.get(0);

			ZB castlePost = lastRoadPost.get(lastRoadPost.size() - 1);
			
			pX = castlePost.x;
			// The map y is flipped against 768 before use.
			pY = 768 -castlePost.y;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		//地图上有可能显示的Hero点
		for (int i = 0; i < 360; i++) {
			// One point per angle step i from 0 to 359, on an oval 46 by 27.
			MathUtils.Coordinate coordinate = MathUtils.getCoordinateForOval(width, height, pX - width / 2 + 10, pY - 23, i);
			coordinates.add(coordinate);
		}

		for (int i = 0; i < 3; i++) {
			Sprite_Hero hero = new Sprite_Hero(Sprite_Hero.getSpriteParameter());
			// Ids 0, 120 and 240 spread the three heroes evenly. Ids 0 and 120 get z-index 0, and
			// 240 gets 2.
			int locationID = i * 120;
			if (locationID < 180) {
				hero.setZIndex(0);
			} else {
				hero.setZIndex(2);
			}
			hero.setLocationID(locationID);
			heros.add(hero);
			layer_Castle.addEntity(hero);
		}

		updateHeroView();

		um.mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {
				newTime = System.currentTimeMillis();
				// Steps are throttled by wall-clock time, not by pSecondsElapsed.
				if (newTime - oldTime >= duration / coordinates.size()) {
					updateLocation();
					oldTime = newTime;
				}
			}
		});
	}

	private void updateLocation() {
		for (int i = 0; i < heros.size(); i++) {
			Sprite_Hero hero = heros.get(i);
			// The returned id indexes coordinates, so it must lie between 0 and size - 1.
			int locationID = hero.updateLocationID(coordinates.size());
			if (locationID < 180) {
				hero.setZIndex(0);
			} else {
				hero.setZIndex(2);
			}

			MathUtils.Coordinate coordinate = coordinates.get(locationID);
			hero.setPosition(coordinate.x - hero.getWidth() / 2, coordinate.y - hero.getHeight() / 2);
		}

		// Applies the z-index changes made above to the draw order.
		layer_Castle.sortEntities();
	}

	public void updateHeroView() {
		List<Integer> eatHeroIds = getHeroID();

		for (int i = 0; i < heros.size(); i++) {
			Sprite_Hero hero = heros.get(i);
			// Heroes past the end of the returned hero list get state 0. The others take the hero
			// ids in list order.
			if (eatHeroIds.size() <= i) {
				hero.setState(0);
			} else {
				hero.setState(eatHeroIds.get(i));
			}
		}
	}

	private List<Integer> getHeroID() {
		List<Integer> eatHeroIds = new ArrayList<Integer>();
		try {
			// On a MalformedURLException the list stays empty, so every hero falls back to state
			// 0.
			ST_Hero st = new ST_Hero();
			List<Vo_Hero> active_HeroID = st.getHeros();
			for (int i = 0; i < active_HeroID.size(); i++) {
				Vo_Hero vo_hero = active_HeroID.get(i);
				eatHeroIds.add(vo_hero.id);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return eatHeroIds;
	}

	public void removeAllHero() {
		final UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();

		for (final Sprite_Hero hero : heros) {
			if (hero != null) {
				// Entity removal is deferred to the update thread, while the list is cleared at
				// once. The still-registered update handler then has no heroes to move.
				um.mEngine.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						layer_Castle.removeEntity(hero, new BufferObject[]{hero.getTextureRegion().getTextureBuffer()});
					}
				});
			}
		}
		heros.clear();
	}
}
