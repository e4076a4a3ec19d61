/*
 * Builds a framed right-pointing triangle in the 21600-unit shape space that is scaled onto rect.
 * The frame is an outer square, an inner square inset by the single adjustment, and four bevel
 * lines joining their corners. A closed triangle completes the figure, and computePaths fills
 * paths, stroked and pathModes at indices 0 to 6. textRect receives the inner square, so the
 * frame, the triangle and the text area all follow adjustments[0].
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class PresetShape7 extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {

		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int i) {

		// Index 0 is the only adjustment and defaults to 1350; any other index throws.
		switch (i) {
		case 0:
			return 1350;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(i));
		}
	}

	@Override
	protected final boolean allowsHalfTurn() {

		return false;
	}

	@Override
	protected final void computePaths() {

		PointF point = new PointF();
		// Six entries suffice because the largest count passed to PathOps here is 6, for the inner
		// square.
		float[] params = new float[6];

		// Map the shape coordinates onto rect, which specifies the
		// actual coordinates for the shape:
		Matrix shapeMatrix = new Matrix();
		float scaleX;
		float scaleY;
		float dx;
		float dy;
		scaleX = rect.width() / 21600.0F;
		scaleY = rect.height() / 21600.0F;
		dx = rect.left;
		dy = rect.top;
		// Scaling before translating maps each shape point to (x*scaleX+dx, y*scaleY+dy).
		shapeMatrix.preScale(scaleX, scaleY);
		shapeMatrix.postTranslate(dx, dy);

		// Pre-calculate all the coordinates we will need:
		float dxAdj = adjustments[0];
		// The default 1350 gives dxCorner 20250, dxBar 4050 and dxCheck 17550, so dxBar and
		// dxCheck lie 2700 inside the inner square on each side.
		float dxCorner = 21600.0F - dxAdj;
		float dxBar = 10800.0F + dxAdj - 8100.0F;
		float dxCheck = 8100.0F + dxCorner - 10800.0F;
		// Define all paths that make up the figure:
		Path boundsRect = new Path();
		// The shared point is reset before each path so every figure starts from the same state.
		point.set(0, 0);
		stroked[0] = true;
		params[0] = 0.0F;
		params[1] = 0.0F;
		PathOps.moveTo(boundsRect, point, params);
		params[0] = 0.0F;
		params[1] = 21600.0F;
		PathOps.lineTo(boundsRect, point, params, 2);
		params[0] = 21600.0F;
		params[1] = 0.0F;
		PathOps.relativeLineTo(boundsRect, point, params);
		params[0] = 21600.0F;
		params[1] = 0.0F;
		PathOps.lineTo(boundsRect, point, params, 2);
		boundsRect.close();
		boundsRect.transform(shapeMatrix);
		paths[0] = boundsRect;
		pathModes[0] = 0;
		Path border;
		border = new Path();
		point.set(0, 0);
		stroked[1] = true;
		params[0] = dxAdj;
		params[1] = dxAdj;
		// Inner square from (dxAdj, dxAdj) to (dxCorner, dxCorner); the count 6 supplies its three
		// remaining corners.
		PathOps.moveTo(border, point, params);
		pathModes[1] = -1;
		params[0] = dxAdj;
		params[1] = dxCorner;
		params[2] = dxCorner;
		params[3] = dxCorner;
		params[4] = dxCorner;
		params[5] = dxAdj;
		PathOps.lineTo(border, point, params, 6);
		border.close();
		border.transform(shapeMatrix);
		paths[1] = border;
		pathModes[1] = 0;
		Path accent1;
		// The accent paths are open lines, each joining an outer corner to the matching inner
		// corner.
		accent1 = new Path();
		point.set(0, 0);
		stroked[2] = true;
		params[0] = 0.0F;
		params[1] = 0.0F;
		PathOps.moveTo(accent1, point, params);
		pathModes[2] = -1;
		params[0] = dxAdj;
		params[1] = dxAdj;
		PathOps.lineTo(accent1, point, params, 2);
		accent1.transform(shapeMatrix);
		paths[2] = accent1;
		pathModes[2] = 0;
		Path accent2;
		accent2 = new Path();
		point.set(0, 0);
		stroked[3] = true;
		params[0] = 0.0F;
		params[1] = 21600.0F;
		PathOps.moveTo(accent2, point, params);
		pathModes[3] = -1;
		params[0] = dxAdj;
		params[1] = dxCorner;
		PathOps.lineTo(accent2, point, params, 2);
		accent2.transform(shapeMatrix);
		paths[3] = accent2;
		pathModes[3] = 0;
		Path accent3;
		accent3 = new Path();
		point.set(0, 0);
		stroked[4] = true;
		params[0] = 21600.0F;
		params[1] = 21600.0F;
		PathOps.moveTo(accent3, point, params);
		pathModes[4] = -1;
		params[0] = dxCorner;
		params[1] = dxCorner;
		PathOps.lineTo(accent3, point, params, 2);
		accent3.transform(shapeMatrix);
		paths[4] = accent3;
		pathModes[4] = 0;
		Path accent4;
		accent4 = new Path();
		point.set(0, 0);
		stroked[5] = true;
		params[0] = 21600.0F;
		params[1] = 0.0F;
		PathOps.moveTo(accent4, point, params);
		pathModes[5] = -1;
		params[0] = dxCorner;
		params[1] = dxAdj;
		PathOps.lineTo(accent4, point, params, 2);
		accent4.transform(shapeMatrix);
		paths[5] = accent4;
		pathModes[5] = 0;
		Path textPath;
		textPath = new Path();
		point.set(0, 0);
		stroked[6] = true;
		// Triangle with its vertical left side at x = dxBar and its point at (dxCheck, 10800); at
		// the default its corners are (4050, 4050), (17550, 10800) and (4050, 17550).
		params[0] = dxBar;
		params[1] = dxBar;
		PathOps.moveTo(textPath, point, params);
		params[0] = dxCheck;
		params[1] = 10800.0F;
		params[2] = dxBar;
		params[3] = dxCheck;
		PathOps.lineTo(textPath, point, params, 4);
		textPath.close();
		textPath.transform(shapeMatrix);
		paths[6] = textPath;
		pathModes[6] = 3;
		// Repeats the matrix mapping for the inner square, truncating to int: 13.5 pixels becomes
		// 13.
		textRect.set((int) (dxAdj * scaleX + dx), (int) (dxAdj * scaleY + dy),
				(int) (scaleX * dxCorner + dx), (int) (scaleY * dxCorner + dy));
	}

	@Override
	public final int getPathCount() {
		// Must equal the seven paths, indices 0 to 6, written by computePaths.
		return 7;
	}

}
