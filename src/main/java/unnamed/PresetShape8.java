/*
 * Builds a framed hook-and-dot figure in the 21600-unit shape space that is scaled onto rect. The
 * frame is an outer square, an inner square inset by the single adjustment, and four bevel lines
 * joining their corners. Inside sit a closed outline made of quadrant curves and straight stem
 * lines, and a closed round dot below it. computePaths fills paths, stroked and pathModes at
 * indices 0 to 7 and sets textRect to the inner square. All figure coordinates are fractions of
 * the span between dxBar and dxCheck, so the figure scales with adjustments[0].
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class PresetShape8 extends AngleShapeGeometry {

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
		// Eight entries are needed because the dot passes a count of 8, the largest used here.
		float[] params = new float[8];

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
		// The default 1350 gives dxCorner 20250, dxBar 4050 and dxCheck 17550.
		float dxCorner = 21600.0F - dxAdj;
		float dxBar = 10800.0F + dxAdj - 8100.0F;
		float dxCheck = 8100.0F + dxCorner - 10800.0F;
		// Fractions of the span between dxBar and dxCheck, offset by dxBar:
		float span = dxCheck - dxBar;
		float at1of7 = span / 7.0F + dxBar;
		float at2of7 = 2.0F * span / 7.0F + dxBar;
		float at11of28 = 11.0F * span / 28.0F + dxBar;
		float at17of28 = 17.0F * span / 28.0F + dxBar;
		float at21of28 = 21.0F * span / 28.0F + dxBar;
		float at11of14 = 11.0F * span / 14.0F + dxBar;
		float at25of28 = span * 25.0F / 28.0F + dxBar;
		float at3of14 = 3.0F * span / 14.0F + dxBar;
		float at5of14 = 5.0F * span / 14.0F + dxBar;
		float at3of7 = 3.0F * span / 7.0F + dxBar;
		float at4of7 = 4.0F * span / 7.0F + dxBar;
		float at9of14 = 9.0F * span / 14.0F + dxBar;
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
		// Inner square from (dxAdj, dxAdj) to (dxCorner, dxCorner).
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
		Path bar1;
		bar1 = new Path();
		point.set(0, 0);
		stroked[6] = true;
		// The hook starts on the left at (at3of14, at2of7), about (6943, 7907) at the default; as
		// with lineTo, each count is the number of params entries read.
		params[0] = at3of14;
		params[1] = at2of7;
		PathOps.moveTo(bar1, point, params);
		// The curve goes over the top through (10800, dxBar), down the right side to (at9of14,
		// 10800), and then in toward the stem at x = at4of7.
		params[0] = 10800.0F;
		params[1] = dxBar;
		params[2] = at11of14;
		params[3] = at2of7;
		params[4] = at9of14;
		params[5] = 10800.0F;
		PathOps.quadrantY(bar1, point, params, 6);
		params[0] = at4of7;
		params[1] = at17of28;
		PathOps.quadrantX(bar1, point, params, 2);
		// Stem: down to at21of28, across to at3of7 and back up, giving a bar about 1929 units wide
		// at the default.
		params[0] = at4of7;
		params[1] = at21of28;
		params[2] = at3of7;
		params[3] = at21of28;
		params[4] = at3of7;
		params[5] = at17of28;
		PathOps.lineTo(bar1, point, params, 6);
		// Returns up the inner side of the hook through (10800, at1of7) and ends at (at5of14,
		// at2of7), after which close joins it to the start.
		params[0] = at4of7;
		params[1] = at11of28;
		PathOps.quadrantY(bar1, point, params, 2);
		params[0] = at9of14;
		params[1] = at2of7;
		params[2] = 10800.0F;
		params[3] = at1of7;
		params[4] = at5of14;
		params[5] = at2of7;
		PathOps.quadrantX(bar1, point, params, 6);
		bar1.close();
		bar1.transform(shapeMatrix);
		paths[6] = bar1;
		pathModes[6] = 3;
		Path bar2;
		bar2 = new Path();
		point.set(0, 0);
		stroked[7] = true;
		// The dot runs from its top (10800, at11of14) through its left at11of28, bottom dxCheck
		// and right at17of28 back to the top. At the default it is centred near y 16104 with a
		// half width of about 1446.
		params[0] = 10800.0F;
		params[1] = at11of14;
		PathOps.moveTo(bar2, point, params);
		params[0] = at11of28;
		params[1] = at25of28;
		params[2] = 10800.0F;
		params[3] = dxCheck;
		params[4] = at17of28;
		params[5] = at25of28;
		params[6] = 10800.0F;
		params[7] = at11of14;
		PathOps.quadrantX(bar2, point, params, 8);
		bar2.close();
		bar2.transform(shapeMatrix);
		paths[7] = bar2;
		pathModes[7] = 3;
		// Repeats the matrix mapping for the inner square, truncating each edge to int.
		textRect.set((int) (dxAdj * scaleX + dx), (int) (dxAdj * scaleY + dy),
				(int) (scaleX * dxCorner + dx), (int) (scaleY * dxCorner + dy));
	}

	@Override
	public final int getPathCount() {
		// Must equal the eight paths, indices 0 to 7, written by computePaths.
		return 8;
	}

}
