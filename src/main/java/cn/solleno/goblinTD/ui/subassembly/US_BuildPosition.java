/*
 * Shows tower icons on a scene layer so the player can choose where to build a new tower or place
 * an existing one, then reports the chosen positions to a confirm listener. Each addTowerIcon
 * overload creates an icon and positions it. The int overload uses the camera centre or the last
 * selected point, and the Vo_Tower overload uses that tower's own coordinates. Both register the
 * icon's attack range as a touch area and add the icon to layer 13. confirmBuild snapshots the
 * icons, schedules their removal, and then calls the listener once per icon. The vo_Tower field
 * records which kind of session is open: the Vo_Tower overload sets it, and the int overload and
 * confirmBuild clear it.
 */
package cn.solleno.goblinTD.ui.subassembly;

import android.view.View;

import cn.solleno.goblinTD.entity.scene.Sprite_Tower_Icon;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower_Icon_Body;
import cn.solleno.goblinTD.event.ui.IListener_OnBuildPositionConfirm;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerIconManagedUpdate;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual;
import cn.solleno.goblinTD.ui.mutual.UI_Mutual_Base;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.plugins.Vo_T_Plugins;
import cn.elromex.amf.td.vo.ZB;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class US_BuildPosition {
	/**
	 * Non-null means the icons on the layer belong to an existing tower, and confirmBuild then
	 * chooses the onConfirm(Vo_Tower, ZB) overload.
	 */
	private Vo_Tower vo_Tower=null;
	/**
	 * Scene layer 13, fetched once in the constructor; every icon is added to it, and
	 * getAllTowerIcons reads it back.
	 */
	public ILayer layer_TowrIcon=null;
	/**存放 接口对象 : 建造塔选择图标 使用*/
	private IListener_OnTowerIconManagedUpdate iTowerIconManagedUpdate=null;
	private IListener_OnBuildPositionConfirm iBuildPositionConfirm=null;
	/**当前选择的坐标点*/
	private ZB selectedZB=null;
	
	/**
	 * @param iTowerIconManagedUpdate
	 * @param iBuildPositionConfirm
	 */
	public US_BuildPosition(IListener_OnTowerIconManagedUpdate iTowerIconManagedUpdate,IListener_OnBuildPositionConfirm iBuildPositionConfirm){
		// The UI_Mutual singleton and its scene must already exist when this object is
		// constructed.
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		this.layer_TowrIcon = um.mScene.getLayer(13); 
		this.iTowerIconManagedUpdate = iTowerIconManagedUpdate;
		this.iBuildPositionConfirm = iBuildPositionConfirm;
	}
	/**
	 * 添加塔建造图标
	 * @param towerType
	 */
	public void addTowerIcon(final int towerType){
		float x=0f,y=0f;	
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		// Cleared so that a later confirmBuild treats these icons as a new build of towerType.
		vo_Tower = null;
		//显示 建造位置菜单-取消按钮
		um.um_UserInterface.asynchronousDialogListener.button_menu_build_position_cancel.setVisibility(View.VISIBLE);
		um.um_UserInterface.asynchronousDialogListener.button_menu_build_position_back.setVisibility(View.VISIBLE);
		// Built at (-1000,-1000) and moved below, because the body's size is needed to centre it
		// on the camera.
		Sprite_Tower_Icon tower = new Sprite_Tower_Icon(-1000,-1000, towerType,null,iTowerIconManagedUpdate);	
		// The offset makes the icon's centre match the camera centre: a centre of (400,240) and a
		// 64x64 body give (368,208).
		x = um.mCamera.getCenterX() - tower.getBody().getWidth()/2;
		y = um.mCamera.getCenterY() - tower.getBody().getHeight()/2;
		/**修整X Y的位置*/
		if(selectedZB==null){
			tower.setPosition(x,y, true);
		}else{
			tower.setPosition(selectedZB.x,selectedZB.y, true);
		}
		
		// The attack-range sprite, not the body, is the touch area; removeTowerIcon unregisters
		// the same object.
		um.mScene.registerTouchArea(tower.getAttackRange());
		layer_TowrIcon.addEntity(tower);
	}
	/**
	 * Opens a session for an existing tower: the cancel and back buttons are hidden, and the icon
	 * takes the tower's type and position.
	 */
	public void addTowerIcon(Vo_Tower vo_Tower){
		float x=0f,y=0f;	
		
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		this.vo_Tower = vo_Tower;
		um.um_UserInterface.asynchronousDialogListener.button_menu_build_position_cancel.setVisibility(View.GONE);
		um.um_UserInterface.asynchronousDialogListener.button_menu_build_position_back.setVisibility(View.GONE);
		Sprite_Tower_Icon tower = new Sprite_Tower_Icon(-1000,-1000,vo_Tower.type, vo_Tower, iTowerIconManagedUpdate);	
		x = vo_Tower.x;
		y = vo_Tower.y;
		tower.setPosition(x,y, true);
		um.mScene.registerTouchArea(tower.getAttackRange());
		// The gem appearance is applied before the icon joins the layer.
		updateInlayGemState(vo_Tower, tower);
		layer_TowrIcon.addEntity(tower);
	}
	
	/**
	 * 点击 确认建造 按钮事件处理
	 */
	public void confirmBuild(){
		// The icons are read before removeTowerIcon schedules their removal on the update thread,
		// so the list is whole.
		List<Sprite_Tower_Icon> allTowerIcons = getAllTowerIcons();
		removeTowerIcon();
		for (int i = 0; i < allTowerIcons.size(); i++) {
			Sprite_Tower_Icon towerIcon = allTowerIcons.get(i);
			// With an existing tower, every icon is reported, even one whose collideZB is null;
			// for a new build, only icons with a collideZB are reported.
			if (vo_Tower != null) {
				iBuildPositionConfirm.onConfirm(vo_Tower, towerIcon.collideZB);
			} else if (towerIcon != null && towerIcon.collideZB != null) {
				iBuildPositionConfirm.onConfirm(towerIcon.collideZB,towerIcon.towerType);
			}
		}
		// Reset so that the next confirmation counts as a new build unless the Vo_Tower overload
		// is called again.
		vo_Tower=null;
	}
	/**
	 * 移除所有的塔图标
	 */
	public void removeTowerIcon(){
		UI_Mutual um = (UI_Mutual) UI_Mutual_Base.getInstance();
		List<Sprite_Tower_Icon> removeList = getAllTowerIcons();
		for(int i =0;i<removeList.size();i++){
			final Sprite_Tower_Icon towerIcon =  removeList.get(i);
			if (towerIcon != null) {
				// The icon is flagged and detached from the update listener straight away, so it
				// stops reporting before its deferred removal runs.
				towerIcon.setRemove(true);
				towerIcon.setITowerIconManagedUpdate(null);
				um.mScene.unregisterTouchArea(towerIcon.getAttackRange());	
				// Removal, including the body and attack-range texture buffers, runs on the engine
				// update thread rather than the calling thread.
				um.mEngine.runOnUpdateThread(new Runnable() {	@Override public void run() {
						layer_TowrIcon.removeEntity(towerIcon,new BufferObject[]{ towerIcon.getBody().getTextureRegion().getTextureBuffer(),towerIcon.getAttackRange().getTextureRegion().getTextureBuffer()});
										}
								});
				
			}
		}
		
	}
	
	

	/**
	 * 获取所有Sprite_Tower_Icon Layer里面的对象放到临时容器中进行循环处理
	 * 
	 * @return
	 */
	public List<Sprite_Tower_Icon> getAllTowerIcons() {
		List<Sprite_Tower_Icon> temp = new ArrayList<Sprite_Tower_Icon>();
		try {
			// The count is re-read on every pass; if the layer shrinks meanwhile, the
			// IndexOutOfBoundsException is caught below.
			for (int i = 0; i < layer_TowrIcon.getEntityCount(); i++) {
				final Entity entity = (Entity) layer_TowrIcon.getEntity(i);
				if (entity != null && entity instanceof Sprite_Tower_Icon) {
					final Sprite_Tower_Icon towerIcon = (Sprite_Tower_Icon) entity;
					temp.add(towerIcon);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
			// On that exception the whole list is emptied rather than returned partial, so
			// confirmBuild would report nothing.
			temp.clear();
		}
		return temp;
	}
	/**
	 * 设置塔图标的宝石镶嵌状态 updateInlayGemState
	 */
	public void updateInlayGemState(Vo_Tower towerVo,Sprite_Tower_Icon towerIcon) {
		if(towerVo==null || towerIcon==null)
			return;
		
		// Only towers of type 2 are styled. The loop stops at the first plugin of type 501–504; a
		// 500 sets "_no" and continues. For example, plugins [500, 502] set "_no", then "_wind",
		// then stop.
		for (int i = 0; i < towerVo.build.plaugins.size(); i++) {
			final Vo_T_Plugins plugins = towerVo.build.plaugins.get(i);
			if (towerVo.type == 2)
				if (setInlayGemState(towerVo,plugins,towerIcon)/*设置宝石镶嵌状态*/
						&& plugins.mType != 500)
					break;

		}
	}

	/**
	 * Tower 外观,设置宝石镶嵌状态
	 * 
	 * @param towerVo
	 * @param vo_T_Plugins
	 * @param towerIcon
	 * @return
	 */
	private boolean setInlayGemState(Vo_Tower towerVo,
			final Vo_T_Plugins vo_T_Plugins,Sprite_Tower_Icon towerIcon) {
		// Returns true only for types 500–504; any other type leaves the body unchanged and
		// returns false.
		boolean isFind = false;
		
		// Assumes the body is a Sprite_Tower_Icon_Body; a null body makes the method return false.
		final Sprite_Tower_Icon_Body towerIcon_body = (Sprite_Tower_Icon_Body) towerIcon.getBody();
		if (towerIcon_body != null) {
			switch (vo_T_Plugins.mType) {
			case 500:
				towerIcon_body.setTowerState(null,null,null, "_no");
				isFind = true;
				break;
			case 501:// 火
				towerIcon_body.setTowerState(null,null,null, "_fire");
				isFind = true;
				break;
			case 502:// 风
				towerIcon_body.setTowerState(null,null,null, "_wind");
				isFind = true;
				break;
			case 503:// 雷
				towerIcon_body.setTowerState(null,null,null, "_power");
				isFind = true;
				break;
			case 504:// 毒
				towerIcon_body.setTowerState(null,null,null, "_poison");
				isFind = true;
				break;

			}

		}
		return isFind;
	}
	/**
	 * The next int-overload addTowerIcon uses this point instead of the camera centre.
	 */
	public void setSelectedZB(ZB zb){
		selectedZB = zb;
	}
	public ZB getSelectedZB(){
		return this.selectedZB;
	}
}
