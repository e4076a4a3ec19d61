/*
 * Builds one path on the 21600 grid from a single adjustment. It runs as a quadrant curve from the
 * top-left corner to (21600, adj0), a line down the right edge to 21600 - adj0, and a quadrant
 * curve to the bottom-left corner. Separate x and y scales fit it to rect. textRect takes its
 * vertical extent from a fraction of adj0.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * implements a shape with a single control handle
 */
public final class SingleHandleWedgeShape extends AngleShapeGeometry {

	public SingleHandleWedgeShape() {
	}

	@Override
	public int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected int getDefaultAdjust(int n) {
		switch (n) {
		case 0: return 1800;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(n));
		}
	}

	@Override
	protected void computePaths() {
		final PointF lastPt = new PointF();
		final float[] cts = new float[2];
		
		final Matrix m = new Matrix();
		float px = 0;
		float py = 0;
		float ox = 0;
		float oy = 0;
		
		px = rect.width()/21600f;
		py = rect.height()/21600f;
		ox = rect.left;
		oy = rect.top;
		
		m.preScale(px, py);
		m.postTranslate(ox, oy);
		
		final float adj0 = adjustments[0];
		
		// coordinates are laid out on a 21600 x 21600 grid
		final float x4 = 21600f - adj0;
		// x6 is 9598/32768 of adj0. With the default 1800 it is about 527.2, x7 about 21072.8 and
		// x4 19800, and all three are used as y values.
		final float x6 = 9598f * adj0 / 32768f;
		final float x7 = 21600f - x6;
				
		final Path path0 = new Path();
		
		lastPt.set(0, 0);
		stroked[0] = true;
		
		cts[0] = 0;
		cts[1] = 0;
		PathOps.moveTo(path0, lastPt, cts);
		
		cts[0] = 21600;
		cts[1] = adj0;
		PathOps.quadrantX(path0, lastPt, cts, 2);
		cts[0] = 21600;
		cts[1] = x4;
		PathOps.lineTo(path0, lastPt, cts, 2);
		cts[0] = 0;
		cts[1] = 21600;
		PathOps.quadrantY(path0, lastPt, cts, 2);
		// No close() precedes the transform, so the path ends at (0, 21600).
		path0.transform(m);
		paths[0] = path0;
		
		// The right edge is fixed at grid 15274; with the default on a 216 by 216 rect at the
		// origin this gives (0, 5, 152, 210).
		textRect.set(
			(int)(ox + 0*px),
			(int)(oy + x6*py),
			(int)(ox + 15274*px),
			(int)(oy + x7*py)
		);
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	protected boolean allowsHalfTurn() {
		return false;
	}

}
