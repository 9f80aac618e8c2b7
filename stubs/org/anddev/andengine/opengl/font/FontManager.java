// Stand-in for the engine's FontManager: the fonts the engine would keep loaded.
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {

	private final HashSet<Font> mFonts = new HashSet<Font>();

	public void loadFont(final Font pFont) {
		this.mFonts.add(pFont);
	}
}
