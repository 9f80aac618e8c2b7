/*
 * Controls tower building and tower interaction on the game scene. The constructor takes the
 * handler and archive from the transaction service, then calls getInstance, which builds the scene
 * helpers and passes them the listener objects held in this class's fields. Dragging a tower icon
 * runs iTowerIconManagedUpdate, which picks a free post and turns the OK button on or off.
 * Confirming opens a build dialog whose click listener creates the tower and registers
 * iListenerOnTowerClick on it. Touching a tower leads to refreshTowerClick, which shows the
 * tower's range, instructions and menu; each menu entry opens its own dialog.
 */
package cn.solleno.goblinTD.ui.mutual;

import android.os.Handler;
import android.view.VelocityTracker;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Enemy;
import cn.solleno.goblinTD.entity.scene.Sprite_Gunsight;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower;
import cn.solleno.goblinTD.entity.scene.Sprite_Tower_Icon;
import cn.solleno.goblinTD.event.ui.IListener_OnBuildConfirmClick;
import cn.solleno.goblinTD.event.ui.IListener_OnBuildPositionConfirm;
import cn.solleno.goblinTD.event.ui.IListener_OnInlayGemEvent;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerClick;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerIconManagedUpdate;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerMenuClick;
import cn.solleno.goblinTD.event.ui.IListener_OnTowerMenuEvent;
import cn.solleno.goblinTD.event.ui.IListener_OnUpgradeConfirmClick;
import cn.solleno.goblinTD.serivce.trans.ST_Tower_Enemy;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.subassembly.US_AttackRange;
import cn.solleno.goblinTD.ui.subassembly.US_BuildDialog;
import cn.solleno.goblinTD.ui.subassembly.US_BuildField;
import cn.solleno.goblinTD.ui.subassembly.US_BuildMenu;
import cn.solleno.goblinTD.ui.subassembly.US_BuildPosition;
import cn.solleno.goblinTD.ui.subassembly.US_InlayGemDialog;
import cn.solleno.goblinTD.ui.subassembly.US_Instructions;
import cn.solleno.goblinTD.ui.subassembly.US_ModificationDialog;
import cn.solleno.goblinTD.ui.subassembly.US_MoveTowerDialog;
import cn.solleno.goblinTD.ui.subassembly.US_SellTowerDialog;
import cn.solleno.goblinTD.ui.subassembly.US_SellTowerDialogWith411;
import cn.solleno.goblinTD.ui.subassembly.US_Toast;
import cn.solleno.goblinTD.ui.subassembly.US_Tower;
import cn.solleno.goblinTD.ui.subassembly.US_TowerInfoDialog;
import cn.solleno.goblinTD.ui.subassembly.US_TowerMenu;
import cn.solleno.goblinTD.ui.subassembly.US_Tower_LevelText;
import cn.solleno.goblinTD.ui.subassembly.US_Tower_Process;
import cn.solleno.goblinTD.ui.subassembly.US_UpgradeDialog;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.solleno.goblinTD.vo.Vo_Item;
import cn.solleno.goblinTD.vo.Vo_Tower;
import cn.solleno.goblinTD.vo.Vo_Worker;
import cn.elromex.amf.td.vo.ZB;

import java.net.MalformedURLException;
import java.util.HashMap;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.ui.dialog.AsynchronousDialog;
import org.anddev.andengine.ui.dialog.AsynchronousDialogListener;
import org.anddev.andengine.util.MathUtils;

/**
 * 
 * 功能 协助完成 建造相关的控制
 */
public class UM_Build {

	private VelocityTracker mVelocityTracker;

	/**
	 * Taken from the GameActivity; Android button changes are posted to it rather than made
	 * directly in engine callbacks.
	 */
	protected Handler mHandler = null;
	
	/**
	 * Tower touches that are not meant for the gunsight are passed to this detector, so the map
	 * can still scroll while a finger starts on a tower.
	 */
	public SurfaceScrollDetector mScrollDetector = null;
	
