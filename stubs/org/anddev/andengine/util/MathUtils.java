// Stand-in for the engine's MathUtils, with the geometry the game's build of it has. Angles are
// in degrees, clockwise on screen (y grows downwards), in [0, 360).
package org.anddev.andengine.util;

import java.util.Random;

import org.anddev.andengine.entity.shape.IShape;

public class MathUtils {

	private static final Random RANDOM = new Random();

	public static class Coordinate {
		public float x;
		public float y;

		public Coordinate(final float pX, final float pY) {
			this.x = pX;
			this.y = pY;
		}
	}

	public static float distance(final float pX1, final float pY1, final float pX2, final float pY2) {
		final float dX = pX2 - pX1;
		final float dY = pY2 - pY1;
		return (float) Math.sqrt(dX * dX + dY * dY);
	}

	/** A value in [pMin, pMax]. */
	public static float random(final float pMin, final float pMax) {
		return pMin + RANDOM.nextFloat() * (pMax - pMin);
	}

	/** A duration in milliseconds as hours, minutes and seconds: 3723000 gives "01:02:03". */
	public static String formMillisecond(final long pMilliseconds) {
		final long seconds = pMilliseconds / 1000;
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/** Angle of the direction from the first point to the second, counted from 12 o'clock (up). */
	public static double getAngleForZero(final float pFromX, final float pFromY, final float pToX, final float pToY) {
		return normalize(Math.toDegrees(Math.atan2(pToX - pFromX, -(pToY - pFromY))));
	}

	/**
	 * Angle of the direction from the first point to the second, counted from 6 o'clock (down):
	 * the rotation that turns a shape drawn pointing down towards the second point.
	 */
	public static double getAngleForSix(final float pFromX, final float pFromY, final float pToX, final float pToY) {
		return normalize(Math.toDegrees(Math.atan2(-(pToX - pFromX), pToY - pFromY)));
	}

	/** The point at distance pRadius from (pX, pY) in the direction pAngle of getAngleForSix. */
	public static Coordinate getCoordinateForCircleSix(final float pX, final float pY, final float pRadius, final float pAngle) {
		final double radians = Math.toRadians(pAngle);
		return new Coordinate((float) (pX - pRadius * Math.sin(radians)), (float) (pY + pRadius * Math.cos(radians)));
	}

	/**
	 * Point pDegree (0 is the right end, counted against the clock, so 0..180 is the far, upper
	 * half) of the oval that fills the box pWidth x pHeight whose top left corner is (pX, pY).
	 */
	public static Coordinate getCoordinateForOval(final float pWidth, final float pHeight, final float pX, final float pY, final int pDegree) {
		final double radians = Math.toRadians(pDegree);
		final float radiusX = pWidth / 2;
		final float radiusY = pHeight / 2;
		return new Coordinate((float) (pX + radiusX + radiusX * Math.cos(radians)), (float) (pY + radiusY - radiusY * Math.sin(radians)));
	}

	/** Whether the shape's centre lies within pRange of (pX, pY). */
	public static boolean isInRange(final float pX, final float pY, final float pRange, final IShape pShape) {
		return distance(pX, pY, pShape.getCenterX(), pShape.getCenterY()) <= pRange;
	}

	/**
	 * Distance from the point (pX, pY) to the rectangle at (pRectX, pRectY) of the given size,
	 * turned by pRotation degrees about its centre; 0 when the point lies inside.
	 */
	public static double circleToSquare(final float pX, final float pY, final float pRectX, final float pRectY, final float pWidth, final float pHeight, final float pRotation) {
		final double centerX = pRectX + pWidth / 2d;
		final double centerY = pRectY + pHeight / 2d;
		final double radians = Math.toRadians(-pRotation);
		final double dX = pX - centerX;
		final double dY = pY - centerY;
		final double localX = dX * Math.cos(radians) - dY * Math.sin(radians);
		final double localY = dX * Math.sin(radians) + dY * Math.cos(radians);
		final double outX = Math.max(Math.abs(localX) - pWidth / 2d, 0);
		final double outY = Math.max(Math.abs(localY) - pHeight / 2d, 0);
		return Math.sqrt(outX * outX + outY * outY);
	}

	private static double normalize(final double pDegrees) {
		final double degrees = pDegrees % 360;
		return degrees < 0 ? degrees + 360 : degrees;
	}
}
