// Stand-in for the engine's IShapeModifier: a modifier of shapes.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.modifier.IModifier;

public interface IShapeModifier extends IModifier<IShape> {

	public interface IShapeModifierListener extends IModifier.IModifierListener<IShape> {
	}
}
