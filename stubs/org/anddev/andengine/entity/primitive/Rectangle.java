// Stand-in for the engine's Rectangle: a plain coloured shape.
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class Rectangle extends Shape {

	public Rectangle(final float pX, final float pY, final float pWidth, final float pHeight, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pRectangleVertexBuffer);
	}
}
