// Stand-in for the engine's TextureRegionFactory: places an image on a texture as a grid of
// tiles; the tile size is the image's size (read from the asset or file) over the grid. A
// missing asset fails at once.
package org.anddev.andengine.opengl.texture.region;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.source.FileTextureSource;

public class TextureRegionFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(path);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			// A missing asset throws here; the engine's AssetTextureSource logs the failure
			// through Debug and carries on with the region.
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
		// The region is only built from the image's size; nothing is added to pTexture in this
		// stub, while the engine places the image's source on the texture.
		return createTiled(pTexture, pTexturePositionX, pTexturePositionY, options.outWidth, options.outHeight, pTileColumns, pTileRows);
	}

	public static TiledTextureRegion createTiledFromSource(final Texture pTexture, final FileTextureSource pTextureSource, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		return createTiled(pTexture, pTexturePositionX, pTexturePositionY, pTextureSource.getWidth(), pTextureSource.getHeight(), pTileColumns, pTileRows);
	}

	private static TiledTextureRegion createTiled(final Texture pTexture, final int pX, final int pY, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
		return new TiledTextureRegion(pTexture, pX, pY, pWidth, pHeight, pTileColumns, pTileRows);
	}
}
