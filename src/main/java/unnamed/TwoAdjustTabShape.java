/*
 * Builds one closed nine-vertex outline from two adjustments on a 21600-unit grid mapped onto
 * rect, starting at the left midpoint (0, 10800). computePaths mirrors both adjustments, passes
 * the vertices to PathOps after the moveTo, closes and transforms the path, and insets the text
 * box.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TwoAdjustTabShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 2;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 4320;
		case 1:
			return 5400;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[3 * 6];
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
		float sd1 = 21600f - adj1;
		float sd2 = 21600f - adj2;
		// gd1 shrinks adj1 by the fraction adj2 / 10800: the defaults give 4320 - 4320 * 5400 /
		// 10800 = 2160, so ssd1 = 19440. An adj2 of 10800 makes gd1 zero.
		float gd1 = 0f + adj1 - adj1 * adj2 / 10800f;
		float ssd1 = 21600f - gd1;

		Path path = new Path();

		cur.set(0f, 0f);
		stroked[0] = true;
		pts[0] = 0f;
		pts[1] = 10800f;
		PathOps.moveTo(path, cur, pts);
		pts[0] = adj1;
		pts[1] = 21600f;
		pts[2] = adj1;
		pts[3] = sd2;
		pts[4] = sd1;
		pts[5] = sd2;
		pts[6] = sd1;
		pts[7] = 21600f;
		pts[8] = 21600f;
		pts[9] = 10800f;
		pts[10] = sd1;
		pts[11] = 0f;
		pts[12] = sd1;
		pts[13] = adj2;
		pts[14] = adj1;
		pts[15] = adj2;
		pts[16] = adj1;
		pts[17] = 0f;
		PathOps.lineTo(path, cur, pts, pts.length);
		path.close();
		path.transform(m);
		paths[0] = path;
		{
			// The default text box runs from x 2160 to 19440 and y 5400 to sd2 = 16200.
			int px = (int) (gd1 * hs + xadj);
			int py = (int) (adj2 * vs + yadj);
			int px2 = (int) (ssd1 * hs + xadj);
			int py2 = (int) (sd2 * vs + yadj);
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
