// Stand-in for the engine's LoopShapeModifier: a LoopModifier of shapes.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.LoopModifier;

public class LoopShapeModifier extends LoopModifier<IShape> implements IShapeModifier {

	public LoopShapeModifier(final IShapeModifierListener pShapeModifierListener, final int pLoopCount, final ILoopShapeModifierListener pLoopModifierListener, final IShapeModifier pShapeModifier) {
		super(pShapeModifierListener, pLoopCount, pLoopModifierListener, pShapeModifier);
	}

	public interface ILoopShapeModifierListener extends LoopModifier.ILoopModifierListener<IShape> {
	}
}
