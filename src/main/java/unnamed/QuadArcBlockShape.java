/*
 * Builds one closed ten-vertex outline from four adjustments on a 21600-unit grid mapped onto
 * rect. computePaths mirrors adj2 and adj4 across the grid, passes all vertices to PathOps after
 * the moveTo, closes and transforms the path, and places the text box from adj1 to the right edge.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class QuadArcBlockShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 4;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 7200;
		case 1:
			return 5400;
		case 2:
			return 3600;
		case 3:
			return 8100;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[4 * 5];
		Matrix m = new Matrix();
		// Shape coordinates use a 21600 x 21600 grid that is mapped onto rect.
		float hs = rect.width() / 21600f;
		float vs = rect.height() / 21600f;
		float xadj = rect.left;
		float yadj = rect.top;
		m.preScale(hs, vs);
		m.postTranslate(xadj, yadj);

		float adj1 = adjustments[0];
		float adj2 = adjustments[1];
		float adj3 = adjustments[2];
		float adj4 = adjustments[3];
		// With the defaults, sd2 = 16200 and sd4 = 13500, while adj1 = 7200 and adj3 = 3600 are
		// used unmirrored.
		float sd2 = 21600f - adj2;
		float sd4 = 21600f - adj4;

		Path path = new Path();

		cur.set(0f, 0f);
		stroked[0] = true;
		pts[0] = adj1;
		pts[1] = 0f;
		PathOps.moveTo(path, cur, pts);
		pts[0] = adj1;
		pts[1] = adj4;
		pts[2] = adj3;
		pts[3] = adj4;
		pts[4] = adj3;
		pts[5] = adj2;
		pts[6] = 0f;
		pts[7] = 10800f;
		pts[8] = adj3;
		pts[9] = sd2;
		pts[10] = adj3;
		pts[11] = sd4;
		pts[12] = adj1;
		pts[13] = sd4;
		pts[14] = adj1;
		pts[15] = 21600f;
		// The last two vertices are the right corners (21600, 21600) and (21600, 0), and close()
		// then returns to (adj1, 0).
		pts[16] = 21600f;
		pts[17] = 21600f;
		pts[18] = 21600f;
		pts[19] = 0f;
		PathOps.lineTo(path, cur, pts, pts.length);
		path.close();
		path.transform(m);
		paths[0] = path;
		{
			// A rect 216 wide at left 0 gives text x 72 to 216 with the default adj1.
			int px = (int) (adj1 * hs + xadj);
			int py = (int) (0f * vs + yadj);
			int px2 = (int) (21600f * hs + xadj);
			int py2 = (int) (21600f * vs + yadj);
			textRect.set(px, py, px2, py2);
		}
	}

	@Override
	public final int getPathCount() {
		return 1;
	}

	@Override
	protected final boolean allowsHalfTurn() {
		return false;
	}
}
