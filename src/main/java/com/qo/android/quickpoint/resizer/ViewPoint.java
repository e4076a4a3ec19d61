/*
 * Mutable float point for view geometry, changed in place by scaling, rotating and mirroring about
 * a given origin.
 */
package com.qo.android.quickpoint.resizer;

import android.graphics.PointF;

/** View based Point class */
public class ViewPoint extends PointF {

	public ViewPoint() {
		x = 0;
		y = 0;
	}

	public ViewPoint(final ViewPoint p) {
		this.x = p.x;
		this.y = p.y;
	}

	public ViewPoint(final float x, final float y) {
		super(x, y);
	}

	public final void scale(final float sx, final float sy) {
		x *= sx;
		y *= sy;
	}

	public final void rotate(final float angle, final ViewPoint o) {
		if (angle != 0) {
			double a = Math.toRadians(angle);
			float cosA = (float) Math.cos(a);
			float sinA = (float) Math.sin(a);

			// Rotates by angle degrees around o; rotating (1,0) by 90 around (0,0) gives about
			// (0,1).
			float newX = o.x + (x - o.x) * cosA - (y - o.y) * sinA;
			float newY = o.y + (x - o.x) * sinA + (y - o.y) * cosA;

			x = newX;
			y = newY;
		}
	}

	public final void set(final ViewPoint p) {
		this.x = p.x;
		this.y = p.y;
	}

	/** Mirror this point around a line ox or oy */
	public final void mirror(final boolean ox, final boolean oy, final ViewPoint o) {
		// Reflects across the line x = o.x, and below across y = o.y; with o.x = 5, x = 2 becomes
		// 8.
		if (ox)
			x = 2 * o.x - x;
		if (oy)
			y = 2 * o.y - y;
	}

	@Override
	public String toString() {
		return "[" + (int) x + "," + (int) y + "]";
	}
}
