// Stand-in for the engine's HorizontalAlign (how the lines of a Text are aligned).
package org.anddev.andengine.util;

public enum HorizontalAlign {
	LEFT, CENTER, RIGHT
}
