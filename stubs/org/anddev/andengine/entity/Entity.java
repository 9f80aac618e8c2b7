// Stand-in for the engine's Entity: keeps z-index, visibility and the game's entity type;
// subclasses act in onManagedUpdate.
package org.anddev.andengine.entity;

public abstract class Entity implements IEntity {

	private int mZIndex = 0;
	private boolean mVisible = true;
	private String mEntityType;

	public void onUpdate(final float pSecondsElapsed) {
		this.onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}

	public int getZIndex() {
		return this.mZIndex;
	}

	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public String getEntityType() {
		return this.mEntityType;
	}

	public void setEntityType(final String pEntityType) {
		this.mEntityType = pEntityType;
	}
}
