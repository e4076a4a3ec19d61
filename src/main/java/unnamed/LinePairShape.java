/*
 * Draws a single closed three-point path on the 21600 grid with no adjustments, stretched onto
 * rect, plus a fixed text area.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class LinePairShape extends AngleShapeGeometry {

	public LinePairShape() {
	}

	@Override
	public int getAdjustmentCount() {
		return 0;
	}

	@Override
	protected int getDefaultAdjust(int n) {
		throw new IndexOutOfBoundsException(Integer.toString(n));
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
		
		// The x and y scales are independent, so the figure stretches to rect's aspect ratio.
		px = rect.width()/21600f;
		py = rect.height()/21600f;
		ox = rect.left;
		oy = rect.top;
		
		m.preScale(px, py);
		m.postTranslate(ox, oy);
		
		final Path path0 = new Path();
		
		lastPt.set(0, 0);
		stroked[0] = true;
		
		cts[0] = 0;
		cts[1] = 0;
		PathOps.moveTo(path0, lastPt, cts);
		
		cts[0] = 0;
		cts[1] = 21600;
		PathOps.lineTo(path0, lastPt, cts, 2);
		
		cts[0] = 21600;
		cts[1] = 0;
		// This point goes through relativeLineTo with (21600, 0), unlike the absolute lineTo
		// before it.
		PathOps.relativeLineTo(path0, lastPt, cts);
		
		path0.close();
		
		path0.transform(m);
		paths[0] = path0;
		
		// The text box is fixed at grid (1800, 12600) to (12600, 19800); on a 216 by 216 rect at
		// the origin it becomes (18, 126, 126, 198).
		textRect.set(
			(int)(ox + 1800*px),
			(int)(oy + 12600*py),
			(int)(ox + 12600*px),
			(int)(oy + 19800*py)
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
