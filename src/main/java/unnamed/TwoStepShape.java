/*
 * Builds one open outline from two adjustments on a 21600-unit grid mapped onto rect, alternating
 * PathOps quadrant calls with lineTo vertices at x = 10800. No close() is made, so the path ends
 * at (21600, 21600). The text box uses fixed x bounds and a vertical inset from adj1.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class TwoStepShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 2;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 1800;
		case 1:
			return 10800;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[2 * 2];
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
		// With the defaults adj1 = 1800 and adj2 = 10800: sd1 = 19800, sd2 = 9000, gd2rd = 12600,
		// inset ≈ 527 and ssd6 ≈ 21073.
		float sd1 = 21600f - adj1;
		float sd2 = 0f + adj2 - adj1;
		float gd2rd = adj2 + adj1 - 0f;
		float inset = 9598f * adj1 / 32768f;
		float ssd6 = 21600f - inset;
		float ad3rd = Math.min(adj2, 21600f - adj2);

		Path path = new Path();

		cur.set(0f, 0f);
		stroked[0] = true;
		pts[0] = 21600f;
		pts[1] = 0f;
		PathOps.moveTo(path, cur, pts);
		pts[0] = 10800f;
		pts[1] = adj1;
		// The count of 2 reads only pts[0..1]. The four-float buffer is fully used only by the
		// quadrantY call that passes pts.length.
		PathOps.quadrantX(path, cur, pts, 2);
		pts[0] = 10800f;
		pts[1] = sd2;
		PathOps.lineTo(path, cur, pts, 2);
		pts[0] = 0f;
		pts[1] = adj2;
		pts[2] = 10800f;
		pts[3] = gd2rd;
		PathOps.quadrantY(path, cur, pts, pts.length);
		pts[0] = 10800f;
		pts[1] = sd1;
		PathOps.lineTo(path, cur, pts, 2);
		pts[0] = 21600f;
		pts[1] = 21600f;
		PathOps.quadrantY(path, cur, pts, 2);
		path.transform(m);
		paths[0] = path;
		{
			int px = (int) (13963f * hs + xadj);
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
