// Stand-in for the engine's ScaleModifier: scales a shape.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class ScaleModifier extends ShapeModifier {

	private final float mFromScale, mToScale;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		super(pDuration, null);
		this.mFromScale = pFromScale;
		this.mToScale = pToScale;
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pPercentageDone) {
		pShape.setScale(between(this.mFromScale, this.mToScale, pPercentageDone));
	}
}
