// Stand-in for the engine's Font: measures strings in the given typeface and size (the glyphs
// would be drawn into the texture; nothing is drawn here).
package org.anddev.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

import org.anddev.andengine.opengl.texture.Texture;

public class Font {

	private final Texture mTexture;
	private final Paint mPaint = new Paint();

	public Font(final Texture pTexture, final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
		this.mTexture = pTexture;
		this.mPaint.setTypeface(pTypeface);
		this.mPaint.setTextSize(pSize);
		this.mPaint.setAntiAlias(pAntiAlias);
		this.mPaint.setColor(pColor);
	}

	public float getStringWidth(final String pText) {
		return this.mPaint.measureText(pText);
	}

	public float getLineHeight() {
		final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
		return (float) Math.ceil(metrics.descent - metrics.ascent);
	}
}
