// Stand-in for the engine's ScrollDetector: tells its listener how far each move went since the
// last touch point.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector {

	private final IScrollDetectorListener mScrollDetectorListener;
	private boolean mTracking;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(final IScrollDetectorListener pScrollDetectorListener) {
		this.mScrollDetectorListener = pScrollDetectorListener;
	}

	public boolean onTouchEvent(final TouchEvent pTouchEvent) {
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		switch (pTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			this.mTracking = true;
			break;
		case TouchEvent.ACTION_MOVE:
			if (this.mTracking) {
				this.mScrollDetectorListener.onScroll(this, pTouchEvent, x - this.mLastX, y - this.mLastY);
			}
			this.mTracking = true;
			break;
		case TouchEvent.ACTION_UP:
		case TouchEvent.ACTION_CANCEL:
			this.mTracking = false;
			break;
		default:
			return false;
		}
		this.mLastX = x;
		this.mLastY = y;
		return true;
	}

	protected float getX(final TouchEvent pTouchEvent) {
		return pTouchEvent.getX();
	}

	protected float getY(final TouchEvent pTouchEvent) {
		return pTouchEvent.getY();
	}

	public interface IScrollDetectorListener {
		public void onScroll(final ScrollDetector pScollDetector, final TouchEvent pTouchEvent, final float pDistanceX, final float pDistanceY);
	}
}
