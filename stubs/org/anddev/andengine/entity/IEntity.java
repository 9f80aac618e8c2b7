// Stand-in for the engine's IEntity: something a layer holds and the engine updates each step.
package org.anddev.andengine.entity;

public interface IEntity {

	public void onUpdate(final float pSecondsElapsed);

	public int getZIndex();

	public void setZIndex(final int pZIndex);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public String getEntityType();

	public void setEntityType(final String pEntityType);
}
