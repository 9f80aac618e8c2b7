// Stand-in for the engine's TextureOptions: how a texture would be filtered.
package org.anddev.andengine.opengl.texture;

/**
 * Only two values and no filter settings here; the engine's TextureOptions is a class whose
 * constants carry filter and wrap values, with more choices such as BILINEAR.
 */
public enum TextureOptions {
	DEFAULT, BILINEAR_PREMULTIPLYALPHA
}
