/*
 * Draws one closed polygon on the 21600 by 21600 grid whose vertices are placed by four
 * adjustments, then scales it onto rect with separate x and y factors. textRect becomes the
 * full-height band left of adj0, and only paths[0] is written, in line with a path count of 1.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * implements the shapes with four adjustment handles
 */
public final class FourHandleShape extends AngleShapeGeometry {

	@Override
	public int getAdjustmentCount() {
		return 4;
	}

	@Override
	protected int getDefaultAdjust(int n) {
		switch (n) {
		case 0:
			return 14400;
		case 1:
			return 5400;
		case 2:
			return 18000;
		case 3:
			return 8100;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(n));
		}
	}

	@Override
	protected void computePaths() {
		final PointF lastPt = new PointF();
		// Twenty floats hold the ten vertices passed in the single lineTo call after the start
		// point.
		final float[] cts = new float[20];
		
		final Matrix m = new Matrix();
		float px = 0;
		float py = 0;
		float ox = 0;
		float oy = 0;
		
		px = rect.width() / 21600.0f;
		py = rect.height() / 21600.0f;
		ox = rect.left;
		oy = rect.top;
		
		m.preScale(px, py);
		m.postTranslate(ox, oy);
		
		final float adj0 = adjustments[0];
		final float adj1 = adjustments[1];
		final float adj2 = adjustments[2];
		final float adj3 = adjustments[3];
		
		// mirrored adjustment values on a 21600 x 21600 grid
		final float off1 = 21600f - adj1;
		// off1 and off2 mirror adj1 and adj3 about y = 10800, so the vertices below the centre
		// line pair with those above it; the defaults give 16200 and 13500.
		final float off2 = 21600f - adj3;
		
		final Path path0 = new Path();
		
		lastPt.set(0, 0);
		stroked[0] = true;
		
		cts[0] = 0;
		cts[1] = 0;
		PathOps.moveTo(path0, lastPt, cts);
		cts[0] = 0;
		cts[1] = 21600;
		cts[2] = adj0;
		cts[3] = 21600;
		cts[4] = adj0;
		cts[5] = off2;
		cts[6] = adj2;
		cts[7] = off2;
		cts[8] = adj2;
		cts[9] = off1;
		cts[10] = 21600;
		cts[11] = 10800;
		cts[12] = adj2;
		cts[13] = adj1;
		cts[14] = adj2;
		cts[15] = adj3;
		cts[16] = adj0;
		cts[17] = adj3;
		cts[18] = adj0;
		cts[19] = 0;
		// With the defaults the eleven vertices are (0,0), (0,21600), (14400,21600),
		// (14400,13500), (18000,13500), (18000,16200), (21600,10800), (18000,5400), (18000,8100),
		// (14400,8100), (14400,0); (21600, 10800) is the only vertex on the right edge.
		PathOps.lineTo(path0, lastPt, cts, 20);
		path0.close();
	
		path0.transform(m);
		paths[0] = path0;

		// With the defaults on a 216 by 216 rect at the origin this gives (0, 0, 144, 216).
		textRect.set(
			(int)(ox + 0*px),
			(int)(oy + 0*py),
			(int)(ox + adj0*px),
			(int)(oy + 21600*py)
		);

		
	}

	@Override
	public int getPathCount() {
		return 1;
	}

	@Override
	protected boolean allowsHalfTurn() {
		return false;
	}

}
