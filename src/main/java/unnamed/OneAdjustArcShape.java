/*
 * Builds one closed arc outline driven by a single adjustment, on a 21600-unit grid mapped onto
 * rect. computePaths derives arc values from adj1, adds a quadrantX and a clockwiseArcTo through
 * PathOps, closes and transforms the path, then sets a fixed text box.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class OneAdjustArcShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
		return 10800;
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[2 * 4];
		Matrix m = new Matrix();
		// Shape coordinates use a 21600 x 21600 grid that is mapped onto rect.
		float hs = rect.width() / 21600f;
		float vs = rect.height() / 21600f;
		float xadj = rect.left;
		float yadj = rect.top;
		m.preScale(hs, vs);
		m.postTranslate(xadj, yadj);

		float adj1 = adjustments[0];
		float sd1 = 21600f - adj1;
		// Traced with the default adj1 = 10800: sd1 = 10800, gd2 = 86400 - 10800 = 75600, ssd2 =
		// 64800, gd4 = 13500, sd4 = -2700 and ssd4 = 24300. At adj1 = 21600, sd1 is 0, and these
		// float divisions yield infinite or NaN values rather than throwing.
		float gd2 = 4.6656E08f / sd1 * 2.0f / 1.0f + 0.0f - adj1 * adj1 / sd1;
		float ssd2 = 0f + gd2 - adj1;
		float gd4 = (gd2 * 1.0f / 2.0f + 0.0f - adj1) * 1.0f / 2.0f;
		float sd4 = 10800f - gd4;
		float ssd4 = gd4 + 10800f - 0f;
		ellipseY(21600f - 9598f * adj1 / 32768f, 21600f, 10800f);

		Path path = new Path();

		cur.set(0f, 0f);
		stroked[0] = true;
		pts[0] = 21600f;
		pts[1] = 0f;
		PathOps.moveTo(path, cur, pts);
		pts[0] = 0f;
		pts[1] = 10800f;
		pts[2] = 21600f;
		pts[3] = 21600f;
		PathOps.quadrantX(path, cur, pts, 4);
		pts[0] = adj1;
		pts[1] = sd4;
		pts[2] = ssd2;
		pts[3] = ssd4;
		pts[4] = 21600f;
		pts[5] = 21600f;
		pts[6] = 21600f;
		pts[7] = 0f;
		PathOps.clockwiseArcTo(path, cur, pts, pts.length);
		path.close();
		path.transform(m);
		paths[0] = path;
		{
			// The text box is fixed at grid 3600..10800 by 5400..10800 and does not follow adj1.
			int px = (int) (3600f * hs + xadj);
			int py = (int) (5400f * vs + yadj);
			int px2 = (int) (10800f * hs + xadj);
			int py2 = (int) (10800f * vs + yadj);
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
