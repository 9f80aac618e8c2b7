package cn.elromex.common.geo;

import android.graphics.Point;

import cn.elromex.common.math.MathPlus;

public class HitTest {

	/**
	 *  
	 * 判断点是否在线段上
	 * 
	 * @return true 点在线上   false点不在线上
	 */
	private static boolean IsOnline(Point point, Point linept1, Point linept2) {
		// Cross product near zero means collinear; the two products are non-positive only when the
		// point lies within the segment's x and y ranges, endpoints included.
		return (Math.abs(MathPlus.Multiply(linept1, linept2, point)) < ESP &&
				Long.signum((long) point.x - linept1.x) * Long.signum((long) point.x - linept2.x) <= 0 &&
				(point.y - linept1.y) * (point.y - linept2.y) <= 0);
	}
	/** 
	 * 判断点与多边形关系的算法 
	 * 
	 * @param polygon 多边形顶点
	 * @param point 待判断的点
	 * @return true 点在多边形内  false点不在多边形内
	 */
	public static boolean isHit(final Point[] polygon,final Point point) {
		// Ray casting: count crossings of a horizontal ray going left from the point; an odd count
		// means inside. Points on an edge count as inside.
		int n = polygon.length;
		boolean result = true;
		// 交点个数
		int count = 0;

		LineSegment line = new LineSegment();
		// 从该点向左的水平射线
		line.pt1 = point;
		line.pt2.y = point.y;
		// The far end sits at Integer.MIN_VALUE, so differences taken from it must be computed
		// in long arithmetic.
		line.pt2.x = Integer.MIN_VALUE;

		for (int i = 0; i < n; i++) {
			// 多边形一条边的两个端点
			Point sidept1 = polygon[i];
			// Wrapping with % n closes the polygon, so the first vertex need not be repeated at
			// the end.
			Point sidept2 = polygon[(i + 1) % n];
			// 1.如果给定的点在多边形的一个边上，则判定为真
			if (IsOnline(point, sidept1, sidept2)) {
				return true;
			}
			// 2.如果一条边在水平射线上，则过滤掉此边
			if (Math.abs(sidept1.y - sidept2.y) < ESP) {
				continue;
			}
			// 3.边的端点在射线上时，只计较高的端点
			if (IsOnline(sidept1, line.pt1, line.pt2)) { // 判断端点pt1，是否在射线上（pt，ptinfinity）
				if (sidept1.y > sidept2.y) { // pt1为射线一端点
					count++;
				}
			} else if (IsOnline(sidept2, line.pt1, line.pt2)) { // 判断端点pt2，是否在射线上（pt，ptinfinity）
				if (sidept2.y > sidept1.y) { // pt2为射线一端点
					count++;
				}
			} else if (lineIntersect(line.pt1, line.pt2, sidept1, sidept2)) { // 5.判断边是否与射线相交
				count++;
			}
		}
		// 6.结果为奇数则为真，结果为偶数则为假；
		if (count % 2 == 1) {
			result = true;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * 判断两条折线是否有线段相交
	 * 
	 * @param obj1_senseGeo
	 * @param obj2_senseGeo
	 * @return Boolean
	 */
	public static boolean isHit(Point[] obj1_senseGeo,Point[] obj2_senseGeo){
		// Both arguments are open polylines; segment i joins points i and i+1. Null input, or
		// fewer than two points on either side, gives false.
		boolean ok = false;
		if( ( (obj2_senseGeo != null)&(obj1_senseGeo != null) ) &&
			 ( obj1_senseGeo.length>1 ) &&
			 ( obj2_senseGeo.length>1 ) )
			{
			for (int i = 0; i < obj2_senseGeo.length-1 && !ok; i++) {
				for (int j = 0; j < obj1_senseGeo.length-1 && !ok; j++) {
					// 判断线段是否相交 
					// 如果相交，则返回true ，否则返回false 
					if(!ok && !lineIntersect(obj2_senseGeo[i], obj2_senseGeo[i + 1], obj1_senseGeo[j], obj1_senseGeo[j+1])){
						ok = false;
					} else {
						ok = true;
					}
				}
			}
		}
		return ok;
	}
	
	/**
	 * 判断无限制直线是否相交，这里不判断端点是否的在线段上
	 * 
	 * @param l1p1 直线1的一个点
	 * @param l1p2 直线1的第二个点
	 * @param l2p1 直线2的第一个点
	 * @param l2p2 直线2的第二个点
	 * @return 
	 */
	public static boolean lineIntersect(Point l1p1, Point l1p2, Point l2p1, Point l2p2) {
		// Each segment's endpoints must fall on the same side of the other's line, as sameSymbol
		// judges, which decides whether touching counts.
		boolean result = false;
		long dv1, dv2;   
        // 向量:l1p1l1p2
        dv1 = MathPlus.vectorMultiplication(l1p2, l2p1, l1p1);   
        dv2 = MathPlus.vectorMultiplication(l1p2, l2p2, l1p1);
        boolean isinter = MathPlus.sameSymbol(dv1, dv2);   
        if(isinter){   
            dv1 = MathPlus.vectorMultiplication(l2p2, l1p1, l2p1);   
            dv2 = MathPlus.vectorMultiplication(l2p2, l1p2, l2p1);   
            isinter = isinter && MathPlus.sameSymbol(dv1, dv2);   
            if(isinter){
            	result = true;
            }
        }
		return result;
	}


	/** 
     *  定义精度
     */ 
    private static final double ESP= 1e-5; 
    private static final double INFINITY= 10e9;
    private static final int MAX_N = 1000;
	
    
    private static class LineSegment {
    	//开始点
    	public Point pt1 = new Point();
    	//结束点
    	public Point pt2 = new Point();
    }
	
}
