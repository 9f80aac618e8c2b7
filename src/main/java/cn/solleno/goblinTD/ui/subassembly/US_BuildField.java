/*
 * Keeps the tower-base sprites on scene layer 1. initBuildField creates one sprite per map tower
 * post, and every other method re-reads the sprites from that layer through getAllBuildFields
 * instead of keeping its own list. Visibility goes through setVisible, which canView can force on.
 * A touch on a base is passed to the build screen's scroll detector; on touch type 1 it selects
 * that base, records it in us_BuildPosition and opens us_BuildMenu, with a tower cap checked first
 * in mode 2. Bases are matched by their mZB.id.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_BuildField;
import cn.solleno.goblinTD.event.ui.IListener_OnBuildFieldClick;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Map;
import cn.solleno.goblinTD.vo.Vo_Stage;
import cn.elromex.amf.td.vo.ZB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class US_BuildField {
	private ILayer layer_buildField = null;
	private Service_Transaction service_Transaction = null;
	private Vo_Archive archive = null;
	
	// 显示状态
	private boolean canView = true;
	
	public US_BuildField(Service_Transaction service_Transaction) {
		super();
		this.service_Transaction = service_Transaction;
		this.archive = service_Transaction.getArchive();
		
		// The bases live on layer 1; getAllBuildFields filters that layer's entities by type, so
		// other entity kinds there are ignored.
		layer_buildField = archive.mScene.getLayer(1);
		canView = service_Transaction.service_Conf.getSettings(R.string.setting_key_BuildField, true);
	}

	public void initBuildField(){
		// 读取塔基
		Vo_Stage vo_Stage = service_Transaction.service_Stage.getVo();
		Vo_Map map = vo_Stage.map;
		HashMap<Integer, ZB> towerPost = map.towerPost;
		
		// Expects post keys 1 through size with no gaps; a missing key yields null, which is
		// passed on to addBuildField. Example: posts keyed 1, 2, 3 give three sprites.
		for (int i = 1; i < towerPost.size() + 1; i ++){
			// 添加塔基
			ZB mZB = towerPost.get(i);
			addBuildField(mZB);
		}
	}
	/**
	 * 添加塔基
	 * @param mZB
	 */
	private void addBuildField(ZB mZB) {
		Sprite_BuildField spriteBuildField = new Sprite_BuildField(Sprite_BuildField.getSpriteParameter(mZB), mZB, archive.mScene, archive.mResources, service_Transaction, onBuildFieldClick);
		// Asks for hidden, so the base is shown only when canView is true; it is registered for
		// touch at once even while hidden.
		setVisible(spriteBuildField, false);
		archive.mScene.registerTouchArea(spriteBuildField);
		layer_buildField.addEntity(spriteBuildField);
	}

	/*
	 * 判断当前模式是否为挑战模式
	 */
	private boolean isChallenge() {
		return service_Transaction.getCurrMode() == 2;
	}
	
	/**
	 * 恢复所有的塔基
	 */
	public void restoreBuildField(){
		List<Sprite_BuildField> buildFields = getAllBuildFields();
		
		for (int i = 0; i < buildFields.size(); i ++){
			Sprite_BuildField buildField = buildFields.get(i);
			
			buildField.updateState(null, "no");
		}
	}
	/**
	 * 恢复所有的塔基,除了指定的
	 * @param poseid
	 */
	public void restoreBuildField(int poseid){
		List<Sprite_BuildField> buildFields = getAllBuildFields();
		
		for (int i = 0; i < buildFields.size(); i ++){
			Sprite_BuildField buildField = buildFields.get(i);
			
			// Every base except the one whose id equals poseid is deselected; that one keeps its
			// current state.
			if (buildField.mZB.id != poseid){
				buildField.updateState(null, "no");
			}
		}
	}
	
	/**
	 * 更新指定塔基的拥有塔等级|镶嵌宝石状态
	 * @param id
	 * @param inlayGemState
	 */
	public void updateBuildFieldInlayGemState(int id, String inlayGemState){
		List<Sprite_BuildField> buildFields = getAllBuildFields();
		
		for (int i = 0; i < buildFields.size(); i ++){
			Sprite_BuildField buildField = buildFields.get(i);
			
			// There is no break here, unlike setStateSelected, so every base with this id gets the
			// new state.
			if (buildField.mZB.id == id){
				buildField.updateState(inlayGemState, null);
			}
		}
	}
	/**
	 * 设置塔基被选中状态
	 * @param id         塔基id
	 * @param isSelected boolean
	 */
	public void setStateSelected(int id, boolean isSelected){
		List<Sprite_BuildField> buildFields = getAllBuildFields();
		
		for (int i = 0; i < buildFields.size(); i ++){
			Sprite_BuildField buildField = buildFields.get(i);
			
			if (buildField.mZB.id == id){
				if (isSelected){
					buildField.updateState(null, "yes");
				} else {
					buildField.updateState(null, "no");
				}
				
				break;
			}
		}
	}
	/**
	 * 获取所有的塔基
	 * @return
	 */
	public List<Sprite_BuildField> getAllBuildFields(){
		// A new list is built on each call from the layer's current entities, so later additions
		// and removals are reflected, and editing the returned list does not change the layer.
		List<Sprite_BuildField> buildFields = new ArrayList<Sprite_BuildField>();
		
		for (int i = 0; i < layer_buildField.getEntityCount(); i ++){
			Entity entity = (Entity) layer_buildField.getEntity(i);
			if (entity instanceof Sprite_BuildField){
				buildFields.add((Sprite_BuildField) entity);
			}
		}
		
		return buildFields;
	}
	
	/**
	 * 将所有Sprite_BuildField从scene中删除
	 */
	public void removeAllBuildFields(){
		List<Sprite_BuildField> buildFields = getAllBuildFields();
		
		for(Sprite_BuildField spriteBuildField : buildFields){
			if (spriteBuildField != null){
				// Each base leaves the layer together with its texture buffer; touch registration
				// is not changed here, and unregisterAllTouchArea handles that separately.
				layer_buildField.removeEntity(spriteBuildField, new BufferObject[]{spriteBuildField.getTextureRegion().getTextureBuffer()});
			}
		}
	}
	/**
	 * 将所有Sprite_BuildField注册到scene中去
	 */
	public void registerAllTouchArea(){
		List<Sprite_BuildField> buildFields = getAllBuildFields();
		
		for(Sprite_BuildField spriteBuildField : buildFields){
			if (spriteBuildField != null){
				archive.mScene.registerTouchArea(spriteBuildField);
			}
		}
	}
	/**
	 * 将所有Sprite_BuildField注销从scene中注销
	 */
	public void unregisterAllTouchArea(){
		List<Sprite_BuildField> buildFields = getAllBuildFields();
		
		for(Sprite_BuildField spriteBuildField : buildFields){
			if (spriteBuildField != null){
				archive.mScene.unregisterTouchArea(spriteBuildField);
			}
		}
	}

	/**
	 * 设置所有塔基的可见状态
	 */
	public void setAllVisible(boolean pVisible){
		List<Sprite_BuildField> buildFields = getAllBuildFields();
		
		for(Sprite_BuildField spriteBuildField : buildFields){
			setVisible(spriteBuildField, pVisible);
		}
	}
	
	/**
	 * sprite可否被看到
	 * @param sprite
	 * @param pVisible
	 */
	public void setVisible(AnimatedSprite sprite, boolean pVisible){
		// Example: with canView true, setVisible(sprite, false) still shows the sprite; with
		// canView false it hides it.
		if (canView){
			sprite.setVisible(true);
		} else {
			sprite.setVisible(pVisible);
		}
	}

	/**
	 * 设置指定塔基能否被点击(塔基上有塔时不能)
	 * @param id       塔基id
	 * @param canTouch boolean
	 */
	public void setCanTouch(int id, boolean canTouch){
		for(Sprite_BuildField spriteBuildField : getAllBuildFields()){
			if (spriteBuildField.mZB.id == id){
				// Always unregisters first, so false leaves the base untouchable, and true
				// registers it again after the removal.
				archive.mScene.unregisterTouchArea(spriteBuildField);
				if (canTouch){
					archive.mScene.registerTouchArea(spriteBuildField);
				}
			}
		}
	}

	public boolean isCanView() {
		return canView;
	}

	public void setCanView(boolean canView) {
		this.canView = canView;
		
		// Reapplies visibility at once: every base is hidden, unless the new canView is true, in
		// which case all are shown.
		setAllVisible(false);
	}

	/**
	 * 点击事件
	 */
	private IListener_OnBuildFieldClick onBuildFieldClick = new IListener_OnBuildFieldClick(){
		@Override
		public void onAreaTouched(TouchEvent pSceneTouchEvent,
				float pTouchAreaLocalX, float pTouchAreaLocalY, Sprite_BuildField buildField) {
			try {
				// Every touch event, whatever its type, reaches the scroll detector before any
				// other check, so a drag that starts on a base still scrolls.
				UI_Mutual um_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
				// build界面，只有点击后才显示当前可build塔，与选中的塔基
				
				// 监听屏幕拖住事件
				((UI_Mutual)um_Mutual).um_Build.mScrollDetector.onTouchEvent(pSceneTouchEvent);
				
				if (onBuildFieldClick != null && pSceneTouchEvent.getTouchType() == 1){
					if (isChallenge()){
						// 如果是挑战模式，塔基数有限制
						int towerMax = (int) service_Transaction.service_Conf.getParams(
								service_Transaction.getContext(), 
								"CHA", 
								"1",
								"0",
								"P1");
						// The cap is the CHA/P1 config value cast to int. Example: with cap 5 and
						// 5 towers built, it returns without selecting the base or opening the
						// menu.
						if (((UI_Mutual)um_Mutual).um_Build.us_Tower.getAllTower().size() >= towerMax){
							return;// 超过限制
						}
					}
					
					// 修改状态为“已选择”
					setStateSelected(buildField.mZB.id, true);
					
					((UI_Mutual)um_Mutual).um_Build.us_BuildPosition.setSelectedZB(buildField.mZB);
					((UI_Mutual)um_Mutual).um_Build.us_BuildMenu.show();
				}
			} catch (Exception e){
				// Any exception is printed and swallowed, so it does not leave this touch
				// callback.
				e.printStackTrace();
			}
		}
		
	};
	
	
	
}
