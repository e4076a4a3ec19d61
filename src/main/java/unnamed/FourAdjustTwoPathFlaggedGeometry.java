/*
 * Builds two Android paths in a 21600-unit square scaled onto rect. One is a single segment
 * between adjustment points (0,1) and (2,3). The other is a closed frame on fixed corners whose
 * stroke flag is switched to false after it is built. computePaths reads adjustments and rect and
 * fills paths, stroked, pathModes and textRect.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Same geometry as FourAdjustTwoPathGeometry, except the frame path ends up unstroked.
 */
public final class FourAdjustTwoPathFlaggedGeometry extends
		AngleShapeGeometry {
	@Override
	public int getPathCount() {
		return 2;
	}

	@Override
	public int getAdjustmentCount() {
		return 4;
	}

	@Override
	protected boolean allowsHalfTurn() {
		return false;
	}

	/**
	 * Both default points share x -1800, left of rect, giving a vertical segment from y 24300 up
	 * to 4050.
	 */
	@Override
	protected int getDefaultAdjust(int id) {
		if (id == 0) {
			return -1800;
		}
		if (id == 1) {
			return 24300;
		}
		if (id == 2) {
			return -1800;
		}
		if (id == 3) {
			return 4050;
		}
		// Only ids 0 to 3 are valid; any other id throws.
		throw new IndexOutOfBoundsException(Integer.toString(id));
	}

	@Override
	protected void computePaths() {
		PointF temp = new PointF();
		float[] pt = new float[2];
		Matrix transform = new Matrix();

		// Shape coordinates use a 21600 x 21600 space mapped onto rect.
		float scalingX = rect.width() / 21600.0f;
		float scalingY = rect.height() / 21600.0f;
		float offsetX = rect.left;
		float offsetY = rect.top;
		// The scale is applied before the translation, so rect.left and rect.top are added in
		// pixels, not in 21600 units.
		transform.preScale(scalingX, scalingY);
		transform.postTranslate(offsetX, offsetY);
		float adj0 = adjustments[0];
		float adj1 = adjustments[1];
		float adj2 = adjustments[2];
		float adj3 = adjustments[3];

		Path path0 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[0] = true;
		pt[0] = adj0;
		pt[1] = adj1;
		PathOps.moveTo(path0, temp, pt);
		pt[0] = adj2;
		pt[1] = adj3;
		PathOps.lineTo(path0, temp, pt, 2);
		// A pathModes entry is written only for the segment in this method.
		pathModes[0] = -1;

		path0.transform(transform);
		paths[0] = path0;

		Path path1 = new Path();
		temp.set(0.0f, 0.0f);
		stroked[1] = true;
		pt[0] = 0.0f;
		pt[1] = 0.0f;
		PathOps.moveTo(path1, temp, pt);
		pt[0] = 21600.0f;
		pt[1] = 0.0f;
		// The frame uses fixed points (0,0), (21600,0) and (0,21600), so the adjustments never
		// affect it.
		PathOps.lineTo(path1, temp, pt, 2);
		pt[0] = 0.0f;
		pt[1] = 21600.0f;
		PathOps.relativeLineTo(path1, temp, pt);
		pt[0] = 0.0f;
		pt[1] = 21600.0f;
		PathOps.lineTo(path1, temp, pt, 2);
		// Overrides the earlier true; the closed frame is not stroked.
		stroked[1] = false;
		path1.close();

		path1.transform(transform);
		paths[1] = path1;

		// The text area equals rect.
		textRect.set(rect);
	}
}
