/*
 * Builds one path on the 21600 grid from two adjustments. It curves from the top-left corner to
 * the middle column at adj0 and descends to a point adj0 above adj1. It then bends out to the
 * right edge at adj1 and back, and continues down before curving to the bottom-left corner.
 * Separate x and y scales fit it to rect, and textRect uses the same 9598/32768 inset as
 * SingleHandleWedgeShape.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TwoHandleArcShape extends AngleShapeGeometry {

	public TwoHandleArcShape() {
	}

	@Override
	public int getAdjustmentCount() {
		return 2;
	}

	@Override
	protected int getDefaultAdjust(int n) {
		switch (n) {
		case 0: return 1800;
		// adj1 defaults to the vertical centre of the grid.
		case 1: return 10800;
		default: throw new IndexOutOfBoundsException(Integer.toString(n));
		}
	}

	@Override
	protected void computePaths() {
		final PointF lastPt = new PointF();
		final float[] cts = new float[4];
		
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
		final float adj1 = adjustments[1];
		
		// coordinates are laid out on a 21600 x 21600 grid
		final float lowerY = 21600f - adj0;
		// midTopY and midBottomY lie adj0 above and below adj1; the defaults (1800, 10800) give
		// 9000 and 12600, with lowerY 19800, insetY about 527.2 and insetBottomY about 21072.8.
		final float midTopY = adj1 - adj0;
		final float midBottomY = adj1 + adj0;
		final float insetY = 9598f * adj0 / 32768f;
		final float insetBottomY = 21600f - insetY;
		Math.min(adj1, 21600f - adj1);
		
		final Path path0 = new Path();
		
		lastPt.set(0, 0);
		stroked[0] = true;
		
		cts[0] = 0;
		cts[1] = 0;
		PathOps.moveTo(path0, lastPt, cts);
		cts[0] = 10800;
		cts[1] = adj0; 
		PathOps.quadrantX(path0, lastPt, cts, 2);
		cts[0] = 10800;
		cts[1] = midTopY;
		PathOps.lineTo(path0, lastPt, cts, 2);
		cts[0] = 21600;
		cts[1] = adj1;
		cts[2] = 10800;
		cts[3] = midBottomY;
		// Count 4 passes two points to this one quadrantY call: (21600, adj1), then (10800,
		// midBottomY).
		PathOps.quadrantY(path0, lastPt, cts, 4);
		cts[0] = 10800;
		cts[1] = lowerY;
		PathOps.lineTo(path0, lastPt, cts, 2);
		cts[0] = 0;
		cts[1] = 21600;
		PathOps.quadrantY(path0, lastPt, cts, 2);
		path0.transform(m);
		paths[0] = path0;
		
		// The right edge is fixed at grid 7637; with the defaults on a 216 by 216 rect at the
		// origin this gives (0, 5, 76, 210).
		textRect.set(
			(int)(ox + 0*px),
			(int)(oy + insetY*py),
			(int)(ox + 7637*px),
			(int)(oy + insetBottomY*py)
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
