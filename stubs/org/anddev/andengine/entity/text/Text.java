// Stand-in for the engine's Text: a shape sized to its string in the given font (nothing drawn).
package org.anddev.andengine.entity.text;

import android.opengl.GLES11;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.HorizontalAlign;

public class Text extends Shape {

	public Text(final float pX, final float pY, final Font pFont, final String pText) {
		this(pX, pY, pFont, pText, HorizontalAlign.LEFT);
	}

	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign) {
		this(pX, pY, pFont, pText, pHorizontalAlign, pText.length());
	}

	/** The alignment and pCharactersMaximum only matter to drawing, which there is none of here. */
	public Text(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final int pCharactersMaximum) {
		super(pX, pY, 0, 0, new RectangleVertexBuffer(GLES11.GL_STATIC_DRAW));
		final String[] lines = pText.split("\n");
		for (final String line : lines) {
			this.mWidth = Math.max(this.mWidth, pFont.getStringWidth(line));
		}
		this.mHeight = lines.length * pFont.getLineHeight();
	}
}
