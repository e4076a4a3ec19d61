/*
 * Builds five android.graphics.Path objects for a shape laid out on a 21600 by 21600 grid, then
 * maps each onto rect with one scale-and-translate matrix. Path 0 is a closed outline. Paths 1 to
 * 4 are open strokes whose pathModes entry is set to -1. Two adjustments drive every derived
 * coordinate, and textRect is computed from the same values. computePaths reads rect and
 * adjustments and writes paths, stroked, pathModes and textRect, none of which it declares.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class DualCornerShape extends AngleShapeGeometry {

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
			return 2700;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(n));
		}
	}

	@Override
	protected void computePaths() {
		final PointF lastPt = new PointF();
		// One scratch buffer is shared by every PathOps call below; ten floats fit the longest
		// call, which passes five x,y pairs.
		final float[] cts = new float[10];
		
		final Matrix m = new Matrix();
		float px = 0;
		float py = 0;
		float ox = 0;
		float oy = 0;
		
		px = rect.width() / 21600f;
		py = rect.height() / 21600f;
		ox = rect.left;
		oy = rect.top;
		
		// Scaling comes first and translation second, so a grid point (gx, gy) lands at (ox +
		// gx*px, oy + gy*py); for a 216 by 108 rect at (10, 20), grid (21600, 21600) maps to (226,
		// 128).
		m.preScale(px, py);
		m.postTranslate(ox, oy);
		
		float adj0 = adjustments[0];
		float adj1 = adjustments[1];
		
		// coordinates are laid out on a 21600 x 21600 grid
		final float x1 = 675f + adj0;
		// With the defaults (5400, 2700), x1..x7 are 6075, 7425, 8100, 13500, 14175, 15525, 16200
		// and y1..y6 are 675, 1350, 2025, 9450, 18900, 20925; x4..x7 mirror x3, x2, x1 and adj0
		// about x = 10800.
		final float x2 = 675f + x1 + 675f;
		final float x3 = 675f + x2;
		final float x4 = 21600f - x3;
		final float x5 = 21600f - x2;
		final float x6 = 21600f - x1;
		final float x7 = 21600f - adj0;
		final float y1 = adj1 / 4f;
		final float y2 = 2f * y1;
		final float y3 = 3f * y1;
		final float y4 = 10800f - y2;
		final float y5 = 21600f - adj1;
		final float y6 = 21600f - y1;
		
		final Path path0 = new Path();
		
		// lastPt is reset to the origin before each of the five paths, and each path is built
		// entirely in grid units.
		lastPt.set(0, 0);
		stroked[0] = true;
		
		cts[0] = 0;
		cts[1] = 0;
		// The outline starts at the top-left corner and runs right along y = 0.
		PathOps.moveTo(path0, lastPt, cts);
		
		cts[0] = x2;
		cts[1] = 0;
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
		// Count 6 means cts holds three x,y pairs: (x3, adj1), (x4, adj1), (x4, y1).
		PathOps.lineTo(path0, lastPt, cts, 6);
		
		cts[0] = x5;
		cts[1] = 0;
		PathOps.quadrantY(path0, lastPt, cts, 2);
		
		cts[0] = 21600;
		cts[1] = 0;
		cts[2] = 18900;
		cts[3] = y4;
		cts[4] = 21600;
		cts[5] = y5;
		cts[6] = x7;
		cts[7] = y5;
		cts[8] = x7;
		cts[9] = y6;
		// Five pairs: the top-right corner, (18900, y4), (21600, y5), then (x7, y5) and (x7, y6),
		// bringing the outline in to x7 before the curve to the bottom edge.
		PathOps.lineTo(path0, lastPt, cts, 10);
		
		cts[0] = x6;
		cts[1] = 21600;
		PathOps.quadrantY(path0, lastPt, cts, 2);
		
		cts[0] = x1;
		cts[1] = 21600;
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
		
		// The matrix is applied once, after the path is complete, so every coordinate above stays
		// in grid units.
		path0.transform(m);
		paths[0] = path0;
		
		final Path path1 = new Path();
		
		lastPt.set(0, 0);
		stroked[1] = true;
		
		cts[0] = x3;
		cts[1] = y1;
		PathOps.moveTo(path1, lastPt, cts);
		// Paths 1 to 4 set their pathModes entry to -1 and are not closed, unlike path 0.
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
		// Paths 3 and 4 are single vertical segments at x = adj0 and x = x7, running from y3 down
		// to y5.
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
		
		// textRect spans grid (adj0, adj1) to (x7, 21600) with the same scale and offset as m,
		// truncated to int; with the defaults on a 216 by 216 rect at the origin it is (54, 27,
		// 162, 216).
		textRect.set(
			(int)(ox + adj0*px),
			(int)(oy + adj1*py),
			(int)(ox + x7*px),
			(int)(oy + 21600*py)
		);
		
	}

	@Override
	public int getPathCount() {
		// This matches the five slots paths[0] to paths[4] filled by computePaths.
		return 5;
	}

	@Override
	protected boolean allowsHalfTurn() {
		return false;
	}

}
