/*
 * Builds a framed house picture in a 21600-by-21600 shape space that is scaled onto rect. The
 * frame is an outer square, an inner square inset by the single adjustment, and four bevel lines
 * joining their corners. Inside it sit the house body with its chimney, the chimney's foot edge,
 * the eave line, a door and the roof outline. computePaths fills paths, stroked and pathModes at
 * indices 0 to 10, which is the count getPathCount reports, and it sets textRect to the inner
 * square. Every figure coordinate is derived from adjustments[0], so the house shrinks as the
 * frame widens.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class PresetShape11 extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {

		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int i) {

		// Index 0 is the only adjustment and defaults to 1350 shape units, one sixteenth of 21600;
		// any other index throws.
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
		// Scratch coordinate buffer shared by every PathOps call; its length must cover the
		// largest count passed, which is 20 for the house outline.
		float[] params = new float[20];

		// Map the shape coordinates onto rect, which specifies the
		// actual coordinates for the shape:
		Matrix shapeMatrix = new Matrix();
		float scaleX;
		float scaleY;
		float dx;
		float dy;
		// For a rect 432 pixels wide, scaleX is 0.02, so shape x 10800 lands 216 pixels right of
		// rect.left once translated.
		scaleX = rect.width() / 21600.0F;
		scaleY = rect.height() / 21600.0F;
		dx = rect.left;
		dy = rect.top;
		// Scaling before translating maps a shape point to (x*scaleX+dx, y*scaleY+dy), the same
		// formula textRect repeats by hand.
		shapeMatrix.preScale(scaleX, scaleY);
		shapeMatrix.postTranslate(dx, dy);

		// Pre-calculate all the coordinates we will need:
		float dxAdj = adjustments[0];
		// With the default 1350 these give dxCorner 20250, dxBar 4050 (the adjustment plus 2700)
		// and dxCheck 17550 (dxCorner minus 2700), so the figure is symmetric about 10800.
		float dxCorner = 21600.0F - dxAdj;
		float dxBar = 10800.0F + dxAdj - 8100.0F;
		float dxCheck = 8100.0F + dxCorner - 10800.0F;
		// Fractions of the span between dxBar and dxCheck, offset by dxBar:
		float span = dxCheck - dxBar;
		float at1of16 = span / 16.0F + dxBar;
		float at3of16 = 3.0F * span / 16.0F + dxBar;
		float at5of16 = 5.0F * span / 16.0F + dxBar;
		float at3of4 = 3.0F * span / 4.0F + dxBar;
		float at1of8 = span / 8.0F + dxBar;
		float at7of16 = 7.0F * span / 16.0F + dxBar;
		float at9of16 = 9.0F * span / 16.0F + dxBar;
		float at11of16 = 11.0F * span / 16.0F + dxBar;
		float at13of16 = 13.0F * span / 16.0F + dxBar;
		float at7of8 = span * 7.0F / 8.0F + dxBar;
		// Define all paths that make up the figure:
		Path boundsRect = new Path();
		// The shared point is reset before each path's first PathOps call, so every figure is
		// built from the same starting state.
		point.set(0, 0);
		stroked[0] = true;
		params[0] = 0.0F;
		params[1] = 0.0F;
		PathOps.moveTo(boundsRect, point, params);
		params[0] = 0.0F;
		params[1] = 21600.0F;
		// The count argument is how many leading entries of params the call reads: 2 means one
		// point and 6 means three.
		PathOps.lineTo(boundsRect, point, params, 2);
		params[0] = 21600.0F;
		params[1] = 0.0F;
		PathOps.relativeLineTo(boundsRect, point, params);
		params[0] = 21600.0F;
		params[1] = 0.0F;
		PathOps.lineTo(boundsRect, point, params, 2);
		boundsRect.close();
		// Each figure is drawn in shape units and transformed only once it is complete, so all
		// figures share one mapping onto rect.
		boundsRect.transform(shapeMatrix);
		paths[0] = boundsRect;
		pathModes[0] = 0;
		Path border;
		border = new Path();
		point.set(0, 0);
		stroked[1] = true;
		params[0] = dxAdj;
		params[1] = dxAdj;
		// Inner square from (dxAdj, dxAdj) to (dxCorner, dxCorner), inset from the bounds by the
		// adjustment on every side.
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
		// The four accent paths are open lines, each joining an outer corner to the matching inner
		// corner to form the bevelled frame.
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
		// Closed house outline starting at the roof peak (10800, dxBar). It runs down to the left
		// eave, along the left wall, floor and right wall, up to the right eave, and then up the
		// chimney. At the default these are the peak (10800, 4050), walls at x 5737.5 and 15862.5,
		// and the floor at y 17550.
		params[0] = 10800.0F;
		params[1] = dxBar;
		PathOps.moveTo(textPath, point, params);
		params[0] = dxBar;
		params[1] = 10800.0F;
		params[2] = at1of8;
		params[3] = 10800.0F;
		params[4] = at1of8;
		params[5] = dxCheck;
		params[6] = at7of8;
		params[7] = dxCheck;
		params[8] = at7of8;
		params[9] = 10800.0F;
		params[10] = dxCheck;
		params[11] = 10800.0F;
		// Both chimney foot points lie exactly on the roof. The roof drops one unit for each unit
		// across, so at x 15018.75 it is at y 8268.75, which equals at5of16 at the default.
		params[12] = at13of16;
		params[13] = at5of16;
		params[14] = at13of16;
		params[15] = at1of16;
		params[16] = at11of16;
		params[17] = at1of16;
		params[18] = at11of16;
		params[19] = at3of16;
		PathOps.lineTo(textPath, point, params, 20);
		textPath.close();
		textPath.transform(shapeMatrix);
		paths[6] = textPath;
		pathModes[6] = 4;
		Path bar1;
		bar1 = new Path();
		point.set(0, 0);
		stroked[7] = true;
		// Open segment joining the two chimney foot points along the roof slope.
		params[0] = at11of16;
		params[1] = at3of16;
		PathOps.moveTo(bar1, point, params);
		pathModes[7] = -1;
		params[0] = at13of16;
		params[1] = at5of16;
		PathOps.lineTo(bar1, point, params, 2);
		bar1.transform(shapeMatrix);
		paths[7] = bar1;
		pathModes[7] = 0;
		Path bar2;
		bar2 = new Path();
		point.set(0, 0);
		stroked[8] = true;
		// Eave line across the house at y 10800, from the left wall to the right wall.
		params[0] = at1of8;
		params[1] = 10800.0F;
		PathOps.moveTo(bar2, point, params);
		pathModes[8] = -1;
		params[0] = at7of8;
		params[1] = 10800.0F;
		PathOps.lineTo(bar2, point, params, 2);
		bar2.transform(shapeMatrix);
		paths[8] = bar2;
		pathModes[8] = 0;
		Path bar3;
		bar3 = new Path();
		point.set(0, 0);
		stroked[9] = true;
		// Door drawn as an open line from the floor up to at3of4 and back down; at the default it
		// spans x 9956.25 to 11643.75 and rises to y 14175.
		params[0] = at7of16;
		params[1] = dxCheck;
		PathOps.moveTo(bar3, point, params);
		params[0] = at7of16;
		params[1] = at3of4;
		params[2] = at9of16;
		params[3] = at3of4;
		params[4] = at9of16;
		params[5] = dxCheck;
		PathOps.lineTo(bar3, point, params, 6);
		bar3.transform(shapeMatrix);
		paths[9] = bar3;
		pathModes[9] = 3;
		Path cross;
		cross = new Path();
		point.set(0, 0);
		stroked[10] = true;
		// Roof outline from the peak to the left eave, then the right eave and back to the peak,
		// left unclosed.
		params[0] = 10800.0F;
		params[1] = dxBar;
		PathOps.moveTo(cross, point, params);
		params[0] = dxBar;
		params[1] = 10800.0F;
		params[2] = dxCheck;
		params[3] = 10800.0F;
		params[4] = 10800.0F;
		params[5] = dxBar;
		PathOps.lineTo(cross, point, params, 6);
		cross.transform(shapeMatrix);
		paths[10] = cross;
		pathModes[10] = 3;
		// Repeats the matrix mapping for the inner square and truncates to int. For a rect at the
		// origin 216 wide, 1350 maps to 13.5 and becomes 13, while 20250 maps to 202.5 and becomes
		// 202.
		textRect.set((int) (dxAdj * scaleX + dx), (int) (dxAdj * scaleY + dy),
				(int) (scaleX * dxCorner + dx), (int) (scaleY * dxCorner + dy));
	}

	@Override
	public final int getPathCount() {
		// Must equal the number of paths indices filled in computePaths, here 0 to 10.
		return 11;
	}

}