	protected Service_Transaction service_Transaction = null;
	/**
	 * Supplies the scene whose touch handling is switched off while dialogs are open, and the
	 * sounds played during attack animations.
	 */
	protected Vo_Archive archive = null;
	
	public US_BuildField us_BuildField = null;
	public US_Tower us_Tower = null;
	public US_Tower_LevelText us_Tower_LevelText = null;
	public US_Tower_Process us_Tower_Process = null;
	public US_AttackRange us_AttackRange = null;

	public US_TowerMenu us_TowerMenu = null;
	public US_BuildMenu us_BuildMenu = null;
	public US_BuildPosition us_BuildPosition = null;
	public US_Instructions us_Instructions = null;
	
	/**
	 * Used for plain builds; the upgrade and inlay listeners create their own ST_Tower_Enemy
	 * instances instead.
	 */
	public ST_Tower_Enemy st_Tower_Enemy = null;
	
	/**
	 * 
	 * 功能 类初始化
	 */
	public UM_Build(SurfaceScrollDetector mScrollDetector,Service_Transaction service_Transaction) throws MalformedURLException{
		this.service_Transaction = service_Transaction;
		this.archive = service_Transaction.getArchive();
		
		this.mScrollDetector = mScrollDetector;
		// The service's context must be a GameActivity, or this cast throws.
		this.mHandler = ((GameActivity)service_Transaction.getContext()).mHandler;
		// The shared UI_Mutual_Base instance must already exist and be a UI_Mutual. This is a
		// virtual call, so a subclass override runs here, before the subclass constructor body.
		getInstance((UI_Mutual) UI_Mutual_Base.getInstance());
	}
	
	/**
	 * 
	 * 功能 实例化对象
	 * 
	 * @throws MalformedURLException 
	 */
	protected void getInstance(UI_Mutual ui_Mutual) throws MalformedURLException{
		
		// The listener fields passed below are assigned by field initializers, which run before
		// the constructor body, so they are non-null here even when an override calls this method.
		this.st_Tower_Enemy = new ST_Tower_Enemy();
		this.us_BuildField = new US_BuildField(this.service_Transaction);
		this.us_AttackRange = new US_AttackRange(this.service_Transaction);
		
		this.us_Tower = new US_Tower(ui_Mutual,this.service_Transaction, this.mTowerAnimationListener);
		this.us_Tower_LevelText = new US_Tower_LevelText(this.service_Transaction);
		this.us_Tower_Process = new US_Tower_Process(this.service_Transaction);
		
		// The menu gets the dismiss handler and one click listener per menu entry;
		// UM_Build_Challenge replaces this menu after calling this method.
		this.us_TowerMenu = new US_TowerMenu(this.service_Transaction, this.towerMenuEvent,
				this.upgradeListener,this.sellListener,this.sell411Listener,
				this.infoListener,this.inlayListener,this.modificationListener,this.moveListener);
		// The build position helper reports icon movement to iTowerIconManagedUpdate and the
		// user's confirmation to iBuildPositionConfirm.
		this.us_BuildPosition = new US_BuildPosition(this.iTowerIconManagedUpdate,this.iBuildPositionConfirm);
		
		this.us_Instructions = new US_Instructions();
		this.us_BuildMenu = new US_BuildMenu(this.service_Transaction);
	}
	
