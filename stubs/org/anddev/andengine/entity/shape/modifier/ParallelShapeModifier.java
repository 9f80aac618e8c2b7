// Stand-in for the engine's ParallelShapeModifier: runs its modifiers side by side until all end.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ParallelShapeModifier implements IShapeModifier {

	private final IShapeModifier[] mShapeModifiers;
	private boolean mFinished;

	public ParallelShapeModifier(final IShapeModifier... pShapeModifiers) {
		this.mShapeModifiers = pShapeModifiers;
	}

	public float onUpdate(final float pSecondsElapsed, final IShape pShape) {
		float used = 0;
		boolean finished = true;
		for (final IShapeModifier modifier : this.mShapeModifiers) {
			used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pShape));
			finished &= modifier.isFinished();
		}
		this.mFinished = finished;
		return used;
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public void reset() {
		this.mFinished = false;
		for (final IShapeModifier modifier : this.mShapeModifiers) {
			modifier.reset();
		}
	}
}
