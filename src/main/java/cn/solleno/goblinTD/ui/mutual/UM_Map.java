/*
 * Creates and removes the map sprite and the castle sprite on fixed layers of the archive's scene:
 * layer 0 for the map and layer 4 for the castle. The remove methods do nothing until initMap or
 * initCastle has set the matching public field. Removal scans the whole layer for sprites of the
 * right type rather than using only the stored field. It schedules each removal on the engine's
 * update thread and passes the sprite's texture buffer along.
 */
package cn.solleno.goblinTD.ui.mutual;

import cn.solleno.goblinTD.entity.scene.Sprite_Castle;
import cn.solleno.goblinTD.entity.scene.Sprite_Map;
import cn.solleno.goblinTD.event.ui.IListener_OnCastleClick;
import cn.solleno.goblinTD.vo.Vo_Archive;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.opengl.buffer.BufferObject;

/**
 * <p>Title:地图管理 </p>
 */
public class UM_Map {
	
	public Sprite_Map map = null;
	
	public Sprite_Castle castle = null;
	
	private ILayer layer_Castle = null,layer_Map = null;
	
	private Vo_Archive archive = null;
	
	
	
	public UM_Map(Vo_Archive archive) throws MalformedURLException{
		this.archive = archive;
		this.layer_Map = this.archive.mScene.getLayer(0);
		// getLayer(4) requires the scene to have at least five layers when this constructor runs.
		this.layer_Castle = this.archive.mScene.getLayer(4);
	}
	
	public void initMap(){
		this.map = new Sprite_Map(Sprite_Map.getSpriteParameter());

		//添加地图至图层
		this.layer_Map.addEntity(map);
	}
	
	public void initCastle(IListener_OnCastleClick iListenerOnCastleClick){
		this.castle = new Sprite_Castle(Sprite_Castle.getSpriteParameter(),iListenerOnCastleClick);
		castle.setZIndex(1);

		// Registered as a touch area so its click listener can fire; removeCastle unregisters it
		// again.
		this.archive.mScene.registerTouchArea(castle);
		
		this.layer_Castle.addEntity(this.castle);
	}
	
	
	public void removeMap(){
		if(this.map != null){
			for(final Sprite_Map map:getAllMap()){
				// Entity removal is deferred to the update thread so the layer is not changed
				// mid-frame; one task is queued per map sprite found.
				this.archive.mEngine.runOnUpdateThread(new Runnable(){
					public void run() {
						layer_Map.removeEntity(map,new BufferObject[]{map.getTextureRegion().getTextureBuffer()});
					}
				});
			}
		}
	}
	
	/**
	 * Collects every Sprite_Map on the map layer, skipping null slots and other entity types; an
	 * empty layer gives an empty list.
	 */
	public List<Sprite_Map> getAllMap(){
		List<Sprite_Map> lis = new ArrayList<Sprite_Map>();
		for(int i=0,n=layer_Map.getEntityCount();i<n;i++){
			IEntity iEntity = layer_Map.getEntity(i);
			if(iEntity != null){
				if(iEntity instanceof Sprite_Map){
					lis.add((Sprite_Map)iEntity);
				}
			}
		}
		
		return lis;
	}
	
	public void removeCastle(){
		if(this.castle!=null){
			for(final Sprite_Castle castle:getAllCastle()){
				// Touch registration is dropped at once, while the entity itself leaves the layer
				// later on the update thread.
				this.archive.mScene.unregisterTouchArea(castle);
				this.archive.mEngine.runOnUpdateThread(new Runnable(){
					public void run() {
						layer_Castle.removeEntity(castle,new BufferObject[]{castle.getTextureRegion().getTextureBuffer()});
					}
				});
			}
		}
	}
	
	public List<Sprite_Castle> getAllCastle(){
		List<Sprite_Castle> lis = new ArrayList<Sprite_Castle>();
		for(int i=0,n=layer_Castle.getEntityCount();i<n;i++){
			IEntity iEntity = layer_Castle.getEntity(i);
			if(iEntity != null){
				if(iEntity instanceof Sprite_Castle){
					lis.add((Sprite_Castle)iEntity);
				}
			}
		}
		
		return lis;
	}

}
