/*
 * Builds one closed, stroked path for a two-adjustment shape on a 21600-unit grid mapped onto
 * rect, along with a text rectangle. computePaths derives angle values from adj1 through addAngles
 * and projected offsets through projectX and projectY, fills twelve values for one
 * PathOps.angleEllipse call, and stores the transformed result in paths[0]. It needs rect and
 * adjustments set beforehand and writes the shared paths, stroked and textRect fields.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcShape
extends AngleShapeGeometry
{
	// <editor-fold defaultstate="collapsed" desc="Adjustment">
	@Override
	public final int getAdjustmentCount() {
		return 2;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
			case 0:
				return 11796480;
			case 1:
				return 5400;
			default:
				throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}
	// </editor-fold>

	@Override
	protected final void computePaths()
	{
		PointF lastp = new PointF();
		float[] points = new float[12];
		Matrix ctm = new Matrix();
		float xs = rect.width() / 21600f;
		float ys = rect.height() / 21600f;
		float tx = rect.left;
		float ty = rect.top;
		// Scaling first and translating after maps a grid point (x, y) to (x*xs+tx, y*ys+ty); for
		// a rect at left 10 with width 216, xs is 0.01 and x = 10800 lands at 118.
		ctm.preScale(xs, ys);
		ctm.postTranslate(tx, ty);
		float adj1 = adjustments[0];
		float adj2 = adjustments[1];

		float negAdj1 = 0.00000f - adj1;
		float ang180 = addAngles(adj1, 0, 180);
		float ang90 = addAngles(adj1, 0, 90);
		float sweep90 = 2f * ang90 / 1f;
		float ang90Rev = addAngles(adj1, 90, 0);
		float sweep = 2f * ang90Rev / 1f;
		float absAng90 = addAngles(Math.abs(adj1), 0, 90);
		if (!(absAng90 > 0)) {
			sweep = sweep90;
		}
		float wrapped1 = addAngles(sweep, 0, 360);
		if (sweep > 0) {
			sweep = wrapped1;
		}
		float wrapped2 = addAngles(sweep, 0, 360);
		if (sweep > 0) {
			sweep = wrapped2;
		}
		float negSweep = 0.00000f - sweep;
		float wd2 = 1f * adj2 / 2f + 5400f - 0.00000f;
		projectX(wd2, adj1);
		projectY(wd2, adj1);
		float projX = projectX(10800f, adj1);
		float projY = projectY(10800f, adj1);
		float projAdjY = projectY(adj2, adj1);
		float left = projX + 10800f - 0.00000f;
		float innerY = 10800f + projY - 0.00000f;
		float adjY = 10800f + projAdjY - 0.00000f;

		// Text rectangle bounds in shape coordinates
		float leftCandidate = ang90 > 0 ? 0.00000f : left;
		if (!(adj1 > 0)) {
			leftCandidate = 0.00000f;
		}
		if (ang90Rev > 0) {
			left = leftCandidate;
		}
		float right = 21600f - left;
		// The text box edges switch on the signs of ang90Rev, adj1 and ang90; when ang90Rev is not
		// positive, left stays projX+10800, top is 0 and bottom is adjY, while right always
		// mirrors left about 21600.
		float top = !(ang90Rev > 0) ? 0.00000f : !(adj1 > 0) ? innerY : ang90 > 0 ? 0.00000f : adjY;
		float bottom = !(ang90Rev > 0) ? adjY : !(ang90 > 0) ? 21600f : innerY;

		Path path0 = new Path();
		lastp.set(0f, 0f);
		stroked[0] = true;
		// Two runs of six values share the point (10800,10800): the first pairs adj2, adj2 with
		// start -adj1 and sweep, the second pairs 10800, 10800 with ang180 and the negated sweep.
		points[0] = 10800f;
		points[1] = 10800f;
		points[2] = adj2;
		points[3] = adj2;
		points[4] = negAdj1;
		points[5] = sweep;
		points[6] = 10800f;
		points[7] = 10800f;
		points[8] = 10800f;
		points[9] = 10800f;
		points[10] = ang180;
		points[11] = negSweep;
		PathOps.angleEllipse(path0, lastp, points, 12);
		path0.close();
		path0.transform(ctm);
		paths[0] = path0;
		textRect.set((int)(left * xs + tx),
					 (int)(top * ys + ty),
					 (int)(right * xs + tx),
					 (int)(bottom * ys + ty));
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
