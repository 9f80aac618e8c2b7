// Stand-in for the engine's Engine. Nothing is drawn: once started it steps its scene on the
// main looper every STEP_MILLISECONDS (a Handler posting itself), so the looper's clock drives
// it, running first what was handed to runOnUpdateThread. Touches on the surface reach the scene
// in scene coordinates, seen through the camera.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.util.MathUtils;

public class Engine {

	private static final long STEP_MILLISECONDS = 20;
	/** How far a finger may stray from where it went down for its release to count as a tap. */
	private static final float TAP_SLOP = 10;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;

	private float mDownX, mDownY;
	private boolean mDragged;
	private float mLastFingerDistance = -1;

	private final Runnable mStep = new Runnable() {
		public void run() {
			// Each step reports a fixed 0.02 seconds rather than the time that really passed,
			// unlike the engine, which measures elapsed time between updates.
			Engine.this.onUpdate(STEP_MILLISECONDS / 1000f);
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, STEP_MILLISECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mHandler.postDelayed(this.mStep, STEP_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mStep);
	}

	public void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (this.mUpdateThreadRunnables) {
			runnables = this.mUpdateThreadRunnables.toArray(new Runnable[this.mUpdateThreadRunnables.size()]);
			this.mUpdateThreadRunnables.clear();
		}
		for (final Runnable runnable : runnables) {
			runnable.run();
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}

	/** Runs the runnable at the start of the next step. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (this.mUpdateThreadRunnables) {
			this.mUpdateThreadRunnables.add(pRunnable);
		}
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public ZoomCamera getCamera() {
		return this.mEngineOptions.getCamera();
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public boolean onTouch(final View pSurface, final MotionEvent pMotionEvent) {
		if (this.mScene == null) {
			return false;
		}
		final int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			this.mDownX = pMotionEvent.getX();
			this.mDownY = pMotionEvent.getY();
			this.mDragged = false;
		} else if (MathUtils.distance(this.mDownX, this.mDownY, pMotionEvent.getX(), pMotionEvent.getY()) > TAP_SLOP) {
			this.mDragged = true;
		}
		float fingerDistanceDifference = 0;
		if (pMotionEvent.getPointerCount() >= 2) {
			final float fingerDistance = MathUtils.distance(pMotionEvent.getX(0), pMotionEvent.getY(0), pMotionEvent.getX(1), pMotionEvent.getY(1));
			if (action == MotionEvent.ACTION_MOVE && this.mLastFingerDistance >= 0) {
				fingerDistanceDifference = fingerDistance - this.mLastFingerDistance;
			}
			this.mLastFingerDistance = fingerDistance;
			this.mDragged = true;
		} else {
			this.mLastFingerDistance = -1;
		}
		final int touchType = action == MotionEvent.ACTION_UP && this.mDragged ? TouchEvent.ACTION_MOVE : action;

		final ZoomCamera camera = this.getCamera();
		final float scaleX = pSurface.getWidth() > 0 ? camera.getWidth() / pSurface.getWidth() : 1;
		final float scaleY = pSurface.getHeight() > 0 ? camera.getHeight() / pSurface.getHeight() : 1;
		final float sceneX = camera.getMinX() + pMotionEvent.getX() * scaleX;
		final float sceneY = camera.getMinY() + pMotionEvent.getY() * scaleY;
		return this.mScene.onSceneTouchEvent(new TouchEvent(action, sceneX, sceneY, touchType, fingerDistanceDifference, pMotionEvent));
	}
}
