/*
 * Circle with an integer center and radius that tests whether a point lies within it.
 */
package cn.elromex.common.geo;

import android.graphics.Point;

public class Range {
	
	Point midPoint;
	int r;

	public Range(Point midPoint,int r) {
		this.midPoint = midPoint;
		this.r = r;
	}

	public Point getMidPoint() {
		return midPoint;
	}

	public void setMidPoint(Point midPoint) {
		this.midPoint = midPoint;
	}

	public int getR() {
		return r;
	}

	public void setR(int r) {
		this.r = r;
	}
	
	
	public boolean contains(Point point){
		int dx = this.getMidPoint().x - point.x;
		int dy = this.getMidPoint().y - point.y;
		int dr = (int)(Math.pow(dx, 2) + Math.pow(dy, 2));
		// The distance is truncated: dx 4, dy 4 gives 5, so the point is inside for r 5.
		dr =  (int)Math.pow(dr, 0.5);
		return this.getR() - dr >=0;
	}
	
}
