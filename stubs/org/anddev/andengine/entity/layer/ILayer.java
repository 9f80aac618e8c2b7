// Stand-in for the engine's ILayer: an ordered list of entities, itself an entity.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.opengl.buffer.BufferObject;

public interface ILayer extends IEntity {

	public void addEntity(final IEntity pEntity);

	public boolean removeEntity(final IEntity pEntity);

	/** Removes the entity; the buffers would be freed on the GPU, which there is none of here. */
	public boolean removeEntity(final IEntity pEntity, final BufferObject... pBufferObjects);

	public IEntity getEntity(final int pIndex);

	public int getEntityCount();

	/** A copy of the entities, in order. */
	public ArrayList<IEntity> getAllEntities();

	/** Orders the entities by z-index, keeping the order of equal ones. */
	public void sortEntities();
}
