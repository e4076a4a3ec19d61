/*
 * Builds one path of two closed diamonds and scales it into rect. The outer diamond runs through
 * the edge midpoints of the 21600-unit design square, and the inner one is inset by the single
 * adjustment.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class DoubleDiamondShape extends AngleShapeGeometry {
	@Override
	public final int getAdjustmentCount() { return 1; }

	@Override
	protected final int getDefaultAdjust(int i) {
		switch (i) {
			case 0: return 5400;
			default: throw new IndexOutOfBoundsException(Integer.toString(i));
		}
	}

	@Override
	public final int getPathCount() { return 1; }

	@Override
	protected final boolean allowsHalfTurn() { return false; }

	@Override
	protected final void computePaths() {
		final PointF pt = new PointF();
		final float[] arr = new float[8];
		final Matrix m = new Matrix();
		// geometry is laid out in a 21600 x 21600 space and scaled to the bounds
		float sw = rect.width() / 21600.0F, sh = rect.height() / 21600.0F;
		float x0 = rect.left, y0 = rect.top;
		m.preScale(sw, sh);
		m.postTranslate(x0, y0);

		float x1;
		final float a1 = adjustments[0];
		// x1 is the inset measured from the far side, so the default 5400 gives 16200.
		x1 = 21600.0f - a1;

		// outer outline
		Path p = new Path();
		pt.set(0.0F, 0.0F);
		stroked[0] = true;
		arr[0] = 0.0F;
		arr[1] = 21600 / 2.0F;
		PathOps.moveTo(p, pt, arr);
		arr[0] = 21600 / 2.0F;
		arr[1] = 0.0F;
		arr[2] = 21600;
		arr[3] = 21600 / 2.0F;
		arr[4] = 21600 / 2.0F;
		arr[5] = 21600;
		arr[6] = 0.0F;
		arr[7] = 21600 / 2.0F;
		PathOps.quadrantY(p, pt, arr, 8);
		p.close();

		// inner outline, inset by the adjustment
		arr[0] = (a1);
		arr[1] = 21600 / 2.0F;
		PathOps.moveTo(p, pt, arr);
		arr[0] = 21600 / 2.0F;
		arr[1] = x1;
		arr[2] = (x1);
		arr[3] = 21600 / 2.0F;
		arr[4] = 21600 / 2.0F;
		arr[5] = (a1);
		arr[6] = (a1);
		arr[7] = 21600 / 2.0F;
		PathOps.quadrantY(p, pt, arr, 8);
		p.close();
		p.transform(m);
		paths[0] = p;

		// The text box is fixed at 3163 to 18437 and does not follow the inset.
		textRect.set((int) (3163.0F * sw + x0), (int) (3163.0F * sh + y0),
				(int) (sw * 18437.0F + x0), (int) (sh * 18437.0F + y0));
	}
}
