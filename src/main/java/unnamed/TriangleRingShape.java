/*
 * Builds a left and a right curved bracket as stroked open paths and their joined outline as a
 * closed third path, all from one adjustment. Both axes are scaled by the smaller grid factor sf,
 * and every coordinate goes through stretchCoordinate with its axis's extent in sf units before
 * the matrix maps it. The text rectangle uses the same stretch and mapping.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TriangleRingShape
extends AngleShapeGeometry
{
	// <editor-fold defaultstate="collapsed" desc="Adjustment">
	@Override
	public final int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// Only index 0 is valid; its default 3600 gives farEdge = 18000.
		switch (index) {
			case 0:
				return 3600;
			default:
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
		float xsf = rect.width() / 21600f;
		float ysf = rect.height() / 21600f;
		// For a 432 by 216 rect, xsf is 0.02 and ysf is 0.01, so sf is 0.01 and xs, ys become
		// 43200 and 21600, the rect's extents in units of sf.
		float sf = Math.min(xsf, ysf);
		float xs = rect.width() / sf;
		float ys = rect.height() / sf;
		float tx = rect.left;
		float ty = rect.top;
		// The matrix uses sf on both axes, so the x and y extent comes from what stretchCoordinate
		// returns, not from the matrix.
		ctm.preScale(sf, sf);
		ctm.postTranslate(tx, ty);
		float adj1 = adjustments[0];

		float farEdge = 21600f - adj1;

		Path path0 = new Path();
		lastp.set(0f, 0f);
		stroked[0] = true;
		// Every coordinate is passed through stretchCoordinate with the extent of its own axis, so x
		// values use xs and y values use ys.
		points[0] = stretchCoordinate(adj1, xs);
		points[1] = stretchCoordinate(0f, ys);
		// Path 0 runs from (adj1,0) by a quadrant to (0,adj1), straight down to (0,farEdge), and
		// by a quadrant to (adj1,21600), left open.
		PathOps.moveTo(path0, lastp, points);
		pathModes[0] = -1;
		points[0] = stretchCoordinate(0f, xs);
		points[1] = stretchCoordinate(adj1, ys);
		PathOps.quadrantX(path0, lastp, points, 2);
		points[0] = stretchCoordinate(0f, xs);
		points[1] = stretchCoordinate(farEdge, ys);
		PathOps.lineTo(path0, lastp, points, 2);
		points[0] = stretchCoordinate(adj1, xs);
		points[1] = stretchCoordinate(21600f, ys);
		PathOps.quadrantY(path0, lastp, points, 2);
		path0.transform(ctm);
		paths[0] = path0;

		Path path1 = new Path();
		lastp.set(0f, 0f);
		stroked[1] = true;
		// Path 1 repeats path 0 on the right side, with farEdge in place of adj1 for x and 21600
		// in place of 0.
		points[0] = stretchCoordinate(farEdge, xs);
		points[1] = stretchCoordinate(0f, ys);
		PathOps.moveTo(path1, lastp, points);
		pathModes[1] = -1;
		points[0] = stretchCoordinate(21600f, xs);
		points[1] = stretchCoordinate(adj1, ys);
		PathOps.quadrantX(path1, lastp, points, 2);
		points[0] = stretchCoordinate(21600f, xs);
		points[1] = stretchCoordinate(farEdge, ys);
		PathOps.lineTo(path1, lastp, points, 2);
		points[0] = stretchCoordinate(farEdge, xs);
		points[1] = stretchCoordinate(21600f, ys);
		PathOps.quadrantY(path1, lastp, points, 2);
		path1.transform(ctm);
		paths[1] = path1;

		Path path2 = new Path();
		lastp.set(0f, 0f);
		stroked[2] = true;
		points[0] = stretchCoordinate(adj1, xs);
		points[1] = stretchCoordinate(0f, ys);
		PathOps.moveTo(path2, lastp, points);
		// Path 2 is marked stroked and then unstroked before any curve, so it is left unstroked.
		stroked[2] = false;
		points[0] = stretchCoordinate(0f, xs);
		points[1] = stretchCoordinate(adj1, ys);
		PathOps.quadrantX(path2, lastp, points, 2);
		points[0] = stretchCoordinate(0f, xs);
		points[1] = stretchCoordinate(farEdge, ys);
		PathOps.lineTo(path2, lastp, points, 2);
		points[0] = stretchCoordinate(adj1, xs);
		points[1] = stretchCoordinate(21600f, ys);
		PathOps.quadrantY(path2, lastp, points, 2);
		// After the left bracket, path 2 crosses the bottom to (farEdge,21600), climbs the right
		// side in reverse and closes along the top, giving one closed outline of both brackets.
		points[0] = stretchCoordinate(farEdge, xs);
		points[1] = stretchCoordinate(21600f, ys);
		PathOps.lineTo(path2, lastp, points, 2);
		points[0] = stretchCoordinate(21600f, xs);
		points[1] = stretchCoordinate(farEdge, ys);
		PathOps.quadrantX(path2, lastp, points, 2);
		points[0] = stretchCoordinate(21600f, xs);
		points[1] = stretchCoordinate(adj1, ys);
		PathOps.lineTo(path2, lastp, points, 2);
		points[0] = stretchCoordinate(farEdge, xs);
		points[1] = stretchCoordinate(0f, ys);
		PathOps.quadrantY(path2, lastp, points, 2);
		path2.close();
		path2.transform(ctm);
		paths[2] = path2;

		// The text box maps the stretched grid corners with the same x*sf+tx and y*sf+ty rule as
		// the matrix, then truncates to int.
		textRect.set((int)(stretchCoordinate(0f, xs) * sf + tx),
					 (int)(stretchCoordinate(0f, ys) * sf + ty),
					 (int)(stretchCoordinate(21600f, xs) * sf + tx),
					 (int)(stretchCoordinate(21600f, ys) * sf + ty));
	}

	@Override
	public final int getPathCount() {
		return 3;
	}

	@Override
	protected final boolean allowsHalfTurn() {
		return true;
	}
}
