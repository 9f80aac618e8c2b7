/*
 * Shows and removes the Sprite_Instructions menu above a tower on scene layer 12 of the shared
 * UI_Mutual instance. showInstructions records the tower and adds a sprite positioned over it.
 * removeInstructions clears that state at once and queues every instructions sprite found on the
 * layer for removal on the engine update thread. isShow and getTower report the recorded state.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.entity.scene.Sprite_Instructions;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.opengl.buffer.BufferObject;

/**
 * 建设敌人菜单
 *
 */
public class US_Instructions {
	private ILayer layer = null;
	private boolean show = false;
	private Sprite_Tower tower = null;
	
	public US_Instructions() {
		UI_Mutual UI_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		this.layer = UI_Mutual.mScene.getLayer(12);
	}

	/**
	 * 建设敌人菜单显示
	 */
	public void showInstructions(Sprite_Tower tower){

		this.show = true;		
		this.tower = tower;

		// The sprite is created off-screen at (-1000, -1000) only so its width and height can be
		// read before it is placed.
		Sprite_Instructions instructions = new Sprite_Instructions(Sprite_Instructions.getSpriteParameter(-1000.0f, -1000.0f));		
		float posX = tower.getCenterX();
		float posY = tower.getY();
		
		// This centres the sprite horizontally on the tower and sets its bottom edge at the
		// tower's top. For example, a tower with centre x 200 and y 300 and an 100x80 sprite gives
		// (150, 220).
		posX -= instructions.getWidth() / 2;
		posY -= instructions.getHeight();
		// A built tower of type 5 gets its menu moved 73 pixels lower, so the example becomes
		// (150, 293).
		if(tower.getVo().build.level!=0&&tower.getVo().type==5){
			instructions.setPosition(posX,posY+73);
		}else{
			instructions.setPosition(posX,posY);
		}
		this.layer.addEntity(instructions);
	}
	
	/**
	 * 获得所有建设菜单
	 * @return 建设菜单
	 */
	public List<Sprite_Instructions> getAllInstrutions(){
		List<Sprite_Instructions> returnList = new ArrayList<Sprite_Instructions>();
		
		for(int i=0 ; i<layer.getEntityCount() ; i++){
			Entity cEntity = (Entity)layer.getEntity(i);
			
			// Entities are picked by their entity type string rather than their class.
			if(cEntity != null && cEntity.getEntityType()=="Sprite_Instructions"){
				returnList.add((Sprite_Instructions)cEntity);
			}
		}
		
		return returnList;
	}
	
	/**
	 * 移除敌人菜单	<p/>
	 * 因为是更新线程中进行移除操作，可能存在线程同步问题
	 */
	public void removeInstructions(){
		UI_Mutual UI_Mutual = (UI_Mutual)UI_Mutual_Base.getInstance();
		// show and tower are cleared immediately, while the sprites leave the layer only when the
		// queued runnables run.
		this.show = false;
		this.tower = null;

		List<Sprite_Instructions> allInstrutions = getAllInstrutions();
		for(int i=0 ; i<allInstrutions.size() ; i++){
			final Sprite_Instructions instructions2 = allInstrutions.get(i);
			
			UI_Mutual.mEngine.runOnUpdateThread(new Runnable() {			
				public void run() {
					// Each removal also passes the sprite's texture buffer to removeEntity.
					layer.removeEntity(instructions2,new BufferObject[]{instructions2.getTextureRegion().getTextureBuffer()});
				}
			});
		}
	}
	
	public boolean isShow(){
		return this.show;
	}
	
	public Sprite_Tower getTower(){
		return this.tower;
	}
}
