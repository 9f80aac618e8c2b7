/*
 * Drops loot sprites at enemies on scene layer 2 and floats their reward text on layer 16. addLoot
 * builds each Sprite_Loot with two listeners and registers it for touch. On every update the
 * per-frame listener marks the loot "hit" while it overlaps an enemy and "default" otherwise. A
 * touch, or pickupLoot with a point and magnet range, collects loot once: it marks the loot, adds
 * fading text and shows the item toast. removeLoot unregisters touch at once and queues the
 * removal of the sprite and its text on the engine update thread.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Loot;
import cn.solleno.goblinTD.entity.text.Text_Loot;
import cn.solleno.goblinTD.event.ui.IListener_onLootAreaTouched;
import cn.solleno.goblinTD.event.ui.IListener_onLootManagedUpdate;
import cn.solleno.goblinTD.serivce.trans.ST_ItemFlop;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_ItemFlop;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.util.MathUtils;

/**
 * 掉落物品
 *
 */
public class US_Loot {
	//掉落层
	private ILayer layer_Loot = null;
	//掉落文字层
	private ILayer layer_Loot_Text = null;
	
	//掉落动画监听
	private AnimatedSprite.IAnimationListener mLootAnimationListener = null;
	
	public US_Loot(AnimatedSprite.IAnimationListener mLootAnimationListener){
		UI_Mutual UI_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		
		this.layer_Loot = UI_Mutual.mScene.getLayer(2);
		this.layer_Loot_Text = UI_Mutual.mScene.getLayer(16);
		this.mLootAnimationListener = mLootAnimationListener;
	}
	
