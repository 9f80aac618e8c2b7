// Stand-in for the engine's SequenceShapeModifier: runs its modifiers one after the other, then
// tells its listener.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class SequenceShapeModifier implements IShapeModifier {

	private final IShapeModifierListener mModifierListener;
	private final IShapeModifier[] mShapeModifiers;
	private int mCurrentIndex;

	public SequenceShapeModifier(final IShapeModifierListener pModifierListener, final IShapeModifier... pShapeModifiers) {
		this.mModifierListener = pModifierListener;
		this.mShapeModifiers = pShapeModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		while (!this.isFinished()) {
			final IShapeModifier current = this.mShapeModifiers[this.mCurrentIndex];
			used += current.onUpdate(pSecondsElapsed - used, pShape);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrentIndex++;
			if (this.isFinished() && this.mModifierListener != null) {
				this.mModifierListener.onModifierFinished(this, pShape);
			}
		}
		return used;
	}

	public boolean isFinished() {
		return this.mCurrentIndex >= this.mShapeModifiers.length;
	}

	public void reset() {
		this.mCurrentIndex = 0;
		for (final IShapeModifier modifier : this.mShapeModifiers) {
			modifier.reset();
		}
	}
}
