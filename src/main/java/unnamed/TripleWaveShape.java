/*
 * Builds two stroked paths on a 21600-unit grid scaled into rect: a three-point polyline placed by
 * the six adjustments and a closed outline built from fixed grid-corner values, with the whole
 * rect as the text rectangle.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TripleWaveShape
extends AngleShapeGeometry
{
	// <editor-fold defaultstate="collapsed" desc="Adjustment">
	@Override
	public final int getAdjustmentCount() {
		return 6;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// The defaults give a polyline from (-10080,24300) through (-3600,4050) to (-1800,4050),
		// so with these values all of it lies left of rect.
		if (index == 0) {
			return -10080;
		} else if (index == 1) {
			return 24300;
		} else if (index == 2) {
			return -3600;
		} else if (index == 3) {
			return 4050;
		} else if (index == 4) {
			return -1800;
		} else if (index == 5) {
			return 4050;
		} else {
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}
	// </editor-fold>

	@Override
	protected final void computePaths()
	{
		PointF lastp = new PointF();
		float[] points = new float[4];
		Matrix ctm = new Matrix();
		float xs = rect.width() / 21600f;
		float ys = rect.height() / 21600f;
		float tx = rect.left;
		float ty = rect.top;
		ctm.preScale(xs, ys);
		ctm.postTranslate(tx, ty);
		float adj1 = adjustments[0];
		float adj2 = adjustments[1];
		float adj3 = adjustments[2];
		float adj4 = adjustments[3];
		float adj5 = adjustments[4];
		float adj6 = adjustments[5];

		Path path0 = new Path();
		lastp.set(0f, 0f);
		stroked[0] = true;
		points[0] = adj1;
		points[1] = adj2;
		PathOps.moveTo(path0, lastp, points);
		points[0] = adj3;
		points[1] = adj4;
		points[2] = adj5;
		points[3] = adj6;
		// Count 4 hands both remaining pairs to a single lineTo call, which is why points holds
		// four slots.
		PathOps.lineTo(path0, lastp, points, 4);
		pathModes[0] = -1;
		path0.transform(ctm);
		paths[0] = path0;

		Path path1 = new Path();
		// The fresh lastp keeps the outline independent of where the polyline ended.
		lastp.set(0f, 0f);
		stroked[1] = true;
		points[0] = 0f;
		points[1] = 0f;
		PathOps.moveTo(path1, lastp, points);
		points[0] = 21600f;
		points[1] = 0f;
		PathOps.lineTo(path1, lastp, points, 2);
		points[0] = 0f;
		points[1] = 21600f;
		PathOps.relativeLineTo(path1, lastp, points);
		points[0] = 0f;
		points[1] = 21600f;
		PathOps.lineTo(path1, lastp, points, 2);
		path1.close();
		path1.transform(ctm);
		paths[1] = path1;

		textRect.set(rect);
	}

	@Override
	public final int getPathCount() {
		return 2;
	}

	@Override
	protected final boolean allowsHalfTurn() {
		return false;
	}
}
