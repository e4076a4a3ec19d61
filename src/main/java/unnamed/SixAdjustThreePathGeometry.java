/*
 * Builds three Android paths in a 21600-unit square scaled onto rect. The first is a polyline
 * through adjustment points (0,1), (2,3) and (4,5). The second is a full-height vertical line at
 * adj4, where the polyline ends. The third is a closed frame on fixed coordinates that stays
 * stroked. computePaths reads adjustments and rect and writes paths, stroked, pathModes and
 * textRect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class SixAdjustThreePathGeometry extends AngleShapeGeometry {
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
	 * Each pair of ids is one x,y point in 21600 units. Every default x is negative, so the
	 * default polyline lies left of rect.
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
		// An id outside 0 to 5 throws.
		throw new IndexOutOfBoundsException(Integer.toString(id));
	}

	@Override
	protected void computePaths() {
		PointF temp = new PointF();
		float[] pt = new float[4];
		Matrix transform = new Matrix();

		// Shape coordinates use a 21600 x 21600 space mapped onto rect.
		float scalingX = rect.width() / 21600.0f;
		float scalingY = rect.height() / 21600.0f;
		float offsetX = rect.left;
		float offsetY = rect.top;
		// Scaling comes first, so the offset is added in pixels.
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
		// pt holds the two points that follow the start.
		PathOps.lineTo(path0, temp, pt, 4);
		pathModes[0] = -1;

		path0.transform(transform);
		paths[0] = path0;

		Path path1 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[1] = true;
		// Moving point (4,5) horizontally also moves this line, since both use adj4.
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
		// stroked[2] is left true here, unlike in the flagged variant with identical coordinates.
		path2.close();

		path2.transform(transform);
		paths[2] = path2;

		// Text uses the full rect.
		textRect.set(rect);
	}
}
