/*
 * Traces a fixed closed glyph outline from hard-coded grid points, with no adjustments, and maps
 * it onto rect with a scale-then-translate matrix. Absolute vertex calls alternate with
 * PathOps.relativeLineTo calls, all sharing one pts buffer and the cur point that PathOps is given
 * each time.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class FreeformGlyphShape extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		return 0;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// The adjustment count is zero, so every index is out of range and this always throws.
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected final void computePaths() {
		PointF cur = new PointF();
		float[] pts = new float[3 * 2];
		Matrix m = new Matrix();
		// Shape coordinates use a 21600 x 21600 grid that is mapped onto rect.
		float hs = rect.width() / 21600f;
		float vs = rect.height() / 21600f;
		float xadj = rect.left;
		float yadj = rect.top;
		m.preScale(hs, vs);
		m.postTranslate(xadj, yadj);


		Path path = new Path();

		cur.set(0f, 0f);
		stroked[0] = true;
		pts[0] = 8472f;
		pts[1] = 0f;
		PathOps.moveTo(path, cur, pts);
		pts[0] = 0f;
		pts[1] = 3890f;
		pts[2] = 7602f;
		pts[3] = 8382f;
		pts[4] = 5022f;
		pts[5] = 9705f;
		PathOps.lineTo(path, cur, pts, pts.length);
		pts[0] = 7200f;
		pts[1] = 4192f;
		PathOps.relativeLineTo(path, cur, pts);
		pts[0] = 10012f;
		pts[1] = 14915f;
		// The count of 2 limits this call to pts[0..1], while pts[2..5] still hold the second and
		// third vertices written for the first lineTo.
		PathOps.lineTo(path, cur, pts, 2);
		pts[0] = 11588f;
		pts[1] = 6685f;
		PathOps.relativeLineTo(path, cur, pts);
		pts[0] = 14767f;
		pts[1] = 12877f;
		PathOps.lineTo(path, cur, pts, 2);
		pts[0] = 1810f;
		pts[1] = -870f;
		PathOps.relativeLineTo(path, cur, pts);
		pts[0] = 11050f;
		pts[1] = 6797f;
		PathOps.lineTo(path, cur, pts, 2);
		pts[0] = 1810f;
		pts[1] = -717f;
		PathOps.relativeLineTo(path, cur, pts);
		path.close();
		path.transform(m);
		paths[0] = path;
		{
			// The text box spans grid x 8757..13917 and y 3837..14277, mapped and truncated like
			// the outline.
			int px = (int) (8757f * hs + xadj);
			int py = (int) (3837f * vs + yadj);
			int px2 = (int) (13917f * hs + xadj);
			int py2 = (int) (14277f * vs + yadj);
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