	/**
	 * 更新掉落
	 */
	private IListener_onLootManagedUpdate iListenerOnLootManagedUpdate = new IListener_onLootManagedUpdate() {
		public void onManagedUpdate(float pSecondsElapsed, Sprite_Loot loot) {
			UI_Mutual UI_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
			boolean hit = false;
			
			//判断是否有碰到敌人
			List<Sprite_Enemy> allEnemies = UI_Mutual.um_Attack.us_Enemy.getAllEnemies();
			// An empty enemy list leaves hit false. Otherwise the loop stops at the first enemy
			// that collides, null entries count as no hit, and hit ends false if nothing collides.
			if(allEnemies.size()<=0){
				hit = false;
			}
			else{
				for(int i=0 ; i<allEnemies.size() ; i++){
					Sprite_Enemy enemy = allEnemies.get(i);
					//enemy=null有时会出现
					if(enemy == null){
						hit = false;
					}
					else{
						if(loot.collidesWith(enemy)){
							hit = true;
							break;
						}
						else{
							hit = false;
						}
					}
				}
			}
			
			//设置位置状态
			if(loot.getState() != "click"){
				if(hit){
					loot.setState("hit");
				}
				else{
					loot.setState("default");
				}
			}
			
		}
	};
	
	
	/**
	 * 掉落触发
	 */
	private IListener_onLootAreaTouched iListenerOnLootAreaTouched = new IListener_onLootAreaTouched() {
		public void onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY,
				Sprite_Loot loot) {
			pickupLoot(loot);
		}
	};
	
	
	/**
	 * 添加掉落 
	 * @param enemy 该掉落物位置
	 */
	public void addLoot(Sprite_Enemy enemy,Vo_ItemFlop mVo_ItemFlop){
		UI_Mutual UI_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		
		//创建掉落生灵
		Sprite_Loot loot = new Sprite_Loot(Sprite_Loot.getSpriteParameter(enemy, mLootAnimationListener),
				mVo_ItemFlop,
				iListenerOnLootAreaTouched,iListenerOnLootManagedUpdate);
		
		// The loot must be registered as a touch area for iListenerOnLootAreaTouched to fire;
		// removeLoot undoes this.
		UI_Mutual.mScene.registerTouchArea(loot);
		layer_Loot.addEntity(loot);
	}
	
	/**
	 * 添加掉落文字
	 * @param loot 获取消失位置
	 */
	public void addLootText(Sprite_Loot loot,Vo_ItemFlop vo_ItemFlop){
		UI_Mutual UI_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		
		// For VirtualGoodsNum 25 this gives "+25" followed by the gaming_loot_silver string.
		String money = Integer.toString(vo_ItemFlop.VirtualGoodsNum);
		money = "+" + money + UI_Mutual.mContext.getString(R.string.gaming_loot_silver);
		
		Text_Loot tLoot = new Text_Loot(Text_Loot.getTextParameter(UI_Mutual.mResources.getGoldFont(), money));
		
		//设置位置
		float posX = loot.getCenterX() - tLoot.getWidth() / 2;
		float posY = loot.getY() - tLoot.getHeight();
		
		if(posX < 0) posX = 0;
		if(posX > 1024) posX = 1024;
		if(posY < 0) posY = 0;
		if(posY > 768) posY = 768;
		
		tLoot.setPosition(posX, posY);
		
		//设置Modifier
		ParallelShapeModifier pShapeModifier = new ParallelShapeModifier(
				new AlphaModifier(1.0f, 1.0f, 0.0f), 
				new MoveYModifier(1.0f, tLoot.getY(), tLoot.getY() - 10));
		tLoot.addShapeModifier(pShapeModifier);
		
		//透明度混合方式, 设定为小于255透明度下使用
		tLoot.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// The text is kept on the loot so removeLoot can take it off layer_Loot_Text together with
		// the sprite.
		loot.settLoot(tLoot);
		
		layer_Loot_Text.addEntity(tLoot);
	}
	
	//具体的拾取实现
	private void pickupLoot(Sprite_Loot loot){
		// The pickup flag makes later touches and magnet passes no-ops for the same loot. Clearing
		// the update listener and setting "click" freezes its state.
		if(!loot.isPickup()){
			loot.setPickup(true);
			loot.setiListenerOnLootManagedUpdate(null);
			loot.setState("click");
			
			addLootText(loot,loot.getVoItemFlop());
			
			try {
				ST_ItemFlop stItemFlop = new ST_ItemFlop();
				// Exceptions from the toast are only printed; the pickup flag, state and text are
				// already applied by then.
				stItemFlop.ShowToast_Item(loot.getVoItemFlop(),Service_Transaction.getInstance().onSavedCB);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 拾取视线内掉落物品
	 * @param RANGE_MAGNET 磁铁的范围
	 */
	public void pickupLoot(int LineOfSight_X,int LineOfSight_Y,float RANGE_MAGNET){
		// Each loot that MathUtils.isInRange places within RANGE_MAGNET of the given point is
		// collected; loot already picked up is skipped inside pickupLoot.
		List<Sprite_Loot> allLoot = getAllLoot();
		for(int i=0 ; i<allLoot.size() ; i++){
			Sprite_Loot loot = allLoot.get(i);
			if(MathUtils.isInRange(LineOfSight_X, LineOfSight_Y, RANGE_MAGNET, loot)){
				pickupLoot(loot);
			}
		}
	}
	
	/**
	 * 获取所有的掉落物品	<p/>
	 * 为了防止遍历时同步问题，再此生成新的queue
	 */
	public List<Sprite_Loot> getAllLoot(){
		// The loot is copied into a fresh list, so callers can queue removals without iterating
		// the live layer.
		List<Sprite_Loot> returnList = new ArrayList<Sprite_Loot>();
		
		for(int i=0 ; i<layer_Loot.getEntityCount() ; i++){
			IEntity entity = layer_Loot.getEntity(i);
			if(entity instanceof Sprite_Loot){
				returnList.add((Sprite_Loot)entity);
			}
		}
		
		return returnList;
	}

	/**
	 * 移除所有的掉落
	 */
	public void removeAllLoot(){
		List<Sprite_Loot> allLoot = getAllLoot();
		
		Sprite_Loot cSprite_Loot;
		for(int i=0 ; i<allLoot.size() ; i++){
			cSprite_Loot = allLoot.get(i);
			removeLoot(cSprite_Loot);
		}
	}
	
	
	/**
	 * 移除指定掉落	<p/>
	 * 因为是更新线程中进行移除操作，可能存在线程同步问题
	 * @param loot 掉落生灵
	 */
	public void removeLoot(final Sprite_Loot loot){
		if(loot!=null){
			UI_Mutual UI_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
			// Touch is unregistered right away, so the loot cannot be tapped between this call and
			// the queued removal.
			UI_Mutual.mScene.unregisterTouchArea(loot);
			
			UI_Mutual.mEngine.runOnUpdateThread(new Runnable() {			
				public void run() {
					// Layer removal runs on the update thread, passing the sprite's texture buffer
					// and the text's vertex buffer.
					layer_Loot.removeEntity(loot,new BufferObject[]{loot.getTextureRegion().getTextureBuffer()});
					layer_Loot_Text.removeEntity(loot.gettLoot(), new BufferObject[]{loot.gettLoot().getVertexBuffer()});
				}
			});
		}
	}
}
