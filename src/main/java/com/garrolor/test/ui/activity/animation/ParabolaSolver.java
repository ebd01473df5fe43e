/*
 * Fits the parabola y = ax^2 + bx + c through three {x, y} points and returns {a, b, c}.
 */
package com.garrolor.test.ui.activity.animation;

import com.garrolor.util2.ViewUtils;

public class ParabolaSolver {
	/**
	 * 求解抛物线 y = ax^2 + bx+ c 的系数abc
	 */
	public static float[] solveParabola(float[][] params) {
		float x1 = params[0][0];
		float y1 = params[0][1];
		float x2 = params[1][0];
		float y2 = params[1][1];
		float x3 = params[2][0];
		float y3 = params[2][1];
		
		// With (0,0), (200,200), (600,0): a = 120000 / -48000000 = -0.0025, then b = 1 + 0.5 = 1.5
		// and c = 0; equal x values make a divisor zero.
		float a = (y3 * (x1 - x2) + ((x2 - x3) * y1 + (x3 - x1) * y2)) / (x1 * x1 * (x2 - x3) + x2 * x2 * (x3 - x1) + x3
				* x3 * (x1 - x2));
		float b = (y1 - y2) / (x1 - x2) - a * (x1 + x2);
		float c = y1 - a * (x1 * x1) - b * x1;
		ViewUtils.log("-a->" + a + " b->" + b + " c->" + c);
		return new float[] { a, b, c };
	}
}
