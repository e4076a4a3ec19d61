/*
 * Builds one open outline from a single adjustment, using a quadrantX call, one lineTo vertex and
 * a quadrantY call on a 21600-unit grid mapped onto rect. No close() is made, so the path ends at
 * (21600, 21600), and the text box is inset vertically by a scaled adj1.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class SingleStepShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
		return 1800;
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[2 * 1];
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
		// With the default adj1 = 1800, inset = 9598 * 1800 / 32768 ≈ 527 and ssd6 ≈ 21073.
		float inset = 9598f * adj1 / 32768f;
		float ssd6 = 21600f - inset;

		Path path = new Path();

		cur.set(0f, 0f);
		stroked[0] = true;
		pts[0] = 21600f;
		pts[1] = 0f;
		PathOps.moveTo(path, cur, pts);
		pts[0] = 0f;
		pts[1] = adj1;
		PathOps.quadrantX(path, cur, pts, pts.length);
		pts[0] = 0f;
		pts[1] = sd1;
		// With the default adj1, this vertex is (0, 19800).
		PathOps.lineTo(path, cur, pts, 2);
		pts[0] = 21600f;
		pts[1] = 21600f;
		PathOps.quadrantY(path, cur, pts, 2);
		path.transform(m);
		paths[0] = path;
		{
			// Only the top and bottom of the text box move with adj1; x stays fixed at
			// 6326..21600.
			int px = (int) (6326f * hs + xadj);
			int py = (int) (inset * vs + yadj);
			int px2 = (int) (21600f * hs + xadj);
			int py2 = (int) (ssd6 * vs + yadj);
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
