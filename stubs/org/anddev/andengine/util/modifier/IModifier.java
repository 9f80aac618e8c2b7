// Stand-in for the engine's IModifier: changes an item as time passes.
package org.anddev.andengine.util.modifier;

public interface IModifier<T> {

	/** Advances by up to pSecondsElapsed and returns the seconds it used. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();

	public void reset();

	public interface IModifierListener<T> {
		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}
