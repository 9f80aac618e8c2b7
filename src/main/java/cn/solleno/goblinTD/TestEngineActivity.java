/*
 * Starts an AndEngine game that renders inside an XML layout. onCreate stores the display size in
 * static fields, then the base class builds the engine and camera from them. The layout supplies
 * the render surface, and a loading UI is shown alongside it. Resources come from the gfx asset
 * folder, the scene is a plain red background, and completion calls an empty test hook.
 */
package cn.solleno.goblinTD;

import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import cn.solleno.goblinTD.ui.UI_Loading;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class TestEngineActivity extends LayoutGameActivity{
	//===========================================================
	// Fields
	//===========================================================
	private ZoomCamera mCamera;
	private UI_Loading mLoading;
	/**
	 * Static, so any class can read the screen size once onCreate has set it; it stays zero before
	 * then.
	 */
	public static int Camera_width = 0;
	public static int Camera_height = 0;
	
	private Display display = null;
	public Handler mHandler = new Handler();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		// The size must be known before super.onCreate, which builds the engine through
		// onLoadEngine.
		WindowManager wm = this.getWindowManager();  
		display = wm.getDefaultDisplay();  
		Camera_width = display.getWidth();
		Camera_height = display.getHeight();
	    super.onCreate(pSavedInstanceState);
	    onLoad();
	}

	@Override
	public Engine onLoadEngine() {
		float resolution = 1f;
		// Larger screens scale the camera by the larger of the width and height ratios to the base
		// size.
		if(Camera_width > 1024 || Camera_height > 768){
			float res_width = Camera_width/1024;
			float res_height = Camera_height/768;
			resolution = res_width > res_height ? res_width : res_height;
		}
		
		this.mCamera = new ZoomCamera(0, 0, Camera_width * resolution, Camera_height * resolution);
		// Camera movement stays within a world of this size.
		mCamera.setBounds(0, 1024, 0, 768);
		mCamera.setBoundsEnabled(true);

		// Full screen in landscape, keeping the screen's aspect ratio.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(Camera_width, Camera_height), this.mCamera));
	}

	@Override
	protected int getLayoutID() {
		return R.layout.gamelayout;
	}

	@Override
	protected int getRenderSurfaceViewID() {

		// The loading UI is created here so that it exists before the render surface is looked up.
		mLoading = new UI_Loading(this, mHandler, null);
		mLoading.setProgress(100,this.getString(R.string.Loading_message1));
		return R.id.td_rendersurfaceview;
	}
	
	@Override
	protected void onLoad() {
		super.onLoad();
	}

	@Override
	public void onLoadResources() {		
		TextureRegionFactory.setAssetBasePath("gfx/");
		
	}

	@Override
	public Scene onLoadScene() {

		final Scene scene = new Scene(10);
		scene.setBackground(new ColorBackground(1f, 0f, 0f));
		// The topmost touch area gets a touch first.
		scene.setOnAreaTouchTraversalFrontToBack();
		return scene;
	}

	@Override
	public void onLoadComplete() {
		test();
	}

	private void test(){
		
	}
	
	public ZoomCamera getCamera() {
		return mCamera;
	}
}
