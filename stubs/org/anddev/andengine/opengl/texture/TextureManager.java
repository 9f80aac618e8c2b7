// Stand-in for the engine's TextureManager: the textures the engine would keep loaded.
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {

	private final HashSet<Texture> mTextures = new HashSet<Texture>();

	public boolean loadTexture(final Texture pTexture) {
		return this.mTextures.add(pTexture);
	}
}
