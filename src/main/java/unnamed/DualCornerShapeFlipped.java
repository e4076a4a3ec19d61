/*
 * Produces the vertical mirror of DualCornerShape's five paths on the 21600 grid. The x
 * coordinates are derived the same way, while the y values and the top and bottom edges swap.
 * Paths 1 to 4 are built before the closed outline, but each one still lands in the same paths
 * index. All paths share one scratch buffer and lastPt. A single scale-and-translate matrix maps
 * them onto rect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class DualCornerShapeFlipped extends AngleShapeGeometry {

	public DualCornerShapeFlipped() {
	}

	@Override
	public int getAdjustmentCount() {
		return 2;
	}

	@Override
	protected int getDefaultAdjust(int n) {
		switch (n) {
		case 0:
			return 5400;
		case 1:
			return 18900;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(n));
		}
	}

	@Override
	protected void computePaths() {
		final PointF lastPt = new PointF();
		// Ten floats cover the longest call below, which passes five x,y pairs.
		final float[] cts = new float[10];
		
		final Matrix m = new Matrix();
		float px = 0;
		float py = 0;
		float ox = 0;
		float oy = 0;
		
		px = rect.width() / 21600.0f;
		py = rect.height() / 21600.0f;
		ox = rect.left;
		oy = rect.top;
		
		// A grid point (gx, gy) ends up at (ox + gx*px, oy + gy*py).
		m.preScale(px, py);
		m.postTranslate(ox, oy);
		
		final float adj0 = adjustments[0];
		final float adj1 = adjustments[1];
		
		// coordinates are laid out on a 21600 x 21600 grid
		final float x1 = 675f + adj0;
		final float x2 = 675f + x1 + 675f;
		final float x3 = 675f + x2;
		final float x4 = 21600f - x3;
		final float x5 = 21600f - x2;
		final float x6 = 21600f - x1;
		final float x7 = 21600f - adj0;
		// Each y equals 21600 minus the matching DualCornerShape y when adj1 here is 21600 minus
		// its adj1; with the default 18900, y1..y6 are 20925, 20250, 19575, 12150, 2700, 675.
		final float y1 = adj1 / 4f + 16200f;
		final float y2 = adj1 / 2f + 10800f;
		final float y3 = 3f * adj1 / 4f + 5400f;
		final float y4 = 32400f - y2;
		final float y5 = 21600f - adj1;
		final float y6 = 21600f - y1;
		
		// Paths 1 to 4 follow DualCornerShape's layout with mirrored y values, and each remains an
		// open stroke with pathModes -1.
		final Path path1 = new Path();
		
		lastPt.set(0, 0);
		stroked[1] = true;
		
		cts[0] = x3;
		cts[1] = y1;
		PathOps.moveTo(path1, lastPt, cts);
		pathModes[1] = -1;
		
		cts[0] = x2;
		cts[1] = y2;
		PathOps.quadrantY(path1, lastPt, cts, 2);
		
		cts[0] = x1;
		cts[1] = y2;
		PathOps.lineTo(path1, lastPt, cts, 2);
		
		cts[0] = adj0;
		cts[1] = y3;
		cts[2] = x1;
		cts[3] = adj1;
		PathOps.quadrantX(path1, lastPt, cts, 4);
		
		cts[0] = x3;
		cts[1] = adj1;
		PathOps.lineTo(path1, lastPt, cts, 2);
			
		path1.transform(m);
		paths[1] = path1;
		
		final Path path2 = new Path();
		
		lastPt.set(0, 0);
		stroked[2] = true;
		
		cts[0] = x4;
		cts[1] = y1;
		PathOps.moveTo(path2, lastPt, cts);
		pathModes[2] = -1;
		
		cts[0] = x5;
		cts[1] = y2;
		PathOps.quadrantY(path2, lastPt, cts, 2);
		
		cts[0] = x6;
		cts[1] = y2;
		PathOps.lineTo(path2, lastPt, cts, 2);
			
		cts[0] = x7;
		cts[1] = y3;
		cts[2] = x6;
		cts[3] = adj1;
		PathOps.quadrantX(path2, lastPt, cts, 4);
		
		cts[0] = x4;
		cts[1] = adj1;
		PathOps.lineTo(path2, lastPt, cts, 2);
		
		path2.transform(m);
		paths[2] = path2;
		
		final Path path3 = new Path();
		
		lastPt.set(0, 0);
		stroked[3] = true;
		
		cts[0] = adj0;
		cts[1] = y3;
		PathOps.moveTo(path3, lastPt, cts);
		pathModes[3] = -1;
		
		cts[0] = adj0;
		cts[1] = y5;
		PathOps.lineTo(path3, lastPt, cts, 2);
			
		path3.transform(m);
		paths[3] = path3;
		
		final Path path4 = new Path();
		
		lastPt.set(0, 0);
		stroked[4] = true;
		
		cts[0] = x7;
		cts[1] = y3;
		PathOps.moveTo(path4, lastPt, cts);
		pathModes[4] = -1;
		
		cts[0] = x7;
		cts[1] = y5;
		PathOps.lineTo(path4, lastPt, cts, 2);
			
		path4.transform(m);
		paths[4] = path4;
		
		// The closed outline is built last but still goes to paths[0]; it starts at the
		// bottom-left corner (0, 21600) and runs along the bottom edge, where the unflipped
		// outline runs along the top.
		final Path path0 = new Path();
		
		lastPt.set(0, 0);
		stroked[0] = true;
		
		cts[0] = 0;
		cts[1] = 21600;
		PathOps.moveTo(path0, lastPt, cts);
			
		cts[0] = x2;
		cts[1] = 21600;
		PathOps.lineTo(path0, lastPt, cts, 2);
			
		cts[0] = x3;
		cts[1] = y1;
		PathOps.quadrantX(path0, lastPt, cts, 2);
			
		cts[0] = x3;
		cts[1] = adj1;
		cts[2] = x4;
		cts[3] = adj1;
		cts[4] = x4;
		cts[5] = y1;
		PathOps.lineTo(path0, lastPt, cts, 6);
			
		cts[0] = x5;
		cts[1] = 21600;
		PathOps.quadrantY(path0, lastPt, cts, 2);
			
		cts[0] = 21600;
		cts[1] = 21600;
		cts[2] = 18900;
		cts[3] = y4;
		cts[4] = 21600;
		cts[5] = y5;
		cts[6] = x7;
		cts[7] = y5;
		cts[8] = x7;
		cts[9] = y6;
		// Five pairs: the bottom-right corner, (18900, y4), (21600, y5), (x7, y5), (x7, y6).
		PathOps.lineTo(path0, lastPt, cts, 10);
			
		cts[0] = x6;
		cts[1] = 0;
		// The outline reaches the top edge at x6, then runs left along y = 0 to x1.
		PathOps.quadrantY(path0, lastPt, cts, 2);
			
		cts[0] = x1;
		cts[1] = 0;
		PathOps.lineTo(path0, lastPt, cts, 2);
			
		cts[0] = adj0;
		cts[1] = y6;
		PathOps.quadrantX(path0, lastPt, cts, 2);
			
		cts[0] = adj0;
		cts[1] = y5;
		cts[2] = 0;
		cts[3] = y5;
		cts[4] = 2700;
		cts[5] = y4;
		PathOps.lineTo(path0, lastPt, cts, 6);
			
		path0.close();
		
		path0.transform(m);
		paths[0] = path0;

		// The text area covers grid (adj0, 0) to (x7, adj1), the upper part rather than the lower;
		// with the defaults on a 216 by 216 rect at the origin it is (54, 0, 162, 189).
		textRect.set(
			(int)(ox + adj0*px),
			(int)(oy + 0*py),
			(int)(ox + x7*px),
			(int)(oy + adj1*py)
		);
		
	}

	@Override
	public int getPathCount() {
		// This matches paths[0] to paths[4].
		return 5;
	}

	@Override
	protected boolean allowsHalfTurn() {
		return false;
	}

}
