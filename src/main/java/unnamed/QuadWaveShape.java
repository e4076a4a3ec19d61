/*
 * Builds two stroked paths on a 21600-unit grid scaled into rect: a four-point polyline placed
 * entirely by the eight adjustments, and a closed outline built from fixed grid-corner values. The
 * text rectangle is the whole rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class QuadWaveShape
extends AngleShapeGeometry
{
	// <editor-fold defaultstate="collapsed" desc="Adjustment">
	@Override
	public final int getAdjustmentCount() {
		return 8;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// With the defaults every x value exceeds 21600, so the polyline runs from (23400,24400)
		// through (25200,21600) and (25200,4050) to (23400,4050), right of the rect's edge.
		if (index == 0) {
			return 23400;
		} else if (index == 1) {
			return 24400;
		} else if (index == 2) {
			return 25200;
		} else if (index == 3) {
			return 21600;
		} else if (index == 4) {
			return 25200;
		} else if (index == 5) {
			return 4050;
		} else if (index == 6) {
			return 23400;
		} else if (index == 7) {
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
		// Six slots fit the largest call, the three-pair lineTo that follows moveTo.
		float[] points = new float[6];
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
		float adj7 = adjustments[6];
		float adj8 = adjustments[7];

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
		points[4] = adj7;
		points[5] = adj8;
		// The count 6 passes all six filled values, three coordinate pairs, in one call.
		PathOps.lineTo(path0, lastp, points, 6);
		pathModes[0] = -1;
		path0.transform(ctm);
		paths[0] = path0;

		Path path1 = new Path();
		// lastp is reset so the outline starts without the polyline's last point.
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
