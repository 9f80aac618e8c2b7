/*
 * Manages the level labels drawn above towers on one scene layer, and uses that layer as the only
 * store of labels, so each lookup rescans it instead of keeping its own list. addLevelText builds,
 * places and adds a label, then reloads the vertex buffers of every label on the layer. Removals
 * are queued to the engine's update thread. A visibility flag read from settings at construction
 * is applied to new labels, and setVisible pushes it to all existing ones.
 */
package cn.solleno.goblinTD.ui.subassembly;

import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.entity.text.Text_Level;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Tower;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.opengl.buffer.BufferObject;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;

/**
 * 防御塔等级文字显示
 */
public class US_Tower_LevelText{
	
	private Vo_Archive archive = null;
	
	private ILayer layer_Tower = null;
	//等级是否显示
	private boolean pVisible = true;

	/**
	 * @param s
	 */
	public US_Tower_LevelText(Service_Transaction s) {
		
		archive = s.getArchive();
		
		layer_Tower = archive.mScene.getLayer(7);
		
		// Read once here; setVisible changes it later and applies it to labels already on the
		// layer.
		pVisible = s.service_Conf.getSettings(R.string.setting_key_TowerLevel,true);
	}
	
	/**
	 *给塔添加等级文字
	 */
	public void addLevelText(Font pFont,Sprite_Tower tower) {		
			//类型5和6不显示等级
			if(tower.getVo().type==5
					||tower.getVo().type==6)
				return;
			// Labels are centered horizontally on the tower and lifted above its top edge by their
			// own height minus an offset.
			Text_Level text_Level = new Text_Level(Text_Level.getTextParameter(pFont,tower), tower.getVo());
			//设置位置
			float pX = tower.getCenterX();
			float pY = tower.getY();
			// Type 2 towers use an offset of 17 instead of 7: for a label 20 high on a tower at y
			// 100, it lands at y 97 rather than 87.
			if(tower.getVo().type==2){
				text_Level.setPosition(pX-text_Level.getWidth()/2, pY-text_Level.getHeight()+17.0F);
			}else{
				text_Level.setPosition(pX-text_Level.getWidth()/2, pY-text_Level.getHeight()+7.0F);
			}
			//设置堆叠信息
			text_Level.setZIndex(tower.getVo().y);
			//设置是否显示
			text_Level.setVisible(pVisible);
			//文字添加到图层
			layer_Tower.addEntity(text_Level);
			//更新顶点缓冲
			reloadTowerLevelTextBuffer();	
	}
	
	
	/**
	 * 通过塔删除等级文字buff
	 * @param vo_Tower
	 */
	public void removeLevelText(final Vo_Tower vo_Tower) {
		List<Text_Level> texts = getAllLevelText();
		for(final Text_Level textLevel:texts){
			// Matching is by tower id, so every label carrying that id is flagged and queued, not
			// just the first.
			if(textLevel.getVo_Tower().id==vo_Tower.id){
				//表示将要被删除的单位
				textLevel.setRemove(true);
				//回到线程删除精灵和顶点
				archive.mEngine.runOnUpdateThread(new Runnable(){
					public void run(){
						// Runs later on the update thread, so the label is still on the layer when
						// this method returns; the remove flag set above marks it until then.
						layer_Tower.removeEntity(textLevel,new BufferObject[]{textLevel.getVertexBuffer()});
					}
				});
			}
		}		
	}
	
	/**
	 * 删除指定等级文字
	 * @param textLevel
	 */
	public void removeLevelText(final Text_Level textLevel) {
		//回到线程删除精灵和顶点
		archive.mEngine.runOnUpdateThread(new Runnable(){
			public void run(){
				// Unlike the id-based overload, this queues removal without setting the remove
				// flag first.
				layer_Tower.removeEntity(textLevel,new BufferObject[]{textLevel.getVertexBuffer()});
			}
		});
		
	}
	
	/**
	 * 获得所有等级文字
	 * @return
	 */
	public List<Text_Level> getAllLevelText(){
		List<Text_Level> texts = new ArrayList<Text_Level>();
		for(int i=0;i<layer_Tower.getEntityCount();i++){
			Entity entity = (Entity)layer_Tower.getEntity(i);
			// Only entities whose type string is Text_Level are cast and kept; anything else on
			// the layer is skipped.
			if(entity.getEntityType()=="Text_Level"){
				texts.add((Text_Level)entity);
			}
		}
		return texts;
	}
	
	/**
	 * 获得指定等级文字
	 * @param vo_Tower
	 */
	public Text_Level getLevelText(Vo_Tower vo_Tower){
		List<Text_Level> texts = getAllLevelText();
		for(Text_Level textLevel:texts){
			if(textLevel.getVo_Tower().id==vo_Tower.id){
				return textLevel;
			}
		}
		// Reached when no label on the layer carries this tower's id.
		return null;
	}
	
	/**
	 * 重新载入等级文字的顶点buffer
	 */
	public void reloadTowerLevelTextBuffer(){
		List<Text_Level> towers = getAllLevelText();
		for(Text_Level textLevel:towers){
			if(null!=textLevel){
				//更新等级文字顶点缓冲
				BufferObjectManager.getActiveInstance().
						reloadBufferObject(textLevel.getVertexBuffer());	
			}
		}
	}
	
	/**
	 * 获得显示状态
	 * @return
	 */
	public boolean isVisible(){
		return pVisible;
	}
	
	/**
	 * 设置显示状态
	 * @param pVisible
	 */
	public void setVisible(boolean pVisible){
		// Stored first so labels added later by addLevelText start in the same state.
		this.pVisible = pVisible;
		List<Text_Level> texts = getAllLevelText();
		for(Text_Level textLevel:texts){
			textLevel.setVisible(pVisible);
		}
	}
}
