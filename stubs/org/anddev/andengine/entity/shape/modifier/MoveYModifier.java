// Stand-in for the engine's MoveYModifier: moves a shape vertically.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;

public class MoveYModifier extends ShapeModifier {

	private final float mFromY, mToY;

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) {
		super(pDuration, null);
		this.mFromY = pFromY;
		this.mToY = pToY;
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pPercentageDone) {
		pShape.setPosition(pShape.getX(), between(this.mFromY, this.mToY, pPercentageDone));
	}
}
