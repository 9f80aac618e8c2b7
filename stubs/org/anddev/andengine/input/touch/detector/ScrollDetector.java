// Stand-in for the engine's ScrollDetector: hands its listener each press, move and release
// (the game reacts to each), with how far the finger went since the last one (0 for a press).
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
		final int action = pTouchEvent.getAction();
		if (action != TouchEvent.ACTION_DOWN && action != TouchEvent.ACTION_MOVE && action != TouchEvent.ACTION_UP && action != TouchEvent.ACTION_CANCEL) {
			return false;
		}
		final float x = this.getX(pTouchEvent);
		final float y = this.getY(pTouchEvent);
		final boolean tracked = this.mTracking && action != TouchEvent.ACTION_DOWN;
		this.mTracking = action == TouchEvent.ACTION_DOWN || action == TouchEvent.ACTION_MOVE;
		this.mScrollDetectorListener.onScroll(this, pTouchEvent, tracked ? x - this.mLastX : 0, tracked ? y - this.mLastY : 0);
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
