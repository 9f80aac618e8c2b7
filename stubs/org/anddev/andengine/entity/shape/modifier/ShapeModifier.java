// Stand-in for the engine's base of the timed shape modifiers: moves a value from its start to
// its end over the duration, then tells its listener.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public abstract class ShapeModifier implements IShapeModifier {

	private final float mDuration;
	private final IShapeModifierListener mModifierListener;
	private float mSecondsElapsed;
	private boolean mFinished;

	protected ShapeModifier(final float pDuration, final IShapeModifierListener pModifierListener) {
		this.mDuration = pDuration;
		this.mModifierListener = pModifierListener;
	}

	/** Sets the shape's values for the given share (0..1) of the duration. */
	protected abstract void onSetValues(final IShape pShape, final float pPercentageDone);

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		if (this.mFinished) {
			return 0;
		}
		final float used = Math.max(0, Math.min(pSecondsElapsed, this.mDuration - this.mSecondsElapsed));
		this.mSecondsElapsed += used;
		this.mFinished = this.mSecondsElapsed >= this.mDuration;
		this.onSetValues(pShape, this.mFinished ? 1 : this.mSecondsElapsed / this.mDuration);
		if (this.mFinished && this.mModifierListener != null) {
			this.mModifierListener.onModifierFinished(this, pShape);
		}
		return used;
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public void reset() {
		this.mSecondsElapsed = 0;
		this.mFinished = false;
	}

	protected static float between(final float pFrom, final float pTo, final float pPercentageDone) {
		return pFrom + (pTo - pFrom) * pPercentageDone;
	}
}
