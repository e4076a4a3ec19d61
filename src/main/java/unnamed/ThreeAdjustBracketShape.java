/*
 * Builds one closed eleven-vertex outline from three adjustments on a 21600-unit grid mapped onto
 * rect. computePaths derives gd3 and sd1 from adj1 and adj2, passes all vertices to PathOps after
 * the moveTo, closes and transforms the path, and sets a text box whose left side is scaled from
 * adj3.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ThreeAdjustBracketShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 3;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 9257;
		case 1:
			return 18514;
		case 2:
			return 6171;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[11 * 2];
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
		// The defaults give gd3 = 4628.5 + 10800 = 15428.5 and sd1 = 21600 + 9257 - 18514 = 12343.
		float gd3 = 1.0f * adj1 / 2f + 10800f - 0f;
		float sd1 = 21600f + adj1 - adj2;
		// Scales adj3 by (sd1 - gd3) / (adj1 - gd3); with the defaults that is (-3085.5 * 6171) /
		// -6171.5 ≈ 3085. The divisor is 0 when adj1 = 21600.
		float gd8rsd1 = (0f + sd1 - gd3) * adj3 / (0f + adj1 - gd3);

		Path path = new Path();

		cur.set(0f, 0f);
		stroked[0] = true;
		pts[0] = gd3;
		pts[1] = 0f;
		PathOps.moveTo(path, cur, pts);
		pts[0] = adj1;
		pts[1] = adj3;
		pts[2] = sd1;
		pts[3] = adj3;
		pts[4] = sd1;
		pts[5] = sd1;
		pts[6] = adj3;
		pts[7] = sd1;
		pts[8] = adj3;
		pts[9] = adj1;
		pts[10] = 0f;
		pts[11] = gd3;
		pts[12] = adj3;
		pts[13] = 21600f;
		pts[14] = adj3;
		pts[15] = adj2;
		pts[16] = adj2;
		pts[17] = adj2;
		pts[18] = adj2;
		pts[19] = adj3;
		pts[20] = 21600f;
		pts[21] = adj3;
		PathOps.lineTo(path, cur, pts, pts.length);
		path.close();
		path.transform(m);
		paths[0] = path;
		{
			// The default text box runs from x ≈ 3085 to 18514 and y 12343 to 18514 in grid units.
			int px = (int) (gd8rsd1 * hs + xadj);
			int py = (int) (sd1 * vs + yadj);
			int px2 = (int) (adj2 * hs + xadj);
			int py2 = (int) (adj2 * vs + yadj);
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
