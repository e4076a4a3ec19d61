/*
 * Draws a beveled square frame with a figure drawn on its face, sized by one inset value that
 * defaults to 1350. computePaths lays out every path in a fixed 21600 by 21600 grid, maps each one
 * onto rect with a single scale-then-translate matrix, and stores them in the inherited paths,
 * stroked and pathModes arrays before setting textRect to the face. getPathCount reports the seven
 * slots that computePaths fills, so the two must change together.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class ChevronShape2 extends AngleShapeGeometry {

	/**
	 * There is only one adjustment: computePaths reads adjustments[0] alone, and getDefaultAdjust
	 * throws for any other index.
	 */
	@Override
	public final int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// 1350 is one sixteenth of the 21600 grid, for example 13.5 pixels on a rect 216 pixels
		// wide.
		switch (index) {
		case 0:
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
		// This scratch buffer is shared by every PathOps call. Each call is told how many leading
		// floats were filled, two per point, so the length of 8 must cover the largest batch, the
		// four-point lineTo in path6.
		final float[] coords = new float[8];
		final Matrix matrix = new Matrix();
		// shape coordinates are given in a 21600 x 21600 space and mapped onto rect
		final float scaleX = rect.width() / 21600.0F;
		final float scaleY = rect.height() / 21600.0F;
		final float originX = rect.left + 0.0F;
		final float originY = rect.top + 0.0F;
		// Scaling first and translating afterwards maps grid point (x, y) to (originX + x *
		// scaleX, originY + y * scaleY); on rect (0, 0, 216, 216), x = 1350 lands at 13.5.
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(originX, originY);
		// The inset is in grid units, not pixels. With 0 the face coincides with the outer square
		// and paths 2 to 5 have zero length; with 10800 innerEnd equals adj and the face shrinks
		// to a point.
		final float adj = adjustments[0];
		final float innerEnd = 21600.0F - adj;
		// The figure box sits 2700 units inside the face on each side, so iconStart + iconEnd =
		// 21600 and the box is centred on 10800. With adj 1350 this gives iconStart 4050, iconEnd
		// 17550 and iconSize 13500; above 8100 iconSize goes negative and the box turns inside
		// out.
		final float iconStart = adj + 10800F - 8100F;
		final float iconEnd = (innerEnd + 8100F) - 10800F;
		final float iconSize = (0.0F + iconEnd) - iconStart;
		// With iconSize 13500: at1of4 = 7425, at3of8 = 9112.5, at5of8 = 12487.5, at3of4 = 14175
		// and at7of8 = 15862.5.
		final float at3of4 = (iconStart + (iconSize * 3F) / 4F) - 0F;
		final float at5of8 = (iconStart + (iconSize * 5F) / 8F) - 0F;
		final float at1of4 = (iconStart + (iconSize * 1.0F) / 4F) - 0F;
		final float at7of8 = (iconStart + (iconSize * 7F) / 8F) - 0F;
		final float at3of8 = (iconStart + (iconSize * 3F) / 8F) - 0F;
		final Path path0 = new Path();
		// point goes to every PathOps call for the path and is reset when each path starts, so
		// nothing left in it by an earlier path carries over.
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
		// The outline of the whole grid gives this corner as a relative step of 21600 along x, not
		// as an absolute point.
		PathOps.relativeLineTo(path0, point, coords);
		coords[0] = 21600F;
		coords[1] = 0.0F;
		PathOps.lineTo(path0, point, coords, 2);
		path0.close();
		path0.transform(matrix);
		paths[0] = path0;
		pathModes[0] = 0;
		// The inner face is closed and inset by adj on every side: (adj, adj), (adj, innerEnd),
		// (innerEnd, innerEnd), (innerEnd, adj).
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
		// Paths 2 to 5 are open single segments, each joining a grid corner to the matching face
		// corner; only paths 0, 1 and 6 are closed.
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
		// The figure is one closed outline of straight runs broken by quadrantY and quadrantX
		// steps in alternation, and it is the only path here given mode 3.
		final Path path6 = new Path();
		point.set(0.0F, 0.0F);
		stroked[6] = true;
		coords[0] = iconEnd;
		coords[1] = at1of4;
		PathOps.moveTo(path6, point, coords);
		coords[0] = at3of4;
		coords[1] = iconStart;
		coords[2] = 10800F;
		coords[3] = at1of4;
		coords[4] = at5of8;
		coords[5] = at1of4;
		coords[6] = at5of8;
		coords[7] = at5of8;
		PathOps.lineTo(path6, point, coords, 8);
		coords[0] = 10800F;
		coords[1] = at3of4;
		PathOps.quadrantY(path6, point, coords, 2);
		coords[0] = at3of8;
		coords[1] = at3of4;
		PathOps.lineTo(path6, point, coords, 2);
		coords[0] = at1of4;
		coords[1] = at5of8;
		PathOps.quadrantX(path6, point, coords, 2);
		coords[0] = at1of4;
		coords[1] = at1of4;
		coords[2] = iconStart;
		coords[3] = at1of4;
		coords[4] = iconStart;
		coords[5] = at5of8;
		PathOps.lineTo(path6, point, coords, 6);
		coords[0] = at3of8;
		coords[1] = iconEnd;
		PathOps.quadrantY(path6, point, coords, 2);
		coords[0] = 10800F;
		coords[1] = iconEnd;
		PathOps.lineTo(path6, point, coords, 2);
		coords[0] = at7of8;
		coords[1] = at5of8;
		PathOps.quadrantX(path6, point, coords, 2);
		coords[0] = at7of8;
		coords[1] = at1of4;
		PathOps.lineTo(path6, point, coords, 2);
		path6.close();
		path6.transform(matrix);
		paths[6] = path6;
		pathModes[6] = 3;
		// The text area is the face in pixels, truncated by the int casts; for rect (0, 0, 216,
		// 216) and adj 1350 it is (13, 13, 202, 202), because 202.5 truncates down.
		textRect.set((int) (originX + scaleX * adj), (int) (originY + scaleY * adj),
				(int) (originX + scaleX * innerEnd), (int) (originY + scaleY * innerEnd));
	}

	@Override
	public final int getPathCount() {
		// This count must equal the highest index computePaths writes plus one.
		return 7;
	}
}
