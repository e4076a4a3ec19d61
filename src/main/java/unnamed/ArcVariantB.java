/*
 * Builds three paths and a text box for an adjustable curved arrow in a 21600-unit design square
 * whose ellipse boxes span x 0 to 43200, centred on the right edge. The third adjustment is
 * mirrored as 21600 - a3 before the arc offset is taken, so the default 14400 gives 7200. Derived
 * points are written into the reused arr buffer and passed to PathOps. Each path is then scaled
 * and offset into rect and stored with its stroke flag and mode.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcVariantB extends AngleShapeGeometry {
	@Override
	public final int getAdjustmentCount() { return 3; }

	@Override
	protected final int getDefaultAdjust(int i) {
		switch (i) {
			case 0: return 12960;
			case 1: return 19440;
			case 2: return 14400;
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

		float a1 = adjustments[0];
		float a2 = adjustments[1];
		float a3 = adjustments[2];
		float outerWidth = 21600.0F + a1 - a2;
		float halfOuter = 1.0F * outerWidth / 2.0F;
		float innerBase = a2 + a2 - 21600.0F;
		float halfInner = (innerBase + a2 - a1) * 1.0F / 2.0F;
		float headMid = (21600.0F + a1) / 2.0F;
		float mirroredA3 = 21600.0F - a3;
		float arcOffset = ellipseY(mirroredA3, 21600.0F, halfOuter);
		float arcEnd = halfOuter + arcOffset - 0.0F;
		float headInner = arcEnd + a2 - 21600.0F;
		float innerArcEnd = arcOffset + halfInner - 0.0F;
		float headOuter = 21600.0F + headInner - a1;
		float innerTop = innerBase + 0.0F - a1;
		float bandMid = (halfOuter + halfInner) / 2.0F;
		// The offset is subtracted from 21600, the box centre, rather than used directly as an x
		// coordinate.
		float bandMidX = 21600.0F - ellipseY(0.0F + bandMid - halfOuter, halfOuter, 21600.0F);
		ellipseY(0.0F + bandMid - (a1 + a2 - 21600.0F) * 1.0F / 2.0F, halfOuter, 21600.0F);
		Math.sqrt(4.6656E08F - mirroredA3 * mirroredA3 / 1.0F);
		ellipseY((21600.0F - a1) * 1.0F / 2.0F, a1 * 1.0F / 2.0F, 21600.0F);
		float textTop = 1.0F * halfOuter / 2.0F;
		float textBottom = 0.0F + a2 - textTop;

		// arrow body with head
		final Path p = new Path();
		pt.set(0.0F, 0.0F);
		stroked[0] = true;
		// The outer box (0, 0, 43200, outerWidth) and the inner box (0, innerTop, 43200, a2) recur
		// in the later batches, so the three paths share their edges.
		arr[0] = 0.0F;
		arr[1] = 0.0F;
		arr[2] = 43200.0F;
		arr[3] = outerWidth;
		arr[4] = 21600.0F;
		arr[5] = 0.0F;
		arr[6] = 0.0F;
		arr[7] = halfOuter;
		arr[8] = 0.0F;
		arr[9] = innerTop;
		arr[10] = 43200.0F;
		arr[11] = a2;
		arr[12] = 0.0F;
		arr[13] = halfInner;
		arr[14] = a3;
		arr[15] = innerArcEnd;
		PathOps.arc(p, pt, arr, 16);

		// The head points headOuter and headInner both have x = a3, and the tip is at (21600,
		// headMid).
		arr[0] = a3;
		arr[1] = headOuter;
		arr[2] = 21600.0F;
		arr[3] = headMid;
		arr[4] = a3;
		arr[5] = headInner;
		PathOps.lineTo(p, pt, arr, 6);

		// draw rest parts
		arr[0] = 0.0F;
		arr[1] = 0.0F;
		arr[2] = 43200.0F;
		arr[3] = outerWidth;
		arr[4] = a3;
		arr[5] = arcEnd;
		arr[6] = bandMidX;
		arr[7] = bandMid;
		arr[8] = 0.0F;
		arr[9] = innerTop;
		arr[10] = 43200.0F;
		arr[11] = a2;
		arr[12] = bandMidX;
		arr[13] = bandMid;
		arr[14] = 21600.0F;
		arr[15] = innerTop;
		// Both boxes meet the band midpoint (bandMidX, bandMid) in this batch; close() then joins
		// the last point back to the start.
		PathOps.clockwiseArcTo(p, pt, arr, 16);
		p.close();
		p.transform(m);
		paths[0] = p;
		pathModes[0] = 0;

		// draw upper line
		final Path path = new Path();
		pt.set(0.0F, 0.0F);
		stroked[1] = true;
		arr[0] = 0.0F;
		arr[1] = 0.0F;
		arr[2] = 43200.0F;
		arr[3] = outerWidth;
		arr[4] = 0.0F;
		arr[5] = halfOuter;
		arr[6] = bandMidX;
		arr[7] = bandMid;
		PathOps.arc(path, pt, arr, 8);
		pathModes[1] = -1;
		path.transform(m);
		paths[1] = path;
		pathModes[1] = 0;

		// last piece
		final Path path2 = new Path();
		pt.set(0.0F, 0.0F);
		stroked[2] = true;
		arr[0] = 0.0F;
		arr[1] = 0.0F;
		arr[2] = 43200.0F;
		arr[3] = outerWidth;
		arr[4] = 21600.0F;
		arr[5] = 0.0F;
		arr[6] = bandMidX;
		arr[7] = bandMid;
		PathOps.arc(path2, pt, arr, 8);

		arr[0] = 0.0F;
		arr[1] = innerTop;
		arr[2] = 43200.0F;
		arr[3] = a2;
		arr[4] = bandMidX;
		arr[5] = bandMid;
		arr[6] = 21600.0F;
		arr[7] = innerTop;
		// Path 2 covers the band between the outer and inner arcs without the head, and it is the
		// only path given mode 4.
		PathOps.clockwiseArcTo(path2, pt, arr, 8);
		path2.close();
		path2.transform(m);
		paths[2] = path2;
		pathModes[2] = 4;

		// With the defaults the text box spans y 3780 to 15660; its x limits are fixed.
		textRect.set((int) (2893.7988F * sw + x0), (int) (textTop * sh + y0),
				(int) (sw * 18706.201F + x0), (int) (sh * textBottom + y0));
	}
}
