/*
 * Builds a segment from (adj1, adj2) to (adj3, adj4) and a closed outline from fixed grid-corner
 * values, both on a 21600-unit grid scaled into rect by the same matrix, and uses the whole rect
 * as the text rectangle.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Same layout as the other two-path wave shapes, but the box outline is marked unstroked.
 */
public final class WaveFlatShape
extends AngleShapeGeometry
{
	// <editor-fold defaultstate="collapsed" desc="Adjustment">
	@Override
	public final int getAdjustmentCount() {
		return 4;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// Unlike the negative first default of the similar wave shapes, 8280 lies inside the grid,
		// so the default segment starts 82.8 pixels right of rect.left for width 216, at y =
		// 24300, and slopes to (-1800, 4050).
		if (index == 0) {
			return 8280;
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
		// stroked[1] is set true and then false, so the box outline is drawn unstroked.
		stroked[1] = false;
		path1.close();
		path1.transform(ctm);
		paths[1] = path1;

		// textRect is copied from rect, so the segment's points outside the grid do not change it.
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
