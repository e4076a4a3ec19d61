/*
 * Builds three paths and a text box for an adjustable curved arrow in a 21600-unit design square
 * with x and y exchanged. Its ellipse boxes span y -21600 to 21600 and x 0 to outerWidth, and the
 * head tip lies on the top edge at (headMid, 0). Three adjustments yield band edges, head corners
 * and arc end points, which are written batch by batch into the reused arr buffer and passed to
 * PathOps. Each path is then scaled and offset into rect and stored with its stroke flag and mode.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcVariantC extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() { return 3; }

	@Override
	protected final int getDefaultAdjust(int i) {
		switch (i) {
			// The defaults give outerWidth 15120, halfOuter 7560, halfInner 11880, innerLeft 4320
			// and bandMid 9720; any other index throws.
			case 0: return 12960;
			case 1: return 19440;
			case 2: return 7200;
			default: throw new IndexOutOfBoundsException(Integer.toString(i));
		}
	}

	@Override
	public final int getPathCount() { return 3; }

	@Override
	protected final boolean allowsHalfTurn() { return false; }

	@Override
	protected final void computePaths() {
		final PointF pt = new PointF();
		final float[] arr = new float[16];
		final Matrix m = new Matrix();
		// geometry is laid out in a 21600 x 21600 space and scaled to the bounds
		float sw = rect.width() / 21600.0F, sh = rect.height() / 21600.0F;
		float x0 = rect.left, y0 = rect.top;
		m.preScale(sw, sh);
		m.postTranslate(x0, y0);

		final float a1, a2, a3;
		a1 = adjustments[0];
		a2 = adjustments[1];
		a3 = adjustments[2];
		float outerWidth = 21600.0F + a1 - a2;
		float halfOuter = 1.0F * outerWidth / 2.0F;
		float innerBase = a2 + a2 - 21600.0F;
		float halfInner = (innerBase + a2 - a1) * 1.0F / 2.0F;
		float headMid = (21600.0F + a1) / 2.0F;
		float arcOffset = ellipseY(a3, 21600.0F, halfOuter);
		float arcEnd = halfOuter + arcOffset - 0.0F;
		float headInner = arcEnd + a2 - 21600.0F;
		float innerArcEnd = arcOffset + halfInner - 0.0F;
		float headOuter = 21600.0F + headInner - a1;
		float innerLeft = innerBase + 0.0F - a1;
		float bandMid = (halfOuter + halfInner) / 2.0F;
		float bandMidOffset = ellipseY(0.0F + bandMid - halfOuter, halfOuter, 21600.0F);
		Math.sqrt(4.6656E08F - a3 * a3 / 1.0F);
		ellipseY((21600.0F - a1) * 1.0F / 2.0F, a1 * 1.0F / 2.0F, 21600.0F);
		float textLeft = 1.0F * halfOuter / 2.0F;
		float textRight = 0.0F + a2 - textLeft;

		// arrow body with head
		final Path p = new Path();
		pt.set(0.0F, 0.0F);
		stroked[0] = true;
		// The outer box (0, -21600, outerWidth, 21600) and the inner box (innerLeft, -21600, a2,
		// 21600) are repeated in the later batches, so the three paths keep shared edges.
		arr[0] = 0.0F;
		arr[1] = -21600.0F;
		arr[2] = outerWidth;
		arr[3] = 21600.0F;
		arr[4] = 0.0F;
		arr[5] = 0.0F;
		arr[6] = halfOuter;
		arr[7] = 21600.0F;
		arr[8] = innerLeft;
		arr[9] = -21600.0F;
		arr[10] = a2;
		arr[11] = 21600.0F;
		arr[12] = halfInner;
		arr[13] = 21600.0F;
		arr[14] = innerArcEnd;
		arr[15] = a3;
		PathOps.arc(p, pt, arr, 16);

		// The head points lie on the line y = a3, with the tip at (headMid, 0).
		arr[0] = headOuter;
		arr[1] = a3;
		arr[2] = headMid;
		arr[3] = 0.0F;
		arr[4] = headInner;
		arr[5] = a3;
		PathOps.lineTo(p, pt, arr, 6);

		arr[0] = 0.0F;
		arr[1] = -21600.0F;
		arr[2] = outerWidth;
		arr[3] = 21600.0F;
		arr[4] = arcEnd;
		arr[5] = a3;
		arr[6] = bandMid;
		arr[7] = bandMidOffset;
		arr[8] = innerLeft;
		arr[9] = -21600.0F;
		arr[10] = a2;
		arr[11] = 21600.0F;
		arr[12] = bandMid;
		arr[13] = bandMidOffset;
		arr[14] = innerLeft;
		arr[15] = 0.0F;
		PathOps.clockwiseArcTo(p, pt, arr, 16);
		p.close();
		p.transform(m);
		paths[0] = p;
		pathModes[0] = 0;

		// draw upper line
		final Path path = new Path();
		pt.set(0.0F, 0.0F);
		stroked[1] = true;
		arr[0] = innerLeft;
		arr[1] = -21600.0F;
		arr[2] = a2;
		arr[3] = 21600.0F;
		arr[4] = halfInner;
		arr[5] = 21600.0F;
		arr[6] = bandMid;
		arr[7] = bandMidOffset;
		PathOps.clockwiseArc(path, pt, arr, 8);
		// The arc ends at (bandMid, bandMidOffset), the same point that path 0 passes through.
		pathModes[1] = -1;
		path.transform(m);
		paths[1] = path;
		pathModes[1] = 0;

		// last piece - bg filling
		final Path path2 = new Path();
		pt.set(0.0F, 0.0F);
		stroked[2] = true;
		arr[0] = 0.0F;
		arr[1] = -21600.0F;
		arr[2] = outerWidth;
		arr[3] = 21600.0F;
		arr[4] = 0.0F;
		arr[5] = 0.0F;
		arr[6] = halfOuter;
		arr[7] = 21600.0F;
		PathOps.arc(path2, pt, arr, 8);

		arr[0] = innerLeft;
		arr[1] = -21600.0F;
		arr[2] = a2;
		arr[3] = 21600.0F;
		arr[4] = halfInner;
		arr[5] = 21600.0F;
		arr[6] = innerLeft;
		arr[7] = 0.0F;
		PathOps.clockwiseArcTo(path2, pt, arr, 8);
		path2.close();
		path2.transform(m);
		paths[2] = path2;
		// Path 2 is bounded by the outer and inner boxes alone, with no head points, and it is the
		// only path given mode 4.
		pathModes[2] = 4;

		// Here the vertical limits are fixed and the horizontal limits follow the adjustments,
		// giving 3780 to 15660 with the defaults.
		textRect.set((int) (textLeft * sw + x0), (int) (2893.7988F * sh + y0),
				(int) (sw * textRight + x0), (int) (sh * 18706.201F + y0));
	}
}
