/*
 * Builds one closed outline for a four-adjustment shape on a 21600-unit grid and maps it onto
 * rect. computePaths derives mirrored offsets from adjustments, passes a 17-vertex list to PathOps
 * after the moveTo, closes and transforms the path, and sets textRect with the same scale and
 * offset.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class FourAdjustCrossShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 4;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// Any index outside 0..3 throws, and adj1 and adj2 share the 5400 default.
		switch (index) {
		case 0:
		case 1:
			return 5400;
		case 2:
			return 2700;
		case 3:
			return 8100;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[17 * 2];
		Matrix m = new Matrix();
		// Shape coordinates use a 21600 x 21600 grid that is mapped onto rect.
		float hs = rect.width() / 21600f;
		float vs = rect.height() / 21600f;
		float xadj = rect.left;
		float yadj = rect.top;
		// The matrix scales first, then translates, so a grid x maps to x * hs + left; the
		// textRect block repeats this formula by hand.
		m.preScale(hs, vs);
		m.postTranslate(xadj, yadj);

		float adj1 = adjustments[0];
		float adj2 = adjustments[1];
		float adj3 = adjustments[2];
		float adj4 = adjustments[3];
		// With the defaults, sdw1 = sdh1 = 16200, sdw3 = 13500 and sdh3 = 18900.
		float sdw1 = 21600f - adj2;
		float sdw3 = 21600f - adj4;
		float sdh1 = 21600f - adj1;
		float sdh3 = 21600f - adj3;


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
		pts[9] = sdw1;
		pts[10] = adj3;
		pts[11] = sdw3;
		pts[12] = adj1;
		pts[13] = sdw3;
		pts[14] = adj1;
		pts[15] = 21600f;
		pts[16] = sdh1;
		pts[17] = 21600f;
		pts[18] = sdh1;
		pts[19] = sdw3;
		pts[20] = sdh3;
		pts[21] = sdw3;
		pts[22] = sdh3;
		pts[23] = sdw1;
		pts[24] = 21600f;
		pts[25] = 10800f;
		pts[26] = sdh3;
		pts[27] = adj2;
		pts[28] = sdh3;
		pts[29] = adj4;
		pts[30] = sdh1;
		pts[31] = adj4;
		pts[32] = sdh1;
		pts[33] = 0f;
		PathOps.lineTo(path, cur, pts, pts.length);
		path.close();
		path.transform(m);
		paths[0] = path;
		{
			// With the defaults and a rect 216 wide at left 0, the text spans x 54 to 162; the
			// casts truncate.
			int px = (int) (adj1 * hs + xadj);
			int py = (int) (0f * vs + yadj);
			int px2 = (int) (sdh1 * hs + xadj);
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
