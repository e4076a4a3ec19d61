/*
 * Builds one closed sixteen-vertex outline from three adjustments on a 21600-unit grid mapped onto
 * rect. computePaths rescales adj1, adj2 and sd2 by 21600 / sd1 and scales adj3 down by sd1 /
 * 21600. It passes the resulting vertices to PathOps after the moveTo, closes and transforms the
 * path, and derives the text box from the same values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ThreeAdjustFrameShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 3;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 6480;
		case 1:
			return 8640;
		case 2:
			return 6171;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[8 * 4];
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
		float sd1 = 21600f - adj1;
		float sd2 = 21600f - adj2;
		// With the defaults, sd1 = 15120, so gd2rsd1 ≈ 9257, gd2rsd2 ≈ 12343, sd2rsd1 ≈ 18514 and
		// gd3 = 6171 * 0.7 ≈ 4320.
		float gd2rsd1 = 21600f * adj1 / sd1;
		float gd2rsd2 = 21600f * adj2 / sd1;
		float gd3 = adj3 * sd1 / 21600f;
		// 2.3328E08 is 21600 * 10800, so gd8 is 10800 scaled by 21600 / sd1, about 15429 by
		// default. At adj1 = 21600, sd1 = 0 and these values become infinite.
		float gd8 = 2.3328E08f / sd1;
		float sd2rsd1 = 21600f * sd2 / sd1;
		float sd1gd3 = 21600f - gd3;
		// Scales gd3 by (gd2rsd2 - gd8) / (gd2rsd1 - gd8), a ratio of 0.5 with the defaults, so
		// textInset ≈ 2160 and sd2gd3 ≈ 19440.
		float textInset = (0f + gd2rsd2 - gd8) * gd3 / (0f + gd2rsd1 - gd8);
		float sd2gd3 = 21600f - textInset;


		Path path = new Path();

		cur.set(0f, 0f);
		stroked[0] = true;
		pts[0] = 10800f;
		pts[1] = 0f;
		PathOps.moveTo(path, cur, pts);
		pts[0] = adj1;
		pts[1] = adj3;
		pts[2] = adj2;
		pts[3] = adj3;
		pts[4] = adj2;
		pts[5] = gd2rsd2;
		pts[6] = gd3;
		pts[7] = gd2rsd2;
		pts[8] = gd3;
		pts[9] = gd2rsd1;
		pts[10] = 0f;
		pts[11] = gd8;
		pts[12] = gd3;
		pts[13] = 21600f;
		pts[14] = gd3;
		pts[15] = sd2rsd1;
		pts[16] = sd1gd3;
		pts[17] = sd2rsd1;
		pts[18] = sd1gd3;
		pts[19] = 21600f;
		pts[20] = 21600f;
		pts[21] = gd8;
		pts[22] = sd1gd3;
		pts[23] = gd2rsd1;
		pts[24] = sd1gd3;
		pts[25] = gd2rsd2;
		pts[26] = sd2;
		pts[27] = gd2rsd2;
		pts[28] = sd2;
		pts[29] = adj3;
		pts[30] = sd1;
		pts[31] = adj3;
		PathOps.lineTo(path, cur, pts, pts.length);
		path.close();
		path.transform(m);
		paths[0] = path;
		{
			int px = (int) (textInset * hs + xadj);
			int py = (int) (gd2rsd2 * vs + yadj);
			int px2 = (int) (sd2gd3 * hs + xadj);
			int py2 = (int) (sd2rsd1 * vs + yadj);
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
