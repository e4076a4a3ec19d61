package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ScaledBentCornerShape extends AngleShapeGeometry {

	public ScaledBentCornerShape() {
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
		
		// A single factor taken from the smaller side keeps the grid square, so the shape does not
		// stretch. If the rect has zero width or height, px is 0 and sx and sy below divide by
		// zero.
		px = Math.min(rect.width()/21600f, rect.height()/21600f);
		py = px;
		ox = rect.left;
		oy = rect.top;
		
		m.preScale(px, py);
		m.postTranslate(ox, oy);
		
		// preserve proportionality by scaling uniformly with the smaller factor
		final float sx = rect.width() / px;
		final float sy = rect.height() / px;
		
		final float adj0 = adjustments[0];
		
		final float x5 = 21600f - adj0;
		// x6 is about 0.2929 * adj0 (2929 / 10000). With the default adj0 of 2700, x6 is about 790
		// and x7 is about 20810.
		final float x6 = 2929f * adj0 / 10000f;
		final float x7 = 21600f - x6;
				
		final Path path0 = new Path();
		
		lastPt.set(0, 0);
		stroked[0] = true;
		
		// Every grid coordinate goes through stretchCoordinate with the axis extent before it is used,
		// both in the path and in the text rect.
		cts[0] = stretchCoordinate(0, sx);
		cts[1] = stretchCoordinate(0, sy);
		PathOps.moveTo(path0, lastPt, cts);
		
		cts[0] = stretchCoordinate(0, sx);
		cts[1] = stretchCoordinate(21600, sy);
		PathOps.lineTo(path0, lastPt, cts, 2);
		
		cts[0] = stretchCoordinate(21600, sx);
		cts[1] = stretchCoordinate(0, sy);
		PathOps.relativeLineTo(path0, lastPt, cts);
		
  		cts[0] = stretchCoordinate(21600, sx);
  		cts[1] = stretchCoordinate(adj0, sy);
 		PathOps.lineTo(path0, lastPt, cts, 2);
		
  		cts[0] = stretchCoordinate(x5, sx);
  		cts[1] = stretchCoordinate(0, sy);
  		PathOps.quadrantY(path0, lastPt, cts, 2);
		
		path0.close();
		
		path0.transform(m);
		paths[0] = path0;
		
		// The text rect uses the same stretchCoordinate mapping as the path, so it stays aligned with the
		// drawn shape.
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
		// Unlike the other shapes here, this shape allows a half turn.
		return true;
	}

}
