// Stand-in for the engine's Shape: keeps a rectangle's state (nothing is drawn) and runs its
// modifiers each step. Hit tests and collisions use the unrotated bounds.
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class Shape extends Entity implements IShape {

	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;

	private float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	private float mRotation;
	private float mRotationCenterX, mRotationCenterY;
	private float mScale = 1;
	private int mSourceBlendFunction, mDestinationBlendFunction;

	private final RectangleVertexBuffer mVertexBuffer;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight, final RectangleVertexBuffer pVertexBuffer) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mRotationCenterX = pWidth / 2;
		this.mRotationCenterY = pHeight / 2;
		this.mVertexBuffer = pVertexBuffer;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public void setWidth(final float pWidth) {
		this.mWidth = pWidth;
	}

	public void setHeight(final float pHeight) {
		this.mHeight = pHeight;
	}

	public float getCenterX() {
		return this.mX + this.mWidth / 2;
	}

	public float getCenterY() {
		return this.mY + this.mHeight / 2;
	}

	public float getRotation() {
		return this.mRotation;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public void setScale(final float pScale) {
		this.mScale = pScale;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public RectangleVertexBuffer getVertexBuffer() {
		return this.mVertexBuffer;
	}

	/**
	 * Scale is ignored here as well as rotation. The engine tests the point against the shape's
	 * transformed corners.
	 */
	public boolean contains(final float pX, final float pY) {
		return pX >= this.mX && pX <= this.mX + this.mWidth && pY >= this.mY && pY <= this.mY + this.mHeight;
	}

	/**
	 * A plain overlap of the two unscaled boxes. The engine checks the transformed corners of both
	 * shapes.
	 */
	public boolean collidesWith(final IShape pOtherShape) {
		return this.mX < pOtherShape.getX() + pOtherShape.getWidth() && pOtherShape.getX() < this.mX + this.mWidth
				&& this.mY < pOtherShape.getY() + pOtherShape.getHeight() && pOtherShape.getY() < this.mY + this.mHeight;
	}

	/**
	 * Only the position is added. The engine also applies the shape's rotation and scale.
	 */
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		return new float[] { this.mX + pX, this.mY + pY };
	}

	/**
	 * Only the position is subtracted. The engine also undoes the shape's rotation and scale.
	 */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		return new float[] { pX - this.mX, pY - this.mY };
	}

	public synchronized void addShapeModifier(final IShapeModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	public synchronized boolean removeShapeModifier(final IShapeModifier pShapeModifier) {
		return this.mShapeModifiers.remove(pShapeModifier);
	}

	public synchronized void clearShapeModifiers() {
		this.mShapeModifiers.clear();
	}

	/** Modifiers added or removed by a modifier's listener count from the next step. */
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		final IShapeModifier[] modifiers;
		synchronized (this) {
			modifiers = this.mShapeModifiers.toArray(new IShapeModifier[this.mShapeModifiers.size()]);
		}
		for (final IShapeModifier modifier : modifiers) {
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				this.removeShapeModifier(modifier);
			}
		}
	}
}
