/*
 * Builds a left and a right curved bracket as stroked open paths and a closed third path that
 * joins them, all from one adjustment on a 21600-unit grid scaled into rect. computePaths derives
 * five edge values from adj1 and feeds them to PathOps move, line and quadrant calls through a
 * shared lastp and a four-slot points buffer, storing each transformed path. The text rectangle
 * covers the full grid.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TriplePathShape
extends AngleShapeGeometry
{
	// <editor-fold defaultstate="collapsed" desc="Adjustment">
	@Override
	public final int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 1800;
			default:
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

		float farEdge = 21600f - adj1;
		// With the default adj1 = 1800: farEdge 19800, midLow 9000, midHigh 12600, doubleAdj 3600
		// and farDouble 18000.
		float midLow = 10800f - adj1;
		float midHigh = 10800f + adj1 - 0.00000f;
		float doubleAdj = 2f * adj1 / 1f;
		float farDouble = 21600f - doubleAdj;

		Path path0 = new Path();
		lastp.set(0f, 0f);
		stroked[0] = true;
		points[0] = doubleAdj;
		points[1] = 0f;
		PathOps.moveTo(path0, lastp, points);
		pathModes[0] = -1;
		points[0] = adj1;
		points[1] = adj1;
		// With the default, path 0 runs from (3600,0) through (1800,1800) and (1800,9000), out to
		// (0,10800) and back to (1800,12600), then to (1800,19800) and (3600,21600).
		PathOps.quadrantX(path0, lastp, points, 2);
		points[0] = adj1;
		points[1] = midLow;
		PathOps.lineTo(path0, lastp, points, 2);
		points[0] = 0f;
		points[1] = 10800f;
		points[2] = adj1;
		points[3] = midHigh;
		// This quadrantY call carries two points at once, so the count is 4 and points needs four
		// slots.
		PathOps.quadrantY(path0, lastp, points, 4);
		points[0] = adj1;
		points[1] = farEdge;
		PathOps.lineTo(path0, lastp, points, 2);
		points[0] = doubleAdj;
		points[1] = 21600f;
		PathOps.quadrantY(path0, lastp, points, 2);
		path0.transform(ctm);
		paths[0] = path0;

		Path path1 = new Path();
		lastp.set(0f, 0f);
		stroked[1] = true;
		// Path 1 mirrors path 0 across x = 10800: each x becomes 21600 minus the left-side x, so
		// 3600 turns into 18000.
		points[0] = farDouble;
		points[1] = 0f;
		PathOps.moveTo(path1, lastp, points);
		pathModes[1] = -1;
		points[0] = farEdge;
		points[1] = adj1;
		PathOps.quadrantX(path1, lastp, points, 2);
		points[0] = farEdge;
		points[1] = midLow;
		PathOps.lineTo(path1, lastp, points, 2);
		points[0] = 21600f;
		points[1] = 10800f;
		points[2] = farEdge;
		points[3] = midHigh;
		PathOps.quadrantY(path1, lastp, points, 4);
		points[0] = farEdge;
		points[1] = farEdge;
		PathOps.lineTo(path1, lastp, points, 2);
		points[0] = farDouble;
		points[1] = 21600f;
		PathOps.quadrantY(path1, lastp, points, 2);
		path1.transform(ctm);
		paths[1] = path1;

		Path path2 = new Path();
		lastp.set(0f, 0f);
		// stroked[2] is set true and then false before any curve, so path 2 ends up unstroked.
		stroked[2] = true;
		points[0] = doubleAdj;
		points[1] = 0f;
		PathOps.moveTo(path2, lastp, points);
		stroked[2] = false;
		points[0] = adj1;
		points[1] = adj1;
		PathOps.quadrantX(path2, lastp, points, 2);
		points[0] = adj1;
		points[1] = midLow;
		PathOps.lineTo(path2, lastp, points, 2);
		points[0] = 0f;
		points[1] = 10800f;
		points[2] = adj1;
		points[3] = midHigh;
		PathOps.quadrantY(path2, lastp, points, 4);
		points[0] = adj1;
		points[1] = farEdge;
		PathOps.lineTo(path2, lastp, points, 2);
		points[0] = doubleAdj;
		points[1] = 21600f;
		PathOps.quadrantY(path2, lastp, points, 2);
		// From the left curve's end, path 2 crosses the bottom to (farDouble,21600) and walks the
		// right curve upward in reverse, with midHigh and midLow swapped, back to (farDouble,0)
		// before closing.
		points[0] = farDouble;
		points[1] = 21600f;
		PathOps.lineTo(path2, lastp, points, 2);
		points[0] = farEdge;
		points[1] = farEdge;
		PathOps.quadrantX(path2, lastp, points, 2);
		points[0] = farEdge;
		points[1] = midHigh;
		PathOps.lineTo(path2, lastp, points, 2);
		points[0] = 21600f;
		points[1] = 10800f;
		points[2] = farEdge;
		points[3] = midLow;
		PathOps.quadrantY(path2, lastp, points, 4);
		points[0] = farEdge;
		points[1] = adj1;
		PathOps.lineTo(path2, lastp, points, 2);
		points[0] = farDouble;
		points[1] = 0f;
		PathOps.quadrantY(path2, lastp, points, 2);
		path2.close();
		path2.transform(ctm);
		paths[2] = path2;

		// The text box is the grid's full square mapped by the matrix rule, which gives rect's
		// bounds truncated to int.
		textRect.set((int)(0f * xs + tx),
					 (int)(0f * ys + ty),
					 (int)(21600f * xs + tx),
					 (int)(21600f * ys + ty));
	}

	@Override
	public final int getPathCount() {
		return 3;
	}

	@Override
	protected final boolean allowsHalfTurn() {
		return false;
	}
}
