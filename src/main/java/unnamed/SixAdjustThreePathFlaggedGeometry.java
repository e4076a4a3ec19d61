/*
 * Builds three Android paths in a 21600-unit square scaled onto rect. The first is a polyline
 * through three points from adjustment pairs (0,1), (2,3) and (4,5). The second is a full-height
 * vertical line at adj4, the x of the last point. The third is a closed frame on fixed coordinates
 * whose stroke flag ends false. computePaths reads adjustments and rect and writes paths, stroked,
 * pathModes and textRect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Same geometry as SixAdjustThreePathGeometry, except the frame path ends up unstroked.
 */
public final class SixAdjustThreePathFlaggedGeometry
		extends AngleShapeGeometry {
	@Override
	public int getPathCount() {
		return 3;
	}

	@Override
	public int getAdjustmentCount() {
		return 6;
	}

	@Override
	protected boolean allowsHalfTurn() {
		return false;
	}

	/**
	 * Defaults are 21600-unit coordinates, all with negative x, so the default polyline sits left
	 * of rect: (-10080, 24300), then (-3600, 4050), then (-1800, 4050).
	 */
	@Override
	protected int getDefaultAdjust(int id) {
		if (id == 0) {
			return -10080;
		}
		if (id == 1) {
			return 24300;
		}
		if (id == 2) {
			return -3600;
		}
		if (id == 3) {
			return 4050;
		}
		if (id == 4) {
			return -1800;
		}
		if (id == 5) {
			return 4050;
		}
		// Ids outside 0 to 5 throw, with the id as the message.
		throw new IndexOutOfBoundsException(Integer.toString(id));
	}

	@Override
	protected void computePaths() {
		PointF temp = new PointF();
		// The length 4 fits the largest write, two x,y pairs for the polyline.
		float[] pt = new float[4];
		Matrix transform = new Matrix();

		// Shape coordinates use a 21600 x 21600 space mapped onto rect.
		float scalingX = rect.width() / 21600.0f;
		float scalingY = rect.height() / 21600.0f;
		float offsetX = rect.left;
		float offsetY = rect.top;
		// A point maps to x * scalingX + rect.left. For example, with left 0 and width 216, x
		// -1800 maps to -18.
		transform.preScale(scalingX, scalingY);
		transform.postTranslate(offsetX, offsetY);
		float adj0 = adjustments[0];
		float adj1 = adjustments[1];
		float adj2 = adjustments[2];
		float adj3 = adjustments[3];
		float adj4 = adjustments[4];
		float adj5 = adjustments[5];

		Path path0 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[0] = true;
		pt[0] = adj0;
		pt[1] = adj1;
		PathOps.moveTo(path0, temp, pt);
		pt[0] = adj2;
		pt[1] = adj3;
		pt[2] = adj4;
		pt[3] = adj5;
		PathOps.lineTo(path0, temp, pt, 4);
		pathModes[0] = -1;

		path0.transform(transform);
		paths[0] = path0;

		Path path1 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[1] = true;
		// The line follows adj4, the x of the polyline's end, and spans y 0 to 21600.
		pt[0] = adj4;
		pt[1] = 0.0f;
		PathOps.moveTo(path1, temp, pt);
		pt[0] = adj4;
		pt[1] = 21600.0f;
		PathOps.lineTo(path1, temp, pt, 2);
		pathModes[1] = -1;

		path1.transform(transform);
		paths[1] = path1;

		Path path2 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[2] = true;
		// The frame depends on no adjustment and starts at the origin.
		pt[0] = 0.0f;
		pt[1] = 0.0f;
		PathOps.moveTo(path2, temp, pt);
		pt[0] = 21600.0f;
		pt[1] = 0.0f;
		PathOps.lineTo(path2, temp, pt, 2);
		pt[0] = 0.0f;
		pt[1] = 21600.0f;
		PathOps.relativeLineTo(path2, temp, pt);
		pt[0] = 0.0f;
		pt[1] = 21600.0f;
		PathOps.lineTo(path2, temp, pt, 2);
		// Overrides the earlier true so the closed frame stays unstroked.
		stroked[2] = false;
		path2.close();

		path2.transform(transform);
		paths[2] = path2;

		// The text area is all of rect.
		textRect.set(rect);
	}
}
