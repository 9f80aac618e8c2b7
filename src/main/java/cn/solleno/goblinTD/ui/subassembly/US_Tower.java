/*
 * Keeps the tower sprites of one scene layer in step with tower data. It builds them from Vo_Tower
 * entries, looks them up, removes them and sets their animation state from inlaid gems, heroes and
 * the direction of a target enemy. No field holds the sprites; getAllTower rescans the layer each
 * time, and all lookups go through it. The canTouch flag, set by registerAllTouchArea and
 * unregisterAllTouchArea, decides whether towers added later get a touch area. addTower gives each
 * tower its own update listener, which shows build progress and, at most every three seconds, lets
 * an ungemmed type 2 tower pick up nearby loot.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.util.Log;

import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerClick;
import cn.solleno.goblinTD.event.ui.IListener_onTowerManagedUpdate;
import cn.solleno.goblinTD.serivce.trans.ST_Hero;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Hero;
import cn.solleno.goblinTD.vo.Vo_Period;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.util.MathUtils;

public class US_Tower {
	private Service_Transaction service_Transaction = null;
	private Vo_Archive archive = null;
	private UI_Mutual ui_Mutual = null;
	private AnimatedSprite.IAnimationListener mAnimationListener = null;
	public ILayer layer_Tower = null;
	/**
	 * Read only by addTower. After unregisterAllTouchArea it stays false, so towers built in that
	 * time get no touch area until registerAllTouchArea runs.
	 */
	private boolean canTouch = true;
	public US_Tower(UI_Mutual ui_Mutual,Service_Transaction service_Transaction,AnimatedSprite.IAnimationListener mAnimationListener){
		this.ui_Mutual = ui_Mutual;
		this.service_Transaction = service_Transaction;
		this.archive = this.service_Transaction.getArchive();
		this.mAnimationListener = mAnimationListener;
		
		// Layer 5 of the archive scene holds the towers. getAllTower filters it by entity type, so
		// other entities on this layer are ignored.
		this.layer_Tower = this.archive.mScene.getLayer(5);
	}
	
	//创建出一座新的Tower
	public Sprite_Tower addTower(Vo_Tower vo_Tower,IListener_OnTowerClick iListenerOnTowerClick){
		// The listener goes onto the data object before the sprite is built, so it is already set
		// on the vo_Tower the sprite receives.
		vo_Tower.iListenerOnTowerClick = iListenerOnTowerClick;
		Sprite_Tower mTower = new Sprite_Tower(Sprite_Tower.getSpriteParameter(vo_Tower,mAnimationListener),vo_Tower,this.getOnTowerManagedUpdate());
		// A failing weapon init is only printed; the tower is still added to the layer.
		try {
			mTower.initWeapon(service_Transaction.service_Manage_Damage,service_Transaction.service_RD);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(this.canTouch)this.archive.mScene.registerTouchArea(mTower);
		// The z index is the tower's y, so after sortEntities towers are ordered by their vertical
		// position.
		mTower.setZIndex(vo_Tower.y);
		this.layer_Tower.addEntity(mTower);
		// Reloads the texture and vertex buffers of every tower on the layer, the new one
		// included.
		this.reloadTowerBuffer();
		
		ui_Mutual.um_Build.us_Tower_LevelText.addLevelText(ui_Mutual.mResources.getDefaultFont(), mTower);
		// The build field with this tower id stops taking touches; removeTower turns it back on.
		ui_Mutual.um_Build.us_BuildField.setCanTouch(vo_Tower.id, false);
		try{
			// An IndexOutOfBoundsException while sorting is printed and ignored, so the tower
			// stays added.
			this.layer_Tower.sortEntities();
			this.archive.mScene.sortLayers();
		}catch(IndexOutOfBoundsException e){
			e.printStackTrace();
		}
		// Applies the gem and hero looks at once. getTower can find the sprite because it was just
		// added to the layer.
		this.updateTowerState(vo_Tower);
		
		return mTower;
	}
	
	/**
	 * Each call makes a new listener, so every tower has its own throttle timestamps.
	 */
	private IListener_onTowerManagedUpdate getOnTowerManagedUpdate(){
		return new IListener_onTowerManagedUpdate(){
			long oldTIme = 0;
			long newTime = 0;
			long intervalTime = 3000;
			
			//在update里加以限制
			@Override
			public void onManagedUpdate(float pSecondsElapsed,Sprite_Tower owner) {
				// Does nothing until the process view component exists.
				if(ui_Mutual.um_Build.us_Tower_Process == null)return;
				Vo_Period period = owner.getVo().build.period;
				// isProcessView records whether a progress view is shown. The view is added once
				// when the build period begins, updated on each later frame, and removed once when
				// the period ends.
				if(period.isBegin()){
					if(owner.isProcessView){
						ui_Mutual.um_Build.us_Tower_Process.updateProcessView(owner);
					}else{
						owner.isProcessView = true;
						ui_Mutual.um_Build.us_Tower_Process.addProcessView(owner);
					}
				}else{
					if(owner.isProcessView){
						owner.isProcessView = false;
						ui_Mutual.um_Build.us_Tower_Process.removeProcessView(owner);
					}
				}
				
				// oldTIme starts at 0, so the first check passes. Example: with checks at t and
				// t+1000 ms, the second returns early because 1000 < 3000.
				newTime = System.currentTimeMillis();
				if(newTime-oldTIme < intervalTime)return;
				oldTIme = newTime;
				
				if(owner.getVo().type == 2){ //未镶嵌宝石时自动拾取附近掉落的物品
					// Loot is picked up only when no gem is inlaid and the build level is above 0.
					// The pickup centres on the tower's position and uses its weapon radius.
					if(getInlayGem(owner.getVo()) == null && owner.getVo().build.level > 0){
						ui_Mutual.um_Attack.us_Loot.pickupLoot(owner.getVo().x, owner.getVo().y, owner.getVo().weaponInstance.getR());
					}
				}
			}
		};
	}
	
	//创建数据中所有的Tower
	public void initTower(IListener_OnTowerClick iListenerOnTowerClick){
		Vo_Stage vo_Stage = this.service_Transaction.service_Stage.getVo();
		HashMap<Integer,ZB> towerPost = vo_Stage.map.towerPost;
		HashMap<Integer,Vo_Tower> mTowers = vo_Stage.mTowers;
		// Walks post keys 1 through size in order; a post whose id has no tower entry is skipped.
		for(int i=1; i < towerPost.size()+1; i++){
			ZB mZB = towerPost.get(i);
			Vo_Tower vo_tower = mTowers.get(mZB.id);
			if(vo_tower != null)this.addTower(vo_tower,iListenerOnTowerClick);
		}
	}
	
	/**
	 * canTouch is set first so later towers also register. Towers flagged as removed are skipped.
	 */
	public void registerAllTouchArea(){
		List<Sprite_Tower> spriteTowers = this.getAllTower();
		this.canTouch = true;
		for(int i=0; i < spriteTowers.size(); i++){
			Sprite_Tower spriteTower = spriteTowers.get(i);
			if(spriteTower != null && !spriteTower.isRemove())this.archive.mScene.registerTouchArea(spriteTower);
		}
	}
	
	/**
	 * Unlike registration, this also unregisters towers flagged as removed, and it logs each id.
	 */
	public void unregisterAllTouchArea(){
		this.canTouch = false;
		List<Sprite_Tower> spriteTowers = this.getAllTower();
		for(int i=0; i < spriteTowers.size(); i++){
			Sprite_Tower spriteTower = spriteTowers.get(i);
			if(spriteTower != null){
				this.archive.mScene.unregisterTouchArea(spriteTower);
				Log.v("unregisterAllTouchArea", spriteTower.getVo().id+"");
			}
		}
	}
	
	/**
	 * Also matches a tower flagged as removed whose entity is not yet off the layer.
	 */
	public boolean isExistTower(int id){
		List<Sprite_Tower> towers = this.getAllTower();
		for(Sprite_Tower owner:towers){
			if(owner.getVo().id == id)return true;
		}
		return false;
	}
	
	/**
	 * Removes every sprite with this id, not only the first.
	 */
	public void removeTower(Vo_Tower vo_tower){
		List<Sprite_Tower> towers = this.getAllTower();
		for(Sprite_Tower owner:towers){
			if(owner.getVo().id == vo_tower.id)removeTower(owner);
		}
	}
	
	//删除Tower
	public void removeTower(final Sprite_Tower tower){
		tower.setRemove(true);
		ui_Mutual.um_Build.us_BuildField.updateBuildFieldInlayGemState(tower.getVo().id, "default_");
		ui_Mutual.um_Build.us_Tower_LevelText.removeLevelText(tower.getVo());
		
		ui_Mutual.um_Build.us_BuildField.setCanTouch(tower.getVo().id, true);
		if(ui_Mutual.um_Build.us_Tower_Process != null)ui_Mutual.um_Build.us_Tower_Process.removeProcessView(tower);
		Log.v("tower",tower.hashCode()+"");
		
		this.archive.mEngine.runOnUpdateThread(new Runnable(){
			@Override
			public void run() {
				tower.setOnTowerManagedUpdate(null);
				
				archive.mScene.unregisterTouchArea(tower);
				
				layer_Tower.removeEntity(tower, new BufferObject[]{tower.getTextureRegion().getTextureBuffer()});
			}});
	}
	
	//删除所有Tower
	public void removeAllTower(){
		List<Sprite_Tower> towers = this.getAllTower();
		for(Sprite_Tower owner:towers){
			removeTower(owner);
		}
	}
	
	//获取所有的建筑精灵
	public List<Sprite_Tower> getAllTower(){
		// Builds a new list each call, in layer order, including towers pending removal.
		List<Sprite_Tower> towers = new ArrayList<Sprite_Tower>();
		for(int i=0; i < this.layer_Tower.getEntityCount(); i++){
			Entity owner = (Entity) this.layer_Tower.getEntity(i);
			if(owner != null && owner.getEntityType() == "Sprite_Tower"){
				towers.add((Sprite_Tower)owner);
			}
		}
		return towers;
	}
	
	public void reloadTowerBuffer(){
		List<Sprite_Tower> towers = this.getAllTower();
		for (Sprite_Tower owner:towers) {
			if(owner != null){
				BufferObjectManager.getActiveInstance().reloadBufferObject(owner.getTextureRegion().getTextureBuffer());
				BufferObjectManager.getActiveInstance().reloadBufferObject(owner.getVertexBuffer());
			}
		}
	}
	
	//获取某个TD里面的Tower
	public Sprite_Tower getTower(Vo_Tower vo_tower){
		Sprite_Tower result = null;
		List<Sprite_Tower> towers = getAllTower();
		for(Sprite_Tower owner:towers){
			if(owner.getVo().id ==  vo_tower.id && !owner.isRemove()){
				result = owner;
				break;
			}
		}
		return result;
	}
	
	//得到所有正在建设着的塔
	public List<Sprite_Tower> getBuildingTower(){
		List<Sprite_Tower> towers = getAllTower();
		List<Sprite_Tower> buildingTowers = new ArrayList<Sprite_Tower>();
		for(Sprite_Tower owner:towers){
			// A build level of 0 or below counts as still being built.
			if(owner != null && owner.getVo().build.level <= 0){
				buildingTowers.add(owner);
			}
		}
		return buildingTowers;
	}
	
	//更改炮台的方向
	public void setDirection(Sprite_Enemy enemy,Vo_Tower vo_tower,boolean isFight){
		Sprite_Tower mTower = this.getTower(vo_tower);
		// Returns without change when no live sprite exists for this tower.
		if(mTower == null)return;
		String _w = "_wait";
		if(isFight)_w = "_fight";
		
		float em_x =  enemy.getCenterX();
		float em_y =  enemy.getCenterY();
		double angle;
		
		// Each branch covers the window (centre - 22.5, centre + 22.5]. Example: 100 fails the 45
		// window (22.5 to 67.5) and passes the 90 window (67.5 to 112.5), giving "_90". The 0
		// direction takes (-22.5, 22.5] or (337.5, 382.5]; an angle outside every window leaves
		// the state unchanged.
		angle = MathUtils.getAngleForZero(vo_tower.x, vo_tower.y, em_x, em_y);
		if(this.isInterval(45, angle)){ //_45
			mTower.setTowerState(null,"_45",_w,null);
		}else if(this.isInterval(90, angle)){ //_90
			mTower.setTowerState(null,"_90",_w,null);
		}else if(this.isInterval(135, angle)){ //_135
			mTower.setTowerState(null,"_135",_w,null);
		}else if(this.isInterval(180, angle)){ //_180
			mTower.setTowerState(null,"_180",_w,null);
		}else if(this.isInterval(225, angle)){ //_225
			mTower.setTowerState(null,"_225",_w,null);
		}else if(this.isInterval(270, angle)){ //_270
			mTower.setTowerState(null,"_270",_w,null);
		}else if(this.isInterval(315, angle)){ //_315
			mTower.setTowerState(null,"_315",_w,null);
		}else if(this.isInterval(0, angle) || this.isInterval(360, angle)){ //_0
			mTower.setTowerState(null,"_0",_w,null);
		}
	}
	
	/**
	 * setInlayGemBuildField runs first for each plugin it checks, so a call also updates the build
	 * field look, even for type 500. It returns the first plugin of types 501 to 504 on a type 2
	 * tower, and null otherwise or when no live sprite exists.
	 */
	public Vo_T_Plugins getInlayGem(Vo_Tower vo_tower){
		if(vo_tower == null)return null;
		for(int i=0; i < vo_tower.build.plaugins.size(); i++){
			Vo_T_Plugins plugin = vo_tower.build.plaugins.get(i);
			if(setInlayGemBuildField(vo_tower,plugin) && plugin.mType != 500 && vo_tower.type == 2){
				return plugin;
			}
		}
		return null;
	}
	
	public void updateAllTowerState(){
		List<Sprite_Tower> towers = this.getAllTower();
		for(Sprite_Tower owner:towers){
			this.updateTowerState(owner.getVo());
		}
	}
	
	public void updateTowerState(Vo_Tower vo_tower){
		if(vo_tower == null)return;
		// The gem state is applied before the hero state.
		this.updateInlayGemState(vo_tower); //更改塔的宝石状态
		
		try {
			// Stops at the first hero whose id changes this tower's look. With no heroes, -1000
			// matches no hero case, so the listed tower types get the "_1" base look.
			ST_Hero stHero = new ST_Hero();
			List<Vo_Hero> heros = stHero.getHeros();
			if(heros != null && heros.size() > 0){
				for(Vo_Hero hero:heros){
					if(this.updateHeroInfluenceTowerState(vo_tower, hero.id))break;
				}
			}else{
				this.updateHeroInfluenceTowerState(vo_tower, -1000);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	//更改塔的宝石状态
	private void updateInlayGemState(Vo_Tower vo_tower){
		for(int i=0; i < vo_tower.build.plaugins.size(); i++){
			Vo_T_Plugins plugin = vo_tower.build.plaugins.get(i);
			if(this.setInlayGemBuildField(vo_tower,plugin) && plugin.mType != 500){
				if(vo_tower.type == 2){
					this.setInlayGemState(vo_tower,plugin);
				}
				break;
			}
		}
	}
	
	//更改塔在英雄的影响下的状态
	private boolean updateHeroInfluenceTowerState(Vo_Tower vo_tower,int heroId){
		boolean result = false;
		Sprite_Tower mTower = this.getTower(vo_tower);
		if(mTower != null){
			switch(vo_tower.type){
				case 0:
					if(heroId == 7){
						mTower.setTowerState("_2",null,null,null);
						result = true;
					}else{
						mTower.setTowerState("_1",null,null,null);
					}
				break;
				
				case 1:
					if(heroId == 8){
						mTower.setTowerState("_2",null,null,null);
						result = true;
					}else{
						mTower.setTowerState("_1",null,null,null);
					}
				break;
				
				case 2:
					// Hero 10 gives "_3" only when a 504 plugin is present. Otherwise nothing is
					// set and false is returned, so the caller tries the next hero.
					if(heroId == 10){
						for(int i=0; i < vo_tower.build.plaugins.size(); i++){
							Vo_T_Plugins plugin = vo_tower.build.plaugins.get(i);
							if(plugin.mType == 504){
								mTower.setTowerState("_3",null,null,null);
								result = true;
								break;
							}
						}
					}else if(heroId == 4){
						mTower.setTowerState("_2",null,null,null);
						result = true;
					}else{
						mTower.setTowerState("_1",null,null,null);
					}
				break;
				
				case 4:
					if(heroId == 13){
						mTower.setTowerState("_2",null,null,null);
						result = true;
					}else{
						mTower.setTowerState("_1",null,null,null);
					}
				break;
			}
		}
		
		return result;
	}
	
	//设置宝石的效果
	private boolean setInlayGemBuildField(Vo_Tower vo_tower,Vo_T_Plugins plugin){
		boolean result = false;
		Sprite_Tower mTower = this.getTower(vo_tower);
		if(mTower != null){
			switch(plugin.mType){
				case 500:
					ui_Mutual.um_Build.us_BuildField.updateBuildFieldInlayGemState(vo_tower.id, "default_");
					result = true;
				break;
				
				case 501:
					ui_Mutual.um_Build.us_BuildField.updateBuildFieldInlayGemState(vo_tower.id, "fire_");
					result = true;
				break;
				
				case 502:
					ui_Mutual.um_Build.us_BuildField.updateBuildFieldInlayGemState(vo_tower.id, "wind_");
					result = true;
				break;
				
				case 503:
					ui_Mutual.um_Build.us_BuildField.updateBuildFieldInlayGemState(vo_tower.id, "power_");
					result = true;
				break;
				
				case 504:
					ui_Mutual.um_Build.us_BuildField.updateBuildFieldInlayGemState(vo_tower.id, "poison_");
					result = true;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Sets the fourth state suffix from the plugin type; type 500 gives "_no".
	 */
	private boolean setInlayGemState(Vo_Tower vo_tower,Vo_T_Plugins plugin){
		boolean result = false;
		Sprite_Tower mTower = this.getTower(vo_tower);
		if(mTower != null){
			switch(plugin.mType){
				case 500:
					mTower.setTowerState(null,null,null,"_no");
					result = true;
				break;
				
				case 501:
					mTower.setTowerState(null,null,null,"_fire");
					result = true;
				break;
				
				case 502:
					mTower.setTowerState(null,null,null,"_wind");
					result = true;
				break;
				
				case 503:
					mTower.setTowerState(null,null,null,"_power");
					result = true;
				break;
				
				case 504:
					mTower.setTowerState(null,null,null,"_poison");
					result = true;
				break;
			}
		}
		return result;
	}
	
	//角度是否在真个范围
	private boolean isInterval(double intervalAngle,double angle){
		return (angle > this.minAngle(intervalAngle) && angle <= this.maxAngle(intervalAngle));
	}
	
	private double minAngle(double intervalAngle){
		// 22.5 is half of 45, so the eight windows together cover a full 360-degree turn.
		double interval = 22.5;
		return intervalAngle - interval;
	}
	
	private double maxAngle(double intervalAngle){
		double interval = 22.5;
		return intervalAngle + interval;
	}
}
