/*
 * Draws one closed outline with two quadrant corners sized by a single adjustment. The 21600 grid
 * is scaled uniformly by the smaller of rect's two ratios, so grid units stay square. Each grid
 * coordinate goes through stretchCoordinate with its axis extent before use, and textRect goes
 * through the same mapping. Only paths[0] is written.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ScaledNotchedShape extends AngleShapeGeometry {

	public ScaledNotchedShape() {
	}

	@Override
	public int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected int getDefaultAdjust(int n) {
		switch (n) {
		case 0: return 2700;
		default: throw new IndexOutOfBoundsException(Integer.toString(n));  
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
		
		// For example, a 432 by 216 rect gives ratios 0.02 and 0.01, so px = py = 0.01.
		px = Math.min(rect.width()/21600f, rect.height()/21600f);
		py = px;
		ox = rect.left;
		oy = rect.top;
		
		m.preScale(px, py);
		m.postTranslate(ox, oy);
		
		// preserve proportionality by scaling uniformly with the smaller factor
		final float sx = rect.width() / px;
		// sx and sy are rect's extents in grid units at that scale: 43200 and 21600 for the 432 by
		// 216 rect, so the shorter side measures exactly 21600.
		final float sy = rect.height() / px;
		
		final float adj0 = adjustments[0];
		
		// x5 serves as both an x and a y coordinate; the default adj0 of 2700 gives x5 = 18900, x6
		// about 790.8 and x7 about 20809.2.
		final float x5 = 21600f - adj0;
		final float x6 = 2929f * adj0 / 10000f;
		final float x7 = 21600f - x6;
				
		final Path path0 = new Path();
		
		lastPt.set(0, 0);
		stroked[0] = true;
		
		// The outline starts at (adj0, 0), curves to (0, adj0), runs down the left edge and along
		// the bottom to x5, curves to (21600, x5), then goes up the right edge; close() joins it
		// back along the top.
		cts[0] = stretchCoordinate(adj0, sx);
		cts[1] = stretchCoordinate(0, sy);
		PathOps.moveTo(path0, lastPt, cts);
		
		cts[0] = stretchCoordinate(0, sx);
		cts[1] = stretchCoordinate(adj0, sy);
		PathOps.quadrantX(path0, lastPt, cts, 2);
		
		cts[0] = stretchCoordinate(0, sx);
		cts[1] = stretchCoordinate(21600, sy);
 		PathOps.lineTo(path0, lastPt, cts, 2);
		
 		cts[0] = stretchCoordinate(x5, sx);
 		cts[1] = stretchCoordinate(21600, sy);
		PathOps.lineTo(path0, lastPt, cts, 2);
		
 		cts[0] = stretchCoordinate(21600, sx);
 		cts[1] = stretchCoordinate(x5, sy);
 		PathOps.quadrantX(path0, lastPt, cts, 2);
		
  		cts[0] = stretchCoordinate(21600, sx);
  		cts[1] = stretchCoordinate(0, sy);
  		PathOps.lineTo(path0, lastPt, cts, 2);
		
		path0.close();
		
		path0.transform(m);
		paths[0] = path0;
		
		// The stretched x6 and x7 are converted with the same offset and uniform scale as m, then
		// truncated to int.
		textRect.set(
			(int)(ox + stretchCoordinate(x6, sx)*px),
			(int)(oy + stretchCoordinate(x6, sy)*py),
			(int)(ox + stretchCoordinate(x7, sx)*px),
			(int)(oy + stretchCoordinate(x7, sy)*py)
		);
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	protected boolean allowsHalfTurn() {
		return true;
	}

}
