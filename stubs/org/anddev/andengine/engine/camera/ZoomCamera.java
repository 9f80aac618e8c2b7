// Stand-in for the engine's ZoomCamera: the part of the scene shown on the surface. Zooming by
// a factor shows 1/factor of the width and height around the same centre; with bounds on, the
// shown part is kept inside the bounds (centred on them when it is larger than they are).
package org.anddev.andengine.engine.camera;

public class ZoomCamera {

	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;
	private float mZoomFactor = 1;
	private boolean mBoundsEnabled;
	private float mBoundsMinX, mBoundsMaxX, mBoundsMinY, mBoundsMaxY;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mCenterX = pX + pWidth / 2;
		this.mCenterY = pY + pHeight / 2;
	}

	public float getCenterX() {
		return this.mCenterX;
	}

	public float getCenterY() {
		return this.mCenterY;
	}

	public float getMinX() {
		return this.mCenterX - this.getWidth() / 2;
	}

	public float getMinY() {
		return this.mCenterY - this.getHeight() / 2;
	}

	/** The width of the scene shown, after zoom. */
	public float getWidth() {
		return this.mWidth / this.mZoomFactor;
	}

	/** The height of the scene shown, after zoom. */
	public float getHeight() {
		return this.mHeight / this.mZoomFactor;
	}

	public void offsetCenter(final float pX, final float pY) {
		this.mCenterX += pX;
		this.mCenterY += pY;
		this.ensureInBounds();
	}

	public float getZoomFactor() {
		return this.mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		this.mZoomFactor = pZoomFactor;
		this.ensureInBounds();
	}

	public void setBounds(final float pBoundsMinX, final float pBoundsMaxX, final float pBoundsMinY, final float pBoundsMaxY) {
		this.mBoundsMinX = pBoundsMinX;
		this.mBoundsMaxX = pBoundsMaxX;
		this.mBoundsMinY = pBoundsMinY;
		this.mBoundsMaxY = pBoundsMaxY;
		this.ensureInBounds();
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
		this.ensureInBounds();
	}

	private void ensureInBounds() {
		if (this.mBoundsEnabled) {
			this.mCenterX = inBounds(this.mCenterX, this.getWidth(), this.mBoundsMinX, this.mBoundsMaxX);
			this.mCenterY = inBounds(this.mCenterY, this.getHeight(), this.mBoundsMinY, this.mBoundsMaxY);
		}
	}

	private static float inBounds(final float pCenter, final float pSize, final float pMin, final float pMax) {
		if (pSize >= pMax - pMin) {
			return (pMin + pMax) / 2;
		}
		return Math.max(pMin + pSize / 2, Math.min(pMax - pSize / 2, pCenter));
	}
}
