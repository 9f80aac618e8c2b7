// Stand-in for the engine's PathModifier: moves a shape along a path at an even speed over the
// duration, telling its path listener as it starts at waypoint 0 and as it reaches each later one.
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.util.MathUtils;

public class PathModifier extends ShapeModifier {

	private final Path mPath;
	private final IPathModifierListener mPathModifierListener;
	private final float[] mDistances;
	private int mWaypointIndex = -1;

	public PathModifier(final float pDuration, final Path pPath, final IShapeModifierListener pShapeModifierListener, final IPathModifierListener pPathModifierListener) {
		super(pDuration, pShapeModifierListener);
		this.mPath = pPath;
		this.mPathModifierListener = pPathModifierListener;
		this.mDistances = new float[pPath.getSize()];
		for (int i = 1; i < this.mDistances.length; i++) {
			this.mDistances[i] = this.mDistances[i - 1] + pPath.getSegmentLength(i - 1);
		}
	}

	@Override
	protected void onSetValues(final IShape pShape, final float pPercentageDone) {
		final int size = this.mPath.getSize();
		if (size == 0) {
			return;
		}
		final float distance = this.mDistances[size - 1] * pPercentageDone;
		final int segment = size == 1 ? 0 : Math.min(this.waypointAt(distance, pPercentageDone), size - 2);
		final float[] xs = this.mPath.getCoordinatesX();
		final float[] ys = this.mPath.getCoordinatesY();
		if (size == 1) {
			pShape.setPosition(xs[0], ys[0]);
		} else {
			final float length = this.mDistances[segment + 1] - this.mDistances[segment];
			final float share = length == 0 ? 1 : Math.min(1, (distance - this.mDistances[segment]) / length);
			pShape.setPosition(xs[segment] + (xs[segment + 1] - xs[segment]) * share, ys[segment] + (ys[segment + 1] - ys[segment]) * share);
		}
		final int reached = this.waypointAt(distance, pPercentageDone);
		while (this.mWaypointIndex < reached) {
			this.mWaypointIndex++;
			if (this.mPathModifierListener != null) {
				this.mPathModifierListener.onWaypointPassed(this, pShape, this.mWaypointIndex);
			}
		}
	}

	/** The last waypoint at or before the given distance along the path. */
	private int waypointAt(final float pDistance, final float pPercentageDone) {
		if (pPercentageDone >= 1) {
			return this.mDistances.length - 1;
		}
		int index = 0;
		while (index + 1 < this.mDistances.length && this.mDistances[index + 1] <= pDistance) {
			index++;
		}
		return index;
	}

	@Override
	public void reset() {
		super.reset();
		this.mWaypointIndex = -1;
	}

	public interface IPathModifierListener {
		public void onWaypointPassed(final PathModifier pPathModifier, final IShape pShape, final int pWaypointIndex);
	}

	public static class Path {
		private final float[] mCoordinatesX;
		private final float[] mCoordinatesY;
		private int mIndex;

		public Path(final int pLength) {
			this.mCoordinatesX = new float[pLength];
			this.mCoordinatesY = new float[pLength];
		}

		public Path to(final float pX, final float pY) {
			this.mCoordinatesX[this.mIndex] = pX;
			this.mCoordinatesY[this.mIndex] = pY;
			this.mIndex++;
			return this;
		}

		public float[] getCoordinatesX() {
			return this.mCoordinatesX;
		}

		public float[] getCoordinatesY() {
			return this.mCoordinatesY;
		}

		/** The number of points the path was made for. */
		public int getSize() {
			return this.mCoordinatesX.length;
		}

		public float getLength() {
			float length = 0;
			for (int i = 0; i + 1 < this.getSize(); i++) {
				length += this.getSegmentLength(i);
			}
			return length;
		}

		private float getSegmentLength(final int pIndex) {
			return MathUtils.distance(this.mCoordinatesX[pIndex], this.mCoordinatesY[pIndex], this.mCoordinatesX[pIndex + 1], this.mCoordinatesY[pIndex + 1]);
		}
	}
}
