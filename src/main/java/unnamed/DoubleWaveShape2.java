/*
 * Builds two stroked paths on a 21600-unit grid scaled into rect: a single line segment set
 * entirely by the four adjustments, and a closed outline built from fixed grid-corner values. Both
 * paths share one lastp and one points buffer, and the text rectangle is the whole rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class DoubleWaveShape2
extends AngleShapeGeometry
{
	// <editor-fold defaultstate="collapsed" desc="Adjustment">
	@Override
	public final int getAdjustmentCount() {
		return 4;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// Defaults may fall outside 0 to 21600, so the segment can run past rect; with width 216,
		// x = -8280 lands about 83 pixels left of rect.left.
		if (index == 0) {
			return -8280;
		} else if (index == 1) {
			return 24300;
		} else if (index == 2) {
			return -1800;
		} else if (index == 3) {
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
		float[] points = new float[2];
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

		Path path0 = new Path();
		lastp.set(0f, 0f);
		stroked[0] = true;
		points[0] = adj1;
		points[1] = adj2;
		PathOps.moveTo(path0, lastp, points);
		points[0] = adj3;
		points[1] = adj4;
		PathOps.lineTo(path0, lastp, points, 2);
		pathModes[0] = -1;
		path0.transform(ctm);
		paths[0] = path0;

		Path path1 = new Path();
		// lastp is reset before the second path so its first PathOps call does not carry over the
		// segment's end point.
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
