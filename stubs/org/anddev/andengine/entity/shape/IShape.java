// Stand-in for the engine's IShape: an entity with a position, size, rotation, scale, colour and
// modifiers.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;

public interface IShape extends IEntity {

	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public float getWidth();

	public float getHeight();

	public float getCenterX();

	public float getCenterY();

	public float getRotation();

	public void setRotation(final float pRotation);

	public void setScale(final float pScale);

	public void setAlpha(final float pAlpha);

	public boolean collidesWith(final IShape pOtherShape);

	public void addShapeModifier(final IShapeModifier pShapeModifier);

	public boolean removeShapeModifier(final IShapeModifier pShapeModifier);

	public void clearShapeModifiers();
}