	/**
	 * 塔图标检测更新区域时触发
	 */
	protected IListener_OnTowerIconManagedUpdate iTowerIconManagedUpdate = new IListener_OnTowerIconManagedUpdate(){

		// The post the icon was last snapped to. The snap happens only when the chosen post
		// changes, not on every frame.
		ZB oldCollideZB = null;
		
		// Called on each update of a dragged tower icon. It picks the best free post, highlights
		// it, and toggles the OK button to match.
		public void onManagedUpdate(Sprite_Tower_Icon towerIcon) {
			
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			
			try {
				HashMap<Integer, ZB> towerPost = UM_Build.this.service_Transaction.service_Stage.getVo().map.towerPost;
				
				float pX1 = towerIcon.virtualX;
				float pY1 = towerIcon.virtualY;
				// Half the icon's height is the overlap radius; a post counts as covered when it
				// lies closer than this to the icon's virtual position.
				float pRadius = towerIcon.getBody().getHeight() / 2;
				// d starts at 0, so only posts with distance below the radius qualify, and the
				// most negative value (the nearest post) wins. With radius 30 and free posts at
				// distances 10 and 25, d becomes -20 for the first post; -5 is not smaller, so the
				// first post is kept.
				float d = 0;
				ZB collideZB = null;
				
				// 选取与图标重叠最深且未建塔的位置
				for (int i = 1; i < towerPost.size() + 1; i++) {
					// Posts are read by keys 1 through size, so the map's keys are expected to run
					// consecutively from 1.
					ZB zb = towerPost.get(i);
					float pX2 = zb.x;
					float pY2 = zb.y;
					float distance = MathUtils.distance(pX1, pY1, pX2, pY2);
					if (distance - pRadius < 0) {
						if (distance - pRadius < d) {
							// Posts that already hold a tower are skipped, even if they are
							// nearer.
							if (UM_Build.this.us_Tower.isExistTower(zb.id) == false) {
								d = distance - pRadius;
								collideZB = zb;
							}
						}
					}
				}
				// Stored on the icon; it is null when no free post overlaps.
				towerIcon.collideZB = collideZB;
				
				//修改OK按钮
				final ImageButton ok = ui_Mutual.um_UserInterface.asynchronousDialogListener.button_menu_build_position_ok;
				
				if (collideZB != null) {
					// Clears every other highlight first, so only the chosen post shows as
					// selected.
					UM_Build.this.us_BuildField.restoreBuildField(collideZB.id);
					UM_Build.this.us_BuildField.setStateSelected(collideZB.id,true);
					if(ok!=null){
						// The post is made only when the state actually changes. This avoids
						// queueing a Runnable on every frame while the icon stays over a post.
						if(ok.isEnabled()==false){
							UM_Build.this.mHandler.post(new Runnable() {
								public void run() {
									ok.setEnabled(true);
									ok.setBackgroundResource(R.drawable.menu_build_ok);
								}
							});
						}
					}
					
					// Compares by reference. While the icon is grabbed it stays under the finger;
					// once released, it jumps onto the post's coordinates.
					if (this.oldCollideZB != collideZB) {
						if (towerIcon.mGrabbed) {
							towerIcon.setAreaTouchedPosition(towerIcon.getNewX(), towerIcon.getNewY(), false);
						} else {
							towerIcon.setAreaTouchedPosition(collideZB.x, collideZB.y, false);
						}
						this.oldCollideZB = collideZB;
					}
				}else{
					// No free post is covered, so all highlights are cleared and OK is disabled.
					UM_Build.this.us_BuildField.restoreBuildField();
					if(ok!=null){
						if(ok.isEnabled()){
							UM_Build.this.mHandler.post(new Runnable() {
								public void run() {
									ok.setEnabled(false);
									ok.setBackgroundResource(R.drawable.menu_build_ok_close);
								}
							});
						}
					}
				}
				

			} catch (Exception e) {
				// Any failure is printed and that update is skipped; the next update tries again.
				e.printStackTrace();
			}
		}
	};
	
	
	/**
	 * 
	 * 功能 建造确认
	 */
	protected IListener_OnBuildPositionConfirm iBuildPositionConfirm = new IListener_OnBuildPositionConfirm(){

		// Asks for a confirm listener through getIListener_OnBuildConfirmClick, so a subclass can
		// change how the tower is actually built.
		public void onConfirm(ZB zb,int type) {
			//添加对话框
			US_BuildDialog.create(zb, type, UM_Build.this.asynchronousDialogListener, getIListener_OnBuildConfirmClick());
		}

		// Moves an existing tower to another post.
		public void onConfirm(final Vo_Tower vo_Tower,ZB zb) {
			HashMap<Integer, Vo_Tower> mTowers = UM_Build.this.service_Transaction.service_Stage.getVo().mTowers;
			// Re-keys the stage's tower map from the old post id to the new one. This must happen
			// before vo_Tower.id is overwritten, because remove needs the old id.
			mTowers.put(zb.id, mTowers.remove(vo_Tower.id));
			vo_Tower.id = zb.id;
			vo_Tower.x = zb.x;
			vo_Tower.y = zb.y;
			UM_Build.this.us_Tower.addTower(vo_Tower,iListenerOnTowerClick);
			UM_Build.this.us_Tower.updateTowerState(vo_Tower);
		}
	};
	
