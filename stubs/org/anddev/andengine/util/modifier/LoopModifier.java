// Stand-in for the engine's LoopModifier: runs a modifier, then pLoopCount more times (for ever
// when it is negative), telling its loop listener each time a run ends.
package org.anddev.andengine.util.modifier;

public class LoopModifier<T> implements IModifier<T> {

	private final IModifierListener<T> mModifierListener;
	private final ILoopModifierListener<T> mLoopModifierListener;
	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private int mLoopsRemaining;
	private boolean mFinished;

	public LoopModifier(final IModifierListener<T> pModifierListener, final int pLoopCount, final ILoopModifierListener<T> pLoopModifierListener, final IModifier<T> pModifier) {
		this.mModifierListener = pModifierListener;
		this.mLoopCount = pLoopCount;
		this.mLoopsRemaining = pLoopCount;
		this.mLoopModifierListener = pLoopModifierListener;
		this.mModifier = pModifier;
	}

	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		// This stub makes one pass per step, so time left over when a run ends is not given to the
		// restarted run, unlike AndEngine, which keeps updating the restarted modifier with the
		// remainder.
		final float used = this.mModifier.onUpdate(pSecondsElapsed, pItem);
		if (this.mModifier.isFinished()) {
			if (this.mLoopModifierListener != null) {
				this.mLoopModifierListener.onLoopFinished(this, this.mLoopsRemaining);
			}
			if (this.mLoopsRemaining == 0) {
				this.mFinished = true;
				if (this.mModifierListener != null) {
					this.mModifierListener.onModifierFinished(this, pItem);
				}
			} else {
				if (this.mLoopsRemaining > 0) {
					this.mLoopsRemaining--;
				}
				this.mModifier.reset();
			}
		}
		return used;
	}

	public boolean isFinished() {
		return this.mFinished;
	}

	public void reset() {
		this.mLoopsRemaining = this.mLoopCount;
		this.mFinished = false;
		this.mModifier.reset();
	}

	public interface ILoopModifierListener<T> {
		public void onLoopFinished(final LoopModifier<T> pLoopModifier, final int pLoopsRemaining);
	}
}
