// Stand-in for the engine's AnimatedSprite: shows one tile of its region at a time and steps
// through the frames of an animation as the engine's time passes, telling its listener of each
// frame shown (by its place in the animation) and of the end.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class AnimatedSprite extends BaseSprite {

	private static final int LOOP_CONTINUOUS = -1;

	private long[] mFrameDurations;
	private int[] mFrames;
	private int mLoopsRemaining;
	private IAnimationListener mAnimationListener;
	private boolean mAnimationRunning;
	private boolean mFrameShown;
	private int mFrameIndex;
	private float mFrameMilliseconds;

	public AnimatedSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion, pRectangleVertexBuffer);
	}

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		this(pX, pY, pTiledTextureRegion.getTileWidth(), pTiledTextureRegion.getTileHeight(), pTiledTextureRegion, pRectangleVertexBuffer);
	}

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion) {
		this(pX, pY, pTiledTextureRegion, new RectangleVertexBuffer(android.opengl.GLES11.GL_STATIC_DRAW));
	}

	public void setCurrentTileIndex(final int pTileIndex) {
		this.mTextureRegion.setCurrentTileIndex(pTileIndex);
	}

	/** Plays every tile once, each for pFrameDurationEach ms, then pLoopCount more times. */
	public void animate(final long pFrameDurationEach, final int pLoopCount) {
		final long[] durations = new long[this.mTextureRegion.getTileCount()];
		java.util.Arrays.fill(durations, pFrameDurationEach);
		this.animate(durations, null, pLoopCount, null);
	}

	public void animate(final long[] pFrameDurations, final boolean pLoop, final IAnimationListener pAnimationListener) {
		this.animate(pFrameDurations, null, pLoop ? LOOP_CONTINUOUS : 0, pAnimationListener);
	}

	/**
	 * Plays the given tiles (all tiles in order when pFrames is null), then pLoopCount more times
	 * (for ever when negative).
	 */
	public void animate(final long[] pFrameDurations, final int[] pFrames, final int pLoopCount, final IAnimationListener pAnimationListener) {
		this.mFrameDurations = pFrameDurations;
		this.mFrames = pFrames;
		this.mLoopsRemaining = pLoopCount;
		this.mAnimationListener = pAnimationListener;
		this.mFrameIndex = 0;
		this.mFrameMilliseconds = 0;
		this.mFrameShown = false;
		this.mAnimationRunning = pFrameDurations.length > 0;
		if (this.mAnimationRunning) {
			this.setCurrentTileIndex(this.getTile(0));
		}
	}

	public void stopAnimation() {
		this.mAnimationRunning = false;
	}

	@Override
	public TiledTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.mAnimationRunning) {
			return;
		}
		if (!this.mFrameShown) {
			this.mFrameShown = true;
			this.onFrame();
		}
		this.mFrameMilliseconds += pSecondsElapsed * 1000;
		// A bounded number of frames per step, so that frames of 0 ms cannot loop for ever.
		for (int steps = 0; this.mAnimationRunning && steps <= this.mFrameDurations.length; steps++) {
			if (this.mFrameMilliseconds < this.mFrameDurations[this.mFrameIndex]) {
				break;
			}
			this.mFrameMilliseconds -= this.mFrameDurations[this.mFrameIndex];
			this.mFrameIndex++;
			if (this.mFrameIndex == this.mFrameDurations.length) {
				if (this.mLoopsRemaining == 0) {
					this.mAnimationRunning = false;
					if (this.mAnimationListener != null) {
						this.mAnimationListener.onAnimationEnd(this);
					}
					return;
				}
				if (this.mLoopsRemaining > 0) {
					this.mLoopsRemaining--;
				}
				this.mFrameIndex = 0;
			}
			this.setCurrentTileIndex(this.getTile(this.mFrameIndex));
			this.onFrame();
		}
	}

	private int getTile(final int pFrameIndex) {
		return this.mFrames == null ? pFrameIndex : this.mFrames[pFrameIndex];
	}

	private void onFrame() {
		if (this.mAnimationListener != null) {
			this.mAnimationListener.onAnimationFrame(this, this.mFrameIndex);
		}
	}

	public interface IAnimationListener {
		public void onAnimationEnd(final AnimatedSprite pAnimatedSprite);

		public void onAnimationFrame(final AnimatedSprite pAnimatedSprite, final int pFrameIndex);
	}
}
