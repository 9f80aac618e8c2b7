// Stand-in for the engine's DynamicCapacityLayer: a growing layer that updates its entities in
// order each step. Its list is guarded by the layer itself, which the game's threads read.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.opengl.buffer.BufferObject;

public class DynamicCapacityLayer extends Entity implements ILayer {

	private final ArrayList<IEntity> mEntities = new ArrayList<IEntity>();

	public synchronized void addEntity(final IEntity pEntity) {
		this.mEntities.add(pEntity);
	}

	public synchronized boolean removeEntity(final IEntity pEntity) {
		return this.mEntities.remove(pEntity);
	}

	public boolean removeEntity(final IEntity pEntity, final BufferObject... pBufferObjects) {
		return this.removeEntity(pEntity);
	}

	public synchronized IEntity getEntity(final int pIndex) {
		return this.mEntities.get(pIndex);
	}

	public synchronized int getEntityCount() {
		return this.mEntities.size();
	}

	public synchronized ArrayList<IEntity> getAllEntities() {
		return new ArrayList<IEntity>(this.mEntities);
	}

	public synchronized void sortEntities() {
		Collections.sort(this.mEntities, new Comparator<IEntity>() {
			public int compare(final IEntity pA, final IEntity pB) {
				return pA.getZIndex() - pB.getZIndex();
			}
		});
	}

	/** Entities added or removed while the layer updates count from the next step. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final IEntity[] entities;
		synchronized (this) {
			entities = this.mEntities.toArray(new IEntity[this.mEntities.size()]);
		}
		for (final IEntity entity : entities) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
