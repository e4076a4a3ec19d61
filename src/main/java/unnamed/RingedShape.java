/*
 * Draws the beveled frame, and on its face a figure made of a large loop, a smaller loop near its
 * top and a stepped outline, all sized by one inset value that defaults to 1350. computePaths
 * builds nine paths in the 21600 grid, maps each through one scale-then-translate matrix into
 * rect, and fills the inherited paths, stroked and pathModes arrays plus textRect. getPathCount
 * returns 9 and must stay in step with the highest index written; getDefaultAdjust answers only
 * index 0.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class RingedShape extends AngleShapeGeometry {
	@Override
	public final int getAdjustmentCount() {
		// computePaths reads only adjustments[0], so this count and getDefaultAdjust's single case
		// must stay in agreement.
		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			// The default inset is 1350 grid units; any index other than 0 throws.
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
		// Eighteen floats hold the nine points that path8 passes in one lineTo, the largest batch
		// in this method; a longer batch needs a bigger buffer.
		final float[] coords = new float[18];
		final Matrix matrix = new Matrix();
		// shape coordinates are given in a 21600 x 21600 space and mapped onto rect
		final float scaleX = rect.width() / 21600.0F;
		final float scaleY = rect.height() / 21600.0F;
		final float originX = rect.left + 0.0F;
		final float originY = rect.top + 0.0F;
		// A grid point (x, y) ends at (originX + x * scaleX, originY + y * scaleY) because the
		// scale is applied before the translation.
		matrix.preScale(scaleX, scaleY);
		matrix.postTranslate(originX, originY);
		final float adj = adjustments[0];
		final float innerEnd = 21600.0F - adj;
		// The figure box is centred on 10800 and inset 2700 from the face. With adj 1350:
		// iconStart 4050, iconEnd 17550, iconSize 13500.
		final float iconStart = adj + 10800F - 8100F;
		final float iconEnd = (innerEnd + 8100F) - 10800F;
		final float iconSize = (0.0F + iconEnd) - iconStart;
		// Each atNofM is iconStart plus N/M of the box. With iconSize 13500: at1of32 = 4471.875,
		// at5of32 = 6159.375, at5of16 = 8268.75, at13of32 = 9534.375, at19of32 = 12065.625,
		// at11of16 = 13331.25, at13of16 = 15018.75.
		final float at1of32 = (iconStart + (iconSize * 1.0F) / 32F) - 0F;
		final float at5of32 = (iconStart + (iconSize * 5F) / 32F) - 0F;
		final float at9of32 = (iconStart + (iconSize * 9F) / 32F) - 0F;
		final float at5of16 = (iconStart + (iconSize * 5F) / 16F) - 0F;
		final float at3of8 = (iconStart + (iconSize * 3F) / 8F) - 0F;
		final float at13of16 = (iconStart + (iconSize * 13F) / 16F) - 0F;
		final float at7of8 = (iconStart + (iconSize * 7F) / 8F) - 0F;
		final float at13of32 = (iconStart + (iconSize * 13F) / 32F) - 0F;
		final float at19of32 = (iconStart + (iconSize * 19F) / 32F) - 0F;
		final float at5of8 = (iconStart + (iconSize * 5F) / 8F) - 0F;
		final float at11of16 = (iconStart + (iconSize * 11F) / 16F) - 0F;
		final Path path0 = new Path();
		// Resetting point at the start of each path keeps one path's state from leaking into the
		// next PathOps calls.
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
		// This corner of the outer outline is given as a relative step of 21600 along x.
		PathOps.relativeLineTo(path0, point, coords);
		coords[0] = 21600F;
		coords[1] = 0.0F;
		PathOps.lineTo(path0, point, coords, 2);
		path0.close();
		path0.transform(matrix);
		paths[0] = path0;
		pathModes[0] = 0;
		// The face rectangle is inset by adj on all four sides and closed.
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
		// Paths 2 to 5 are unclosed bevel segments, one from each grid corner to the face corner
		// beside it.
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
		final Path path6 = new Path();
		point.set(0.0F, 0.0F);
		stroked[6] = true;
		// The large loop starts at the top-edge midpoint of the figure box and makes four
		// quadrantX steps through the left, bottom and right midpoints back to the start. It is
		// closed and uses mode 3.
		coords[0] = 10800F;
		coords[1] = iconStart;
		PathOps.moveTo(path6, point, coords);
		coords[0] = iconStart;
		coords[1] = 10800F;
		coords[2] = 10800F;
		coords[3] = iconEnd;
		coords[4] = iconEnd;
		coords[5] = 10800F;
		coords[6] = 10800F;
		coords[7] = iconStart;
		PathOps.quadrantX(path6, point, coords, 8);
		path6.close();
		path6.transform(matrix);
		paths[6] = path6;
		pathModes[6] = 3;
		// The smaller loop is centred at (10800, at5of32) and reaches iconSize / 8 each way. With
		// iconSize 13500 that is 1687.5, so its left point is at3of8 = 9112.5 and its bottom point
		// is at9of32 = 7846.875. It uses mode 2.
		final Path path7 = new Path();
		point.set(0.0F, 0.0F);
		stroked[7] = true;
		coords[0] = 10800F;
		coords[1] = at1of32;
		PathOps.moveTo(path7, point, coords);
		coords[0] = at3of8;
		coords[1] = at5of32;
		coords[2] = 10800F;
		coords[3] = at9of32;
		coords[4] = at5of8;
		coords[5] = at5of32;
		coords[6] = 10800F;
		coords[7] = at1of32;
		PathOps.quadrantX(path7, point, coords, 8);
		path7.close();
		path7.transform(matrix);
		paths[7] = path7;
		pathModes[7] = 2;
		// The closed ten-vertex outline has only horizontal and vertical edges. Its x values pair
		// around 10800 (5/16 with 11/16, 13/32 with 19/32), except that only the left side carries
		// the step at 3/8 near the top.
		final Path path8 = new Path();
		point.set(0.0F, 0.0F);
		stroked[8] = true;
		coords[0] = at5of16;
		coords[1] = at5of16;
		PathOps.moveTo(path8, point, coords);
		coords[0] = at5of16;
		coords[1] = at3of8;
		coords[2] = at13of32;
		coords[3] = at3of8;
		coords[4] = at13of32;
		coords[5] = at13of16;
		coords[6] = at5of16;
		coords[7] = at13of16;
		coords[8] = at5of16;
		coords[9] = at7of8;
		coords[10] = at11of16;
		coords[11] = at7of8;
		coords[12] = at11of16;
		coords[13] = at13of16;
		coords[14] = at19of32;
		coords[15] = at13of16;
		coords[16] = at19of32;
		coords[17] = at5of16;
		// The count of 18 is nine points after the moveTo, two floats each, and it must match the
		// entries filled above.
		PathOps.lineTo(path8, point, coords, 18);
		path8.close();
		path8.transform(matrix);
		paths[8] = path8;
		pathModes[8] = 2;
		// The text area is the face converted to pixels, with fractions dropped by the int casts.
		textRect.set((int) (originX + scaleX * adj), (int) (originY + scaleY * adj),
				(int) (originX + scaleX * innerEnd), (int) (originY + scaleY * innerEnd));
	}

	@Override
	public final int getPathCount() {
		// Nine covers indices 0 to 8 written by computePaths.
		return 9;
	}
}
