// Stand-in for the engine's RatioResolutionPolicy: the width to height ratio the surface keeps.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	private final float mRatio;

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this.mRatio = pWidthRatio / pHeightRatio;
	}
}
