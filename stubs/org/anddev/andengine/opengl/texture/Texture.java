// Stand-in for the engine's Texture: a sheet of the given size that regions are placed on.
package org.anddev.andengine.opengl.texture;

public class Texture {

	private final int mWidth;
	private final int mHeight;
	private final TextureOptions mTextureOptions;

	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureOptions = pTextureOptions;
	}

	/** The engine would drop the images it uploads to the GPU; nothing is uploaded here. */
	public void clearTextureSources() {
	}
}
