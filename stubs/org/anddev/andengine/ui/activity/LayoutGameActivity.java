// Stand-in for the engine's LayoutGameActivity (with its BaseGameActivity part): onCreate makes
// the engine (onLoadEngine), takes the whole screen when its options say fullscreen, sets the
// layout (getLayoutID) and hands the engine the surface (getRenderSurfaceViewID). Loading waits
// for the game's call to onLoad: onLoadResources, onLoadScene, the engine takes the scene,
// onLoadComplete, and the engine starts stepping. It stops when the activity is destroyed.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends Activity {

	protected Engine mEngine;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		if (this.mEngine.getEngineOptions().isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.setContentView(this.getLayoutID());
		((RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID())).setRenderer(this.mEngine);
	}

	/**
	 * In this stub the game must call this itself; the engine's activity runs these steps on its
	 * own when it first resumes with window focus, and it also stops the engine on pause, not only
	 * on destroy.
	 */
	protected void onLoad() {
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();
		this.mEngine.start();
	}

	@Override
	protected void onDestroy() {
		if (this.mEngine != null) {
			this.mEngine.stop();
		}
		super.onDestroy();
	}
}
