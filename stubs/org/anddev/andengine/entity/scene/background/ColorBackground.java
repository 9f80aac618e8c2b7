// Stand-in for the engine's ColorBackground: the colour a scene would be cleared with.
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {

	private final float mRed, mGreen, mBlue;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}
}
