// Stand-in for the engine's TouchEvent: a touch in scene coordinates. The game's build adds a
// touch type (the action, except that a release after the finger was dragged counts as a move,
// so that it is no tap) and the change in distance between two fingers since the last move (0
// for one finger).
package org.anddev.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

	public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
	public static final int ACTION_UP = MotionEvent.ACTION_UP;
	public static final int ACTION_MOVE = MotionEvent.ACTION_MOVE;
	public static final int ACTION_CANCEL = MotionEvent.ACTION_CANCEL;

	private final int mAction;
	private final float mX;
	private final float mY;
	private final int mTouchType;
	private final float mMultipointDifferenceDistance;
	private final MotionEvent mMotionEvent;

	public TouchEvent(final int pAction, final float pX, final float pY, final int pTouchType, final float pMultipointDifferenceDistance, final MotionEvent pMotionEvent) {
		this.mAction = pAction;
		this.mX = pX;
		this.mY = pY;
		this.mTouchType = pTouchType;
		this.mMultipointDifferenceDistance = pMultipointDifferenceDistance;
		this.mMotionEvent = pMotionEvent;
	}

	public int getAction() {
		return this.mAction;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public int getTouchType() {
		return this.mTouchType;
	}

	public float getMultipointDifferenceDistance() {
		return this.mMultipointDifferenceDistance;
	}

	/** The surface's own event, in surface coordinates. */
	public MotionEvent getMotionEvent() {
		return this.mMotionEvent;
	}
}