	/**
	 * 对话框监听
	 */
	protected AsynchronousDialogListener asynchronousDialogListener = new AsynchronousDialogListener() {
		// Closing a build dialog clears highlights and hands touch input back to the scene.
		public void onDismiss(AsynchronousDialog pDialog) {
			UM_Build.this.us_BuildField.restoreBuildField();
			
			UM_Build.this.archive.mScene.setOnSceneTouchListenerEnabled(true);
			UM_Build.this.archive.mScene.setAreaTouchEnabled(true);
		}

		public void onShow(AsynchronousDialog pDialog) {
			
		}

		public void onShowed(AsynchronousDialog pDialog) {
			// Blocks scene and area touches while a dialog is on screen, so taps do not reach
			// towers underneath it.
			UM_Build.this.archive.mScene.setOnSceneTouchListenerEnabled(false);
			UM_Build.this.archive.mScene.setAreaTouchEnabled(false);
		}
	};
	
	
	
	
	
//--------------------------------声音------------------------------------------------------------------------------------------------		
	public AnimatedSprite.IAnimationListener mTowerAnimationListener = new AnimatedSprite.IAnimationListener() {
		public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {}
		// Ties sounds and bullets to animation frames while the tower is fighting. A type 3 tower
		// plays its blade sound on frame 0 and launches blade bullets at its attack's enemies on
		// frame 4. A type 1 tower plays its turret sound and fires at the current target on frames
		// 10 and 20.
		public void onAnimationFrame(AnimatedSprite pAnimatedSprite,int frame) {
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			
			try {
				Sprite_Tower tower = (Sprite_Tower) pAnimatedSprite;
				if (tower.getState_Fight() == "_fight") {
					if(tower.getVo().type == 3){
						if (frame == 0) {
							tower.mStreamID = UM_Build.this.archive.mSound.sound_Attack_Blade_Fly.play();
						} else if (frame == 4) {
							Vo_Tower vo_tower = tower.getVo();
							ui_Mutual.um_Attack.us_Bullet.appearBladeBullet(vo_tower, tower.getAttackInstance().enemies);
						}
					}else if(tower.getVo().type == 1){
						if(frame == 10 || frame == 20){	
							UM_Build.this.archive.mSound.sound_Attack_Turret_turn.play();
							Vo_Tower tempTower = tower.getVo();
							Sprite_Enemy enemy = tower.getAttackInstance().getTarget();
							ui_Mutual.um_Attack.us_Bullet.appearBullet(-1000, -1000, enemy,tempTower);
						}
					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
//--------------------------------塔的事件------------------------------------------------------------------------------------------------		

	
	
	
	/**
	 * 
	 * 功能 添加区域触发事件
	 * 
	 */
	public IListener_OnTowerClick iListenerOnTowerClick = new IListener_OnTowerClick(){
		
		// Kept across calls, so a MOVE event can be measured against the preceding DOWN.
		float initX = 0;
		float initY = 0;
		float distance = 0;
		
		public void onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,float pTouchAreaLocalY,Vo_Tower vo_Tower,Sprite_Tower spriteTower) {
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			
			// With a UI_Mutual_SNS interface, tower touches do nothing.
			if(!(ui_Mutual instanceof UI_Mutual_SNS)){

				// For tower types 5 and 6, gunsight mode 1 sends the event to the gunsight's
				// detector; every other case feeds the scroll detector.
				if(vo_Tower.type == 5 || vo_Tower.type == 6){
					if(ui_Mutual.um_Attack.us_Gunsight.getMode()==1){
						ui_Mutual.um_Attack.us_Gunsight.detector.onTouchEvent(pSceneTouchEvent);
					}else{
						UM_Build.this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
					}
				}else{
					UM_Build.this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
				}
				
				// Releasing the finger selects the tower; types 5 and 6 also show the gunsight.
				if(pSceneTouchEvent.getTouchType() == TouchEvent.ACTION_UP){
					UM_Build.this.refreshTowerClick(vo_Tower, true);
					if(vo_Tower.type == 5 || vo_Tower.type == 6)
						ui_Mutual.um_Attack.us_Gunsight.show(vo_Tower, true);
				}
				
				
				// Only built towers (level above 0) in gunsight mode 1 are checked here. A drag of
				// more than 20 units from the DOWN point opens the gunsight if none exists yet.
				if(vo_Tower.build.level>0){
					if(vo_Tower.type == 5 || vo_Tower.type == 6){
						if(ui_Mutual.um_Attack.us_Gunsight.getMode()==1){
							Sprite_Gunsight gunsight = ui_Mutual.um_Attack.us_Gunsight.gunsight;
							switch(pSceneTouchEvent.getAction()){
								case TouchEvent.ACTION_DOWN: 
									initX = pSceneTouchEvent.getX(); 
									initY = pSceneTouchEvent.getY(); 
									break; 
								case TouchEvent.ACTION_MOVE: 
									float currentX = pSceneTouchEvent.getX(); 
									float currentY = pSceneTouchEvent.getY(); 
									distance = Math.abs(MathUtils.distance(currentX, currentY, initX, initY)); 
									if(distance > 20 && gunsight==null) { 
										ui_Mutual.um_Attack.us_Gunsight.show(vo_Tower, true); 
									} 
									break; 
								case TouchEvent.ACTION_UP: 
									break;
							}
						}
					}
				}
			}
			
			
			
		}
	};
	
//--------------------------------菜单事件------------------------------------------------------------------------------------------------	
	
	/**
	 * 
	 * 功能 塔升级事件(升级菜单)
	 * 
	 */
	protected IListener_OnTowerMenuClick upgradeListener = new IListener_OnTowerMenuClick(){

		// Each menu listener below only opens the matching dialog; the work is done in that dialog
		// or in the confirm listener it is given.
		public void onClick(Vo_Tower vo_Tower) {
			US_UpgradeDialog.create(vo_Tower, UM_Build.this.iListenerOnUpgradeConfirmClick);
		}
		
	};
	
	/**
	 * 
	 * 功能 塔出售事件(出售菜单)
	 * 
	 */
	protected IListener_OnTowerMenuClick sellListener = new IListener_OnTowerMenuClick(){

		public void onClick(Vo_Tower vo_Tower) {
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			US_SellTowerDialog.create(UM_Build.this.service_Transaction,ui_Mutual,vo_Tower);
		}
		
	};
	
	/**
	 * 
	 * 功能 塔出售或加固事件(出售/加固菜单)
	 * 
	 */
	protected IListener_OnTowerMenuClick sell411Listener = new IListener_OnTowerMenuClick(){

		public void onClick(Vo_Tower vo_Tower) {
			UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
			US_SellTowerDialogWith411.create(UM_Build.this.service_Transaction,ui_Mutual,vo_Tower);
		}
		
	};
	
	/**
	 * 
	 * 功能 塔信息事件(信息菜单)
	 * 
	 */
	protected IListener_OnTowerMenuClick infoListener = new IListener_OnTowerMenuClick(){

		public void onClick(Vo_Tower vo_Tower) {
			US_TowerInfoDialog.create(vo_Tower);
		}
		
	};
	
	/**
	 * 
	 * 功能  宝石镶嵌事件(镶嵌菜单)
	 * 
	 */
	protected IListener_OnTowerMenuClick inlayListener = new IListener_OnTowerMenuClick(){
	
		public void onClick(Vo_Tower vo_Tower) {
			US_InlayGemDialog.create(vo_Tower, null, UM_Build.this.iListenerOnInlayGemEvent);
		}
		
	};
	
	/**
	 * 
	 * 功能 塔修改菜单
	 * 
	 */
	protected IListener_OnTowerMenuClick modificationListener = new IListener_OnTowerMenuClick(){
		
		public void onClick(Vo_Tower vo_Tower) {
			US_ModificationDialog.create(vo_Tower, null);
		}
	};

	/**
	 * 
	 * 功能 移位
	 */
	protected IListener_OnTowerMenuClick moveListener = new IListener_OnTowerMenuClick(){
		
		public void onClick(Vo_Tower vo_Tower) {
			// Assumes the current interface is a UI_Mutual_Challenge; with any other interface
			// this cast throws.
			UI_Mutual_Challenge ui_Mutual = (UI_Mutual_Challenge) UI_Mutual_Base.getInstance();
			US_MoveTowerDialog.create(UM_Build.this.service_Transaction,ui_Mutual,vo_Tower);		
		}
		
	};
	
//--------------------------------升级事件------------------------------------------------------------------------------------------------	
	
	
	
	
	/**
	 * 
	 * 功能 塔升级菜单
	 * 
	 */
	private IListener_OnUpgradeConfirmClick iListenerOnUpgradeConfirmClick = new IListener_OnUpgradeConfirmClick(){

		// Upgrades the tower to tolevel with the chosen workers; the outcome is reported through
		// the service's onSavedCB.
		public void onClick(Vo_Tower vo_Tower,Vo_Worker[] workers,int tolevel) {
			try {
				ST_Tower_Enemy st_Tower_Enemy = new ST_Tower_Enemy();
				st_Tower_Enemy.tower_Upgrade(vo_Tower,workers,tolevel,UM_Build.this.service_Transaction.onSavedCB);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
//---------------------镶嵌事件-----------------------------------------------------------------------------------------------------------
	
	/**
	 * 
	 * 功能 宝石镶嵌菜单事件
	 * 
	 */
	private IListener_OnInlayGemEvent iListenerOnInlayGemEvent = new IListener_OnInlayGemEvent(){
		
		public void onConfirm(Vo_Tower vo_Tower,Vo_Item vo_Item) {
			try {
				ST_Tower_Enemy st_Tower_Enemy = new ST_Tower_Enemy();
				// A null result means the inlay did not take effect, and nothing on screen
				// changes.
				Vo_Tower temp_Tower = st_Tower_Enemy.tower_inlay(vo_Tower,vo_Item.id,UM_Build.this.service_Transaction.onSavedCB);
				if (temp_Tower!=null) {
					Sprite_Tower tower = us_Tower.getTower(vo_Tower);
					// Refreshes the tower's weapon before its state and range are redrawn, so the
					// new range reflects the gem.
					tower.getWeaponInstance().Update();
					
					UM_Build.this.us_Tower.updateTowerState(temp_Tower);
					// The old range circle is removed before the new one is drawn.
					UM_Build.this.us_AttackRange.removeAttackRange();
					UM_Build.this.us_AttackRange.showAttackRange(vo_Tower);
					
					Toast toast = US_Toast.makeText(UM_Build.this.service_Transaction.getContext(), 
							UM_Build.this.service_Transaction.getContext().getString(R.string.menu_text_inlay_succeed, vo_Item.name),
							Toast.LENGTH_SHORT);
					toast.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void onCancel() {
			
		}
	};
	
	
//--------------------------------菜单事件------------------------------------------------------------------------------------------------	
	protected IListener_OnTowerMenuEvent towerMenuEvent = new IListener_OnTowerMenuEvent() {

		public void showed(Vo_Tower vo_Tower) {

		}

		// Closing the tower menu clears the range circle, the instructions and every post
		// highlight.
		public void dismiss(Vo_Tower vo_Tower) {
			
			UM_Build.this.us_AttackRange.removeAttackRange();
			UM_Build.this.us_Instructions.removeInstructions();
			UM_Build.this.us_BuildField.restoreBuildField();
		}
	};	
	
//--------------------------------成员方法------------------------------------------------------------------------------------------------		

	/**
	 * 
	 * 功能 建造确认点击事件
	 * 
	 */
	protected IListener_OnBuildConfirmClick getIListener_OnBuildConfirmClick(){
		// Builds with tower_Build_NoMax, which takes no tower limit. A null result adds no sprite.
		IListener_OnBuildConfirmClick iListenerOnBuildConfirmClick = new IListener_OnBuildConfirmClick() {
			
			public void onClick(ZB zb, int towerType, Vo_Worker[] workers) {
				try {
					Vo_Tower vo_Tower = UM_Build.this.st_Tower_Enemy.tower_Build_NoMax(zb, towerType,workers,UM_Build.this.service_Transaction.onSavedCB);
					if(vo_Tower!=null) UM_Build.this.us_Tower.addTower(vo_Tower,UM_Build.this.iListenerOnTowerClick);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		return iListenerOnBuildConfirmClick;
	}

	/**
	 * 
	 * 功能 区域触发事件处理
	 * 
	 */
	public void refreshTowerClick(Vo_Tower vo_Tower,boolean isClick){
		
		// Selects a tower. It runs when clicked, or, while instructions are shown, when they
		// belong to no tower or to this same tower. Example: with instructions showing tower 4, a
		// non-click refresh for tower 7 does nothing.
		UI_Mutual ui_Mutual = (UI_Mutual) UI_Mutual_Base.getInstance();
		
		if(this.us_TowerMenu!=null && (isClick || this.us_Instructions.isShow())){
			if(isClick || this.us_Instructions.getTower() == null || this.us_Instructions.getTower().getVo().id == vo_Tower.id ){
				this.us_AttackRange.removeAttackRange();
				
				// Types 5 and 6 get no range circle; they use the gunsight shown below instead.
				if(vo_Tower.type==5 || vo_Tower.type == 6){
					
				}else{
					this.us_AttackRange.showAttackRange(vo_Tower);
				}
				
				this.us_Instructions.removeInstructions();
				Sprite_Tower tower = this.us_Tower.getTower(vo_Tower);
				if(tower!=null){
					this.us_Instructions.showInstructions(tower);
				}
				
				this.us_BuildField.restoreBuildField(vo_Tower.id);
				this.us_BuildField.setStateSelected(vo_Tower.id, true);
				// Any gunsight is dismissed before it may be shown again for types 5 and 6, so
				// only one is ever open.
				ui_Mutual.um_Attack.us_Gunsight.dismiss();
				if(vo_Tower.type == 5 || vo_Tower.type == 6)
					ui_Mutual.um_Attack.us_Gunsight.show(vo_Tower, false);
				
				this.us_TowerMenu.show(vo_Tower);
			}
		}
	}
	
	/**
	 * 
	 * 功能 刷新塔
	 * 
	 */
	public void refreshTowerClick(boolean isClick){
		// Redraws the selection for whichever tower the instructions currently show. It does
		// nothing if there is none, and it shows the range circle whatever the tower's type.
		if (this.us_TowerMenu != null && (isClick||this.us_Instructions.isShow())){
			Sprite_Tower tower = this.us_Instructions.getTower();
			if (tower != null) {
				Vo_Tower vo_Tower = tower.getVo();

				this.us_AttackRange.removeAttackRange();
				this.us_AttackRange.showAttackRange(vo_Tower);
				this.us_Instructions.removeInstructions();
				this.us_Instructions.showInstructions(tower);
				this.us_BuildField.restoreBuildField(vo_Tower.id);
				this.us_BuildField.setStateSelected(vo_Tower.id, true);

				this.us_TowerMenu.show(vo_Tower);
			}
		}
	}
	

}
