// Stand-in for the engine's RectangleVertexBuffer: the size of the rectangle it would hold.
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.buffer.BufferObject;

public class RectangleVertexBuffer extends BufferObject {

	private final int mDrawType;
	private float mWidth;
	private float mHeight;

	public RectangleVertexBuffer(final int pDrawType) {
		this.mDrawType = pDrawType;
	}

	public void update(final float pWidth, final float pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
