/*
 * Draws a single closed rhombus whose corners are the edge midpoints of the 21600-unit design
 * square, scaled into rect, with no adjustments.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class DiamondShape3 extends AngleShapeGeometry {
	@Override
	public final int getAdjustmentCount() { return 0; }

	@Override
	protected final int getDefaultAdjust(int i) {
		// With an adjustment count of zero every index is out of range, so this always throws.
		throw new IndexOutOfBoundsException(Integer.toString(i));
	}

	@Override
	public final int getPathCount() { return 1; }

	@Override
	protected final boolean allowsHalfTurn() { return false; }

	@Override
	protected final void computePaths() {
		final PointF pt = new PointF();
		final float[] arr = new float[6];
		final Matrix m = new Matrix();
		// geometry is laid out in a 21600 x 21600 space and scaled to the bounds
		float sw = rect.width() / 21600.0F, sh = rect.height() / 21600.0F;
		float x0 = rect.left, y0 = rect.top;
		m.preScale(sw, sh);
		m.postTranslate(x0, y0);

		final Path p = new Path();
		pt.set(0.0F, 0.0F);
		stroked[0] = true;
		arr[0] = 21600 / 2.0F;
		arr[1] = 0.0F;
		// The path starts at the top midpoint, the three following points go left, bottom and
		// right, and close() returns to the top.
		PathOps.moveTo(p, pt, arr);
		arr[0] = 0.0F;
		arr[1] = 21600 / 2.0F;
		arr[2] = 21600 / 2.0F;
		arr[3] = 21600;
		arr[4] = 21600;
		arr[5] = 21600 / 2.0F;
		PathOps.lineTo(p, pt, arr, 6);
		p.close();
		p.transform(m);
		paths[0] = p;
		// The text box is the middle half of the square, 5400 to 16200 on both axes.
		textRect.set((int) (5400.0F * sw + x0), (int) (5400.0F * sh + y0),
				(int) (sw * 16200.0F + x0), (int) (sh * 16200.0F + y0));
	}
}
