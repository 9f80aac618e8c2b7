// Stand-in for the engine's FileTextureSource: an image file whose size is read from the file
// (it is not decoded). A missing file fails at once.
package org.anddev.andengine.opengl.texture.source;

import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTextureSource {

	private final int mWidth;
	private final int mHeight;

	public FileTextureSource(final File pFile) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			final InputStream in = new FileInputStream(pFile);
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			// A missing or unreadable file throws in this stub; the engine's FileTextureSource
			// logs the failure through Debug and carries on.
			throw new IllegalArgumentException("Failed loading image file: " + pFile, e);
		}
		this.mWidth = options.outWidth;
		this.mHeight = options.outHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}
}
