/*
 * Random chance checks and plane cross-product helpers, with every draw taken from one shared
 * static Random.
 */
package cn.elromex.common.math;

import android.graphics.Point;

import java.util.Random;

/**
 * 概率与平面几何的计算
 */
public class MathPlus {

	private static final Random random = new Random();

	/**
	 * 按百分比命中
	 * 
	 * @param percent 命中的百分比，0 从不命中，100 以上总是命中
	 */
	public static boolean isBingo(float percent) {
		return isBingo(percent, 100);
	}

	/**
	 * 在 total 次中命中 p 次的概率
	 */
	public static boolean isBingo(float p, int total) {
		// nextFloat lies in [0,1), so p 30 of total 100 hits three times in ten; p 0 never hits
		// and p at least total always does.
		return random.nextFloat() * total < p;
	}

	/**
	 * 按权重抽取
	 * 
	 * @param weights 各项的权重，按权重之和归一
	 * @return 抽中的下标；权重之和不大于 0 时为 -1
	 */
	public static int isBingo(float... weights) {
		float sum = 0;
		for (float w : weights) {
			sum += w;
		}
		if (sum <= 0) {
			return -1;
		}
		float r = random.nextFloat() * sum;
		int last = -1;
		for (int i = 0; i < weights.length; i++) {
			// Skipping non-positive weights means they can never win, so {0, 0, 7} always gives 2.
			if (weights[i] <= 0) {
				continue;
			}
			last = i;
			r -= weights[i];
			if (r < 0) {
				return i;
			}
		}
		// Reached only if float rounding leaves r at or above zero after the last subtraction; the
		// last positive weight is then returned.
		return last;
	}

	/**
	 * 叉积 (p1-p0)×(p2-p0)：大于 0 时 p2 在 p0p1 的左侧，等于 0 时三点共线
	 */
	public static double Multiply(Point p1, Point p2, Point p0) {
		return vectorMultiplication(p1, p2, p0);
	}

	/**
	 * 向量 p0p1 与 p0p2 的叉积，以 long 计算以免溢出
	 */
	public static long vectorMultiplication(Point p1, Point p2, Point p0) {
		return ((long) p1.x - p0.x) * ((long) p2.y - p0.y)
				- ((long) p2.x - p0.x) * ((long) p1.y - p0.y);
	}

	/**
	 * 两数是否同号，有一个为 0 时也算同号
	 */
	public static boolean sameSymbol(long a, long b) {
		return Long.signum(a) * Long.signum(b) >= 0;
	}
}
