// Stand-in for the engine's BaseSprite: a shape that shows a tile of a texture region.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public abstract class BaseSprite extends Shape {

	/**
	 * Typed as TiledTextureRegion in this stub; the engine's BaseSprite holds any
	 * BaseTextureRegion, of which a tiled region is one kind.
	 */
	protected final TiledTextureRegion mTextureRegion;

	public BaseSprite(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTextureRegion, final RectangleVertexBuffer pRectangleVertexBuffer) {
		super(pX, pY, pWidth, pHeight, pRectangleVertexBuffer);
		this.mTextureRegion = pTextureRegion;
	}

	public TiledTextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
