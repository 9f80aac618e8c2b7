/*
 * Shared base for the game screens. Callers get an instance and then call init, which fills in the
 * engine, scene, camera and resources from the service's archive, then creates the map parts and
 * then sets up the scene. Subclasses override the part-creation and scene steps. The same object
 * takes scene touches: one finger pans the camera, and two fingers zoom it between 1 and 2. A
 * static helper saves screenshots under a configured folder.
 */
package cn.solleno.goblinTD.ui.mutual;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.solleno.goblinTD.GameActivity;
import cn.solleno.goblinTD.R;
import cn.solleno.goblinTD.entity.scene.Sprite_Castle;
import cn.solleno.goblinTD.event.ui.IListener_OnCastleClick;
import cn.solleno.goblinTD.serivce.trans.Service_Transaction;
import cn.solleno.goblinTD.ui.Resources;
import cn.solleno.goblinTD.ui.subassembly.US_CtrlPanl_Town;
import cn.solleno.goblinTD.ui.subassembly.US_RDViewDialog;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_CtrlPanl_Town;
import cn.solleno.goblinTD.ui.subassembly.adl.ADL_RDViewDialog;
import cn.solleno.goblinTD.vo.Vo_Archive;
import cn.elromex.common.io.FileCommon;

import java.net.MalformedURLException;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.util.ScreenCapture;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class UI_Mutual_Base implements Scene.IOnSceneTouchListener,ScrollDetector.IScrollDetectorListener {

	/**
	 * Pinch zoom is kept between ZOOM_MIN and ZOOM_MAX.
	 */
	private static float ZOOM_MAX = (float) 2;
	private static float ZOOM_MIN = (float) 1;

	/**
	 * Single shared screen. Each subclass's getInstance writes it, and destroy clears it.
	 */
	public static UI_Mutual_Base ui_Mutual	=	null;
	
	/**
	 * 引用服务Service
	 * */
	protected Service_Transaction service_Transaction = null;
	
	/**
	 * 档案
	 * */
	protected Vo_Archive archive = null;
	
	/**
	 * 场景
	 * */
	public Scene mScene = null;
	
	/**
	 * 资源
	 * */
	public Resources mResources = null;
	
	/**
	 * 镜头
	 * */
	public ZoomCamera mCamera = null;

	/**
	 * 引擎
	 * */
	public Engine mEngine = null;

	/**
	 * 上下文
	 * */
	public Context mContext = null;
	
	/**
	 * 句柄
	 * */
	public Handler mHandler = null;

	/**
	 * 地图UI
	 * */
	public UM_Map um_Map = null;

	/**
	 * 用户UI
	 * */
	public UM_UserInterface um_UserInterface = null;
	
	/**
	 * 触摸屏拖动监听器
	 * */
	protected SurfaceScrollDetector mScrollDetector = null;
	
	public UI_Mutual_Base() throws MalformedURLException{
		
	}

	/**
	 * The order matters: getUMInstance reads archive and service_Transaction, and initScene needs
	 * mResources, mEngine and um_Map, so each step relies on the ones before it.
	 */
	public void init() throws MalformedURLException {

		initService();
		getUMInstance();
		initScene();
	}
	
	/**
	 * 初始化Service
	 * @throws MalformedURLException 
	 * */
	private void initService() throws MalformedURLException{
		
		service_Transaction	=	Service_Transaction.getInstance();
		
		archive				= service_Transaction.getArchive();		
		mScene				= archive.mScene;
		mCamera				= archive.mCamera;
		mResources			= archive.mResources;
		mEngine				= archive.mEngine;
		mContext			= service_Transaction.getContext();
		mHandler			= archive.mHandler;
	}

	/**
	 * 初始化子部件
	 * */
	protected void getUMInstance() throws MalformedURLException{
		
		//触摸屏监听器
		mScrollDetector = new SurfaceScrollDetector(this);
		
		//初始化地图子部件
		um_Map = new UM_Map(archive);
	}
	
	/**
	 * 初始化场景界面
	 * */
	protected void initScene(){
		
		// Resources are loaded before initMap and initCastle, which build on them.
		mResources.loadMapResources(mEngine, service_Transaction);
		
		//初始化地图
		um_Map.initMap();
		//初始化城堡
		um_Map.initCastle(iListenerOnCastleClick);
	}

	
	/**
	 * 城堡点击事件
	 * */
	public IListener_OnCastleClick iListenerOnCastleClick = new IListener_OnCastleClick(){
		
		//区域点击
		@Override
		public void onAreaTouched(TouchEvent pSceneTouchEvent, 
				float pTouchAreaLocalX, float pTouchAreaLocalY,Sprite_Castle spriteCastle) {
			
			//放手
			if(pSceneTouchEvent.getTouchType() == TouchEvent.ACTION_UP) {

				// Only a released touch acts. In mode 2 any open view dialog is closed and a new
				// one is opened. In mode 1 and every other mode the town panel toggles, being
				// created if none is open and dismissed otherwise.
				if (service_Transaction.getCurrMode() == 1) {
					
					if (US_CtrlPanl_Town.currDialog == null) {
						
						US_CtrlPanl_Town.create(new ADL_CtrlPanl_Town());
					}else {
						
						US_CtrlPanl_Town.currDialog.dismiss();
					}
					
				} else if (service_Transaction.getCurrMode() == 2) {

					if (US_RDViewDialog.currDialog != null) {
						
						US_RDViewDialog.currDialog.dismiss();
					}
					
					US_RDViewDialog.create(new ADL_RDViewDialog());
					
				} else{
					if (US_CtrlPanl_Town.currDialog == null){

						US_CtrlPanl_Town.create(new ADL_CtrlPanl_Town());
					}else {
						
						US_CtrlPanl_Town.currDialog.dismiss();
					}
				}
			}
		}
	};

	/**
	 * 触摸界面
	 * */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if(pSceneTouchEvent.getTouchType() == TouchEvent.ACTION_MOVE) {
			
		}
		
		// Every touch goes to the scroll detector, and returning true marks the event as handled
		// by this scene.
		this.mScrollDetector.onTouchEvent(pSceneTouchEvent);
		
		return true;
	}
	
	@Override
	public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {

		try {
			
			//距离
			final float zoomFactor;
			// A zero distance means one finger, which pans; any other value means a pinch, which
			// zooms.
			float difDistance = pTouchEvent.getMultipointDifferenceDistance();
			
			if(difDistance == 0) {
				
				// Each step is clamped to ±20 pixels and divided by the zoom, so a 30-pixel drag
				// at zoom 2 moves the center by -20/2 = -10.
				if (pDistanceX > 20)
					pDistanceX = 20;
				if (pDistanceX < -20)
					pDistanceX = -20;
					
				if (pDistanceY > 20)
					pDistanceY = 20;
				if (pDistanceY < -20)
					pDistanceY = -20;

				zoomFactor = this.mCamera.getZoomFactor();

				this.mCamera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY / zoomFactor);
				
			}else {

				// The change is 0.005 per unit of finger distance; for example, +40 at zoom 1.5
				// gives 1.7. Only the bound in the direction of change is checked.
				float	zoomFactorTemp = difDistance * 0.005f;
						zoomFactorTemp	+= this.mCamera.getZoomFactor();
				
				if(difDistance > 0) {
					//放大
					if(zoomFactorTemp > this.ZOOM_MAX) {
						
						zoomFactorTemp = this.ZOOM_MAX	;
					}
				}else {
					//缩小
					if(zoomFactorTemp < this.ZOOM_MIN) {
						
						zoomFactorTemp = this.ZOOM_MIN;
					}
				}

				mCamera.setZoomFactor(zoomFactorTemp);
			}

		}catch(Exception ex) {
			
			ex.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public static <T extends UI_Mutual_Base> T getInstance()
	{
		// The cast is unchecked, so asking for the wrong subclass fails with a ClassCastException
		// at the caller. The result is null before any getInstance call or after destroy.
		return (T) ui_Mutual;
	}
	

	public void destroy(){
		
		// Only the shared reference is dropped; the scene parts are not torn down here.
		ui_Mutual	=	null;
	}
	
	public static void captrue(final Service_Transaction service_Transaction,
			final String name, ScreenCapture.IScreenshotCallback callback) {

		// The service context must be the GameActivity, whose render view sets the capture size to
		// the full surface.
		final GameActivity gameActivity = (GameActivity) service_Transaction
				.getContext();
		final RenderSurfaceView renderSurfaceView = gameActivity.mRenderSurfaceView;

		final int	width = renderSurfaceView.getWidth();
		final int	height = renderSurfaceView.getHeight();
		String captruePath = getCaptruePath(gameActivity, name);
		// The path already holds name; formatting again only changes it if the path contains a
		// format specifier.
		captruePath		=	String.format(captruePath, name);
		Log.i("captrue", captruePath);
		
		service_Transaction.getArchive().mScreenCapture.capture(width, height,
				captruePath, callback);

	}
	
	public static String getCaptruePath(Context context, String name) {
		
		// The configured folder is created if needed, and the file name is joined on directly. For
		// example, name "a" gives the folder plus "captrue_a.png", so the folder string needs its
		// own trailing separator.
		final String captrue_path = context.getString(R.string.cf_captrue_path);
		FileCommon.mkDir(captrue_path);

		final StringBuilder sb = new StringBuilder(captrue_path);
		sb.append(String.format("captrue_%s.png", name));

		return sb.toString();
	}
	


}
