/*
 * Draws the beveled frame, and inside it one closed straight-edged polygon whose vertices are
 * given in their own 21600-unit design grid and shrunk into a box inside the face. One inset
 * value, 1350 by default, sets both the face and that box. computePaths converts each design value
 * to a grid position, builds seven paths, maps each through a scale-then-translate matrix into
 * rect, and stores them with their stroked flags and modes in the inherited arrays, then sets
 * textRect to the face. getPathCount must report the seven slots it fills.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class WaveShape4 extends AngleShapeGeometry {

	@Override
	public final int getAdjustmentCount() {
		// This shape has one adjustment; computePaths reads only adjustments[0].
		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			// The default inset is 1350 grid units, one sixteenth of the grid; any other index
			// throws.
			return 1350;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final boolean allowsHalfTurn() {
		return false;
	}

	@Override
	protected final void computePaths() {
		final PointF point = new PointF();
		// Thirty-six floats fit the eighteen points that path6 passes in a single lineTo, the
		// largest batch here.
		final float[] coords = new float[36];
		final Matrix matrix = new Matrix();
		// shape coordinates are given in a 21600 x 21600 space and mapped onto rect
		final float scaleX = rect.width() / 21600.0F;
		final float scaleY = rect.height() / 21600.0F;
		final float originX = rect.left + 0.0F;
		final float originY = rect.top + 0.0F;
		// With the scale applied before the translation, grid x = 1350 on rect (0, 0, 216, 216)
		// maps to pixel 13.5.
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(originX, originY);
		// adj is in grid units. With 0 the face matches the outer square and the bevel segments
		// collapse to points.
		final float adj = adjustments[0];
		final float innerEnd = 21600.0F - adj;
		// The figure box is 2700 units inside the face on each side and centred on 10800. With adj
		// 1350: iconStart 4050, iconEnd 17550, iconSize 13500; above 8100 iconSize turns negative
		// and every position below flips around the centre.
		final float iconStart = adj + 10800F - 8100F;
		final float iconEnd = (innerEnd + 8100F) - 10800F;
		final float iconSize = (0.0F + iconEnd) - iconStart;
		// Each sizeN is design value N scaled to the box, iconSize * N / 21600. With iconSize
		// 13500 the factor is 0.625, so size5280 = 3300.
		final float size1455 = (iconSize * 1455F) / 21600F;
		final float size1905 = (iconSize * 1905F) / 21600F;
		final float size2325 = (iconSize * 2325F) / 21600F;
		final float size16155 = (iconSize * 16155F) / 21600F;
		final float size17010 = (iconSize * 17010F) / 21600F;
		final float size19335 = (iconSize * 19335F) / 21600F;
		final float size19725 = (iconSize * 19725F) / 21600F;
		final float size20595 = (iconSize * 20595F) / 21600F;
		final float size5280 = (iconSize * 5280F) / 21600F;
		final float size5730 = (iconSize * 5730F) / 21600F;
		final float size6630 = (iconSize * 6630F) / 21600F;
		final float size7492 = (iconSize * 7492F) / 21600F;
		final float size9067 = (iconSize * 9067F) / 21600F;
		final float size9555 = (iconSize * 9555F) / 21600F;
		final float size13342 = (iconSize * 13342F) / 21600F;
		final float size14580 = (iconSize * 14580F) / 21600F;
		final float size15592 = (iconSize * 15592F) / 21600F;
		// Adding iconStart turns sizes into grid positions. iconStart equals design value 0 and
		// iconEnd design value 21600, since iconStart + iconSize = iconEnd; for example at5280 =
		// 4050 + 3300 = 7350. The same values serve for x and y, so the figure keeps its
		// proportions within the square grid.
		final float at1455 = (iconStart + size1455) - 0F;
		final float at1905 = (iconStart + size1905) - 0F;
		final float at2325 = (iconStart + size2325) - 0F;
		final float at16155 = (iconStart + size16155) - 0F;
		final float at17010 = (iconStart + size17010) - 0F;
		final float at19335 = (iconStart + size19335) - 0F;
		final float at19725 = (iconStart + size19725) - 0F;
		final float at20595 = (iconStart + size20595) - 0F;
		final float at5280 = (iconStart + size5280) - 0F;
		final float at5730 = (iconStart + size5730) - 0F;
		final float at6630 = (iconStart + size6630) - 0F;
		final float at7492 = (iconStart + size7492) - 0F;
		final float at9067 = (iconStart + size9067) - 0F;
		final float at9555 = (iconStart + size9555) - 0F;
		final float at13342 = (iconStart + size13342) - 0F;
		final float at14580 = (iconStart + size14580) - 0F;
		final float at15592 = (iconStart + size15592) - 0F;
		final Path path0 = new Path();
		// point is cleared per path so that PathOps starts each path without state from the one
		// before.
		point.set(0.0F, 0.0F);
		stroked[0] = true;
		coords[0] = 0.0F;
		coords[1] = 0.0F;
		PathOps.moveTo(path0, point, coords);
		coords[0] = 0.0F;
		coords[1] = 21600F;
		PathOps.lineTo(path0, point, coords, 2);
		coords[0] = 21600F;
		coords[1] = 0.0F;
		// The outer outline reaches this corner through a relative step of 21600 in x.
		PathOps.relativeLineTo(path0, point, coords);
		coords[0] = 21600F;
		coords[1] = 0.0F;
		PathOps.lineTo(path0, point, coords, 2);
		path0.close();
		path0.transform(matrix);
		paths[0] = path0;
		pathModes[0] = 0;
		// The face is a closed rectangle inset by adj from every edge.
		final Path path1 = new Path();
		point.set(0.0F, 0.0F);
		stroked[1] = true;
		coords[0] = adj;
		coords[1] = adj;
		PathOps.moveTo(path1, point, coords);
		pathModes[1] = -1;
		coords[0] = adj;
		coords[1] = innerEnd;
		coords[2] = innerEnd;
		coords[3] = innerEnd;
		coords[4] = innerEnd;
		coords[5] = adj;
		PathOps.lineTo(path1, point, coords, 6);
		path1.close();
		path1.transform(matrix);
		paths[1] = path1;
		pathModes[1] = 0;
		// Paths 2 to 5 are open bevel segments from the grid corners to the face corners.
		final Path path2 = new Path();
		point.set(0.0F, 0.0F);
		stroked[2] = true;
		coords[0] = 0.0F;
		coords[1] = 0.0F;
		PathOps.moveTo(path2, point, coords);
		pathModes[2] = -1;
		coords[0] = adj;
		coords[1] = adj;
		PathOps.lineTo(path2, point, coords, 2);
		path2.transform(matrix);
		paths[2] = path2;
		pathModes[2] = 0;
		final Path path3 = new Path();
		point.set(0.0F, 0.0F);
		stroked[3] = true;
		coords[0] = 0.0F;
		coords[1] = 21600F;
		PathOps.moveTo(path3, point, coords);
		pathModes[3] = -1;
		coords[0] = adj;
		coords[1] = innerEnd;
		PathOps.lineTo(path3, point, coords, 2);
		path3.transform(matrix);
		paths[3] = path3;
		pathModes[3] = 0;
		final Path path4 = new Path();
		point.set(0.0F, 0.0F);
		stroked[4] = true;
		coords[0] = 21600F;
		coords[1] = 21600F;
		PathOps.moveTo(path4, point, coords);
		pathModes[4] = -1;
		coords[0] = innerEnd;
		coords[1] = innerEnd;
		PathOps.lineTo(path4, point, coords, 2);
		path4.transform(matrix);
		paths[4] = path4;
		pathModes[4] = 0;
		final Path path5 = new Path();
		point.set(0.0F, 0.0F);
		stroked[5] = true;
		coords[0] = 21600F;
		coords[1] = 0.0F;
		PathOps.moveTo(path5, point, coords);
		pathModes[5] = -1;
		coords[0] = innerEnd;
		coords[1] = adj;
		PathOps.lineTo(path5, point, coords, 2);
		path5.transform(matrix);
		paths[5] = path5;
		pathModes[5] = 0;
		// The figure is one closed polygon of 19 vertices joined only by straight runs. It starts
		// at (iconStart, at5280) on the left edge of the box and touches the right edge iconEnd
		// between at6630 and at14580.
		final Path path6 = new Path();
		point.set(0.0F, 0.0F);
		stroked[6] = true;
		coords[0] = iconStart;
		coords[1] = at5280;
		PathOps.moveTo(path6, point, coords);
		coords[0] = iconStart;
		coords[1] = at9555;
		coords[2] = at1455;
		coords[3] = at9555;
		coords[4] = at1905;
		coords[5] = at9067;
		coords[6] = at2325;
		coords[7] = at9067;
		coords[8] = at2325;
		coords[9] = at15592;
		coords[10] = at17010;
		coords[11] = at15592;
		coords[12] = at17010;
		coords[13] = at13342;
		coords[14] = at19335;
		coords[15] = at13342;
		coords[16] = at20595;
		coords[17] = at14580;
		coords[18] = iconEnd;
		coords[19] = at14580;
		coords[20] = iconEnd;
		coords[21] = at6630;
		coords[22] = at20595;
		coords[23] = at6630;
		coords[24] = at19725;
		coords[25] = at7492;
		coords[26] = at17010;
		coords[27] = at7492;
		coords[28] = at17010;
		coords[29] = at6630;
		coords[30] = at16155;
		coords[31] = at5730;
		coords[32] = at1905;
		coords[33] = at5730;
		coords[34] = at1455;
		coords[35] = at5280;
		// A count of 36 means eighteen points after the moveTo; it must equal the number of
		// entries filled above, or points are dropped or stale values used.
		PathOps.lineTo(path6, point, coords, 36);
		// close() adds the last short edge from (at1455, at5280) back to the starting vertex.
		path6.close();
		path6.transform(matrix);
		paths[6] = path6;
		pathModes[6] = 3;
		// The text area is the face in pixels, truncated by the int casts; with rect (0, 0, 216,
		// 216) and adj 1350 it is (13, 13, 202, 202).
		textRect.set((int) (originX + scaleX * adj), (int) (originY + scaleY * adj),
				(int) (originX + scaleX * innerEnd), (int) (originY + scaleY * innerEnd));
	}

	@Override
	public final int getPathCount() {
		// Seven matches the slots 0 to 6 that computePaths fills.
		return 7;
	}
}
