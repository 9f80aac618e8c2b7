// Stand-in for the engine's EngineOptions: what the engine is made with.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

	public enum ScreenOrientation {
		LANDSCAPE, PORTRAIT
	}

	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final RatioResolutionPolicy mResolutionPolicy;
	private final ZoomCamera mCamera;
	private boolean mNeedsMusic;
	private boolean mNeedsSound;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final RatioResolutionPolicy pResolutionPolicy, final ZoomCamera pCamera) {
		this.mFullscreen = pFullscreen;
		this.mScreenOrientation = pScreenOrientation;
		this.mResolutionPolicy = pResolutionPolicy;
		this.mCamera = pCamera;
	}

	public boolean isFullscreen() {
		return this.mFullscreen;
	}

	public ZoomCamera getCamera() {
		return this.mCamera;
	}

	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) {
		this.mNeedsMusic = pNeedsMusic;
		return this;
	}

	public EngineOptions setNeedsSound(final boolean pNeedsSound) {
		this.mNeedsSound = pNeedsSound;
		return this;
	}
}
