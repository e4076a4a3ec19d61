/*
 * Builds the three paths and the text box of an adjustable curved arrow laid out in a 21600-unit
 * design square. computePaths derives band edges, arrowhead corners and arc end points from three
 * adjustments. It writes each batch into the reused arr buffer and hands it to PathOps, which
 * appends segments to the current Path. Each finished path is mapped into rect by one
 * scale-then-translate matrix and stored with its stroke flag and mode in the inherited arrays.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcVariantA extends AngleShapeGeometry {
	@Override
	public final int getAdjustmentCount() { return 3; }

	@Override
	protected final int getDefaultAdjust(int i) {
		// With these defaults outerWidth is 15120, halfOuter 7560, halfInner 11880, headMid 17280,
		// innerTop 4320 and bandMid 9720; any other index throws.
		switch (i) {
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
		// The scale applies before the offset, so for a rect starting at 100 and 216 wide sw is
		// 0.01 and design x 21600 lands at 316.
		m.postTranslate(x0, y0);
		float adj0 = adjustments[0];
		float adj1 = adjustments[1];
		float adj2 = adjustments[2];
		float outerWidth = 21600.0F + adj0 - adj1;
		float halfOuter = 1.0F * outerWidth / 2.0F;
		float innerBase = adj1 + adj1 - 21600.0F;
		float halfInner = (innerBase + adj1 - adj0) * 1.0F / 2.0F;
		float headMid = (21600.0F + adj0) / 2.0F;
		// arcEnd and innerArcEnd add this offset to halfOuter and halfInner, and the head corners
		// shift arcEnd by adj1 - 21600 and then by adj0.
		float arcOffset = ellipseY(adj2, 21600.0F, halfOuter);
		float arcEnd = halfOuter + arcOffset - 0.0F;
		float headInner = arcEnd + adj1 - 21600.0F;
		float innerArcEnd = arcOffset + halfInner - 0.0F;
		float headOuter = 21600.0F + headInner - adj0;
		float innerTop = innerBase + 0.0F - adj0;
		float bandMid = (halfOuter + halfInner) / 2.0F;
		float bandMidOffset = ellipseY(0.0F + bandMid - halfOuter, halfOuter, 21600.0F);
		Math.sqrt(4.6656E08F - adj2 * adj2 / 1.0F);
		ellipseY((21600.0F - adj0) * 1.0F / 2.0F, adj0 * 1.0F / 2.0F, 21600.0F);
		// The text box top is a quarter of outerWidth and its bottom is adj1 less that quarter,
		// which gives 3780 to 15660 with the defaults.
		float textTop = 1.0F * halfOuter / 2.0F;
		float textBottom = 0.0F + adj1 - textTop;

		// arrow body with head
		Path p = new Path();
		pt.set(0.0F, 0.0F);
		stroked[0] = true;
		arr[0] = -21600.0F;
		arr[1] = 0.0F;
		arr[2] = 21600.0F;
		arr[3] = outerWidth;
		arr[4] = 0.0F;
		arr[5] = 0.0F;
		arr[6] = 21600.0F;
		arr[7] = halfOuter;
		arr[8] = -21600.0F;
		arr[9] = innerTop;
		arr[10] = 21600.0F;
		arr[11] = adj1;
		arr[12] = 21600.0F;
		arr[13] = halfInner;
		arr[14] = adj2;
		arr[15] = innerArcEnd;
		// The first path is stroked and drawn with mode 0, and its arc segments run in reverse,
		// which sets the winding direction of the outline.
		PathOps.clockwiseArc(p, pt, arr, 16);

		// Straight run through headOuter, the tip at (0, headMid) and headInner; every point
		// except the tip has x = adj2.
		arr[0] = adj2;
		arr[1] = headOuter;
		arr[2] = 0.0F;
		arr[3] = headMid;
		arr[4] = adj2;
		arr[5] = headInner;
		PathOps.lineTo(p, pt, arr, 6);

		// draw rest parts
		arr[0] = -21600.0F;
		arr[1] = 0.0F;
		arr[2] = 21600.0F;
		arr[3] = outerWidth;
		arr[4] = adj2;
		arr[5] = arcEnd;
		arr[6] = bandMidOffset;
		arr[7] = bandMid;
		arr[8] = -21600.0F;
		arr[9] = innerTop;
		arr[10] = 21600.0F;
		arr[11] = adj1;
		arr[12] = bandMidOffset;
		arr[13] = bandMid;
		arr[14] = 0.0F;
		arr[15] = innerTop;
		PathOps.arcTo(p, pt, arr, 16);
		p.close();
		p.transform(m);
		paths[0] = p;
		pathModes[0] = 0;

		// draw upper line
		final Path path = new Path();
		pt.set(0.0F, 0.0F);
		stroked[1] = true;
		arr[0] = -21600.0F;
		arr[1] = innerTop;
		arr[2] = 21600.0F;
		arr[3] = adj1;
		arr[4] = 21600.0F;
		arr[5] = halfInner;
		arr[6] = bandMidOffset;
		arr[7] = bandMid;
		// Eight values give one arc on the inner box, ending at the (bandMidOffset, bandMid) point
		// that path 0 also passes through.
		PathOps.arc(path, pt, arr, 8);
		pathModes[1] = -1;
		path.transform(m);
		paths[1] = path;
		pathModes[1] = 0;

		// last piece
		final Path path2 = new Path();
		pt.set(0.0F, 0.0F);
		stroked[2] = true;
		arr[0] = -21600.0F;
		arr[1] = 0.0F;
		arr[2] = 21600.0F;
		arr[3] = outerWidth;
		arr[4] = 0.0F;
		arr[5] = 0.0F;
		arr[6] = 21600.0F;
		arr[7] = halfOuter;
		PathOps.clockwiseArc(path2, pt, arr, 8);

		arr[0] = -21600.0F;
		arr[1] = innerTop;
		arr[2] = 21600.0F;
		arr[3] = adj1;
		arr[4] = 21600.0F;
		arr[5] = halfInner;
		arr[6] = 0.0F;
		arr[7] = innerTop;
		PathOps.arcTo(path2, pt, arr, 8);
		path2.close();
		path2.transform(m);
		paths[2] = path2;
		// Path 2 repeats path 0's outer and inner boxes without the head points, and it is the
		// only path here given mode 4.
		pathModes[2] = 4;

		// The horizontal limits are fixed and symmetric about 10800; only the vertical limits
		// follow the adjustments.
		textRect.set((int) (2893.7988F * sw + x0), (int) (textTop * sh + y0),
				(int) (sw * 18706.201F + x0), (int) (sh * textBottom + y0));
	}
}
