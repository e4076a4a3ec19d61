/*
 * Builds five drawing paths for a fixed figure with no adjustment handles. The figure is a roof
 * triangle over a rectangular wall block, with a chimney on the right slope and a door notch in
 * the bottom edge, placed in a centred square three quarters of the shorter side. computePaths
 * fills the inherited paths, stroked and pathModes slots 0 to 4 and sets textRect to the whole
 * bounds. One PathBuilder is reused, so each path is finished by build() before the next one
 * starts.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class NotchedShape extends TrigShapeGeometry
{
	private PathBuilder pathBuilder = new PathBuilder();

	@Override
	public final int getAdjustmentCount()
	{
		// With no adjustment values, no index is valid for getDefaultAdjust.
		return 0;
	}

	@Override
	protected final int getDefaultAdjust(final int i)
	{
		// Every index is out of range because the count is zero, and the message carries the
		// requested index.
		throw new IndexOutOfBoundsException(Integer.toString(i));
	}

	// Paths are built in local coordinates and then shifted to the shape's bounds.
	@Override
	protected final void computePaths()
	{
		// With a zero-width or zero-height rect, minSide is 0 and every figure point collapses
		// onto the centre.
		int height = rect.height();
		int width = rect.width();
		int minSide = Math.min(width, height);
		int centerY = height / 2;
		int centerX = width / 2;
		// The products are integer divisions before the float conversion, so they truncate. A 200
		// by 100 rect gives minSide 100, half 37 (not 37.5) and size 75, hence top 13, bottom 87,
		// left 63 and right 137.
		float half = minSide * 3 / 8;
		float top = centerY + 0 - half;
		float bottom = centerY + half - 0.0F;
		float left = centerX + 0 - half;
		float right = half + centerX - 0.0F;
		float size = minSide * 3 / 4;
		// Chimney, wall and door positions are fractions of size measured from top or left; with
		// size 75 and top 13, chimneyTop is 13 + 75/16 = 17.6875.
		float chimneyTop = 1.0F * size / 16.0F + top - 0.0F;
		float roofAtChimneyLeft = 3.0F * size / 16.0F + top - 0.0F;
		float roofAtChimneyRight = 5.0F * size / 16.0F + top - 0.0F;
		float doorTop = 3.0F * size / 4.0F + top - 0.0F;
		float wallLeft = 1.0F * size / 8.0F + left - 0.0F;
		float doorLeft = 7.0F * size / 16.0F + left - 0.0F;
		float doorRight = 9.0F * size / 16.0F + left - 0.0F;
		float chimneyLeft = 11.0F * size / 16.0F + left - 0.0F;
		float chimneyRight = 13.0F * size / 16.0F + left - 0.0F;
		float wallRight = size * 7.0F / 8.0F + left - 0.0F;
		// The text area is the full bounds, not the inner figure.
		textRect.set(0, 0, width, height);
		textRect.offset(rect.left, rect.top);
		// Path 0, filled with mode 0: the bounds rectangle plus the closed outer outline of roof,
		// walls and chimney.
		pathBuilder.moveTo(0.0F, 0.0F);
		pathBuilder.lineTo(width, 0.0F);
		pathBuilder.lineTo(width, height);
		pathBuilder.lineTo(0.0F, height);
		pathBuilder.close();
		pathBuilder.moveTo(centerX, top);
		pathBuilder.lineTo(left, centerY);
		pathBuilder.lineTo(wallLeft, centerY);
		pathBuilder.lineTo(wallLeft, bottom);
		pathBuilder.lineTo(wallRight, bottom);
		pathBuilder.lineTo(wallRight, centerY);
		pathBuilder.lineTo(right, centerY);
		pathBuilder.lineTo(chimneyRight, roofAtChimneyRight);
		pathBuilder.lineTo(chimneyRight, chimneyTop);
		pathBuilder.lineTo(chimneyLeft, chimneyTop);
		pathBuilder.lineTo(chimneyLeft, roofAtChimneyLeft);
		pathBuilder.close();
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = false;
		pathModes[0] = 0;
		// Path 1, mode 4: the chimney and the wall block with its door notch, as two closed
		// subpaths.
		pathBuilder.moveTo(chimneyRight, roofAtChimneyRight);
		pathBuilder.lineTo(chimneyRight, chimneyTop);
		pathBuilder.lineTo(chimneyLeft, chimneyTop);
		pathBuilder.lineTo(chimneyLeft, roofAtChimneyLeft);
		pathBuilder.close();
		pathBuilder.moveTo(wallLeft, centerY);
		pathBuilder.lineTo(wallLeft, bottom);
		pathBuilder.lineTo(doorLeft, bottom);
		pathBuilder.lineTo(doorLeft, doorTop);
		pathBuilder.lineTo(doorRight, doorTop);
		pathBuilder.lineTo(doorRight, bottom);
		pathBuilder.lineTo(wallRight, bottom);
		pathBuilder.lineTo(wallRight, centerY);
		pathBuilder.close();
		Path path1 = pathBuilder.build();
		path1.offset(rect.left, rect.top);
		paths[1] = path1;
		stroked[1] = false;
		pathModes[1] = 4;
		// Path 2, mode 3: the roof triangle and the door rectangle.
		pathBuilder.moveTo(centerX, top);
		pathBuilder.lineTo(left, centerY);
		pathBuilder.lineTo(right, centerY);
		pathBuilder.close();
		pathBuilder.moveTo(doorLeft, doorTop);
		pathBuilder.lineTo(doorRight, doorTop);
		pathBuilder.lineTo(doorRight, bottom);
		pathBuilder.lineTo(doorLeft, bottom);
		pathBuilder.close();
		Path path2 = pathBuilder.build();
		path2.offset(rect.left, rect.top);
		paths[2] = path2;
		stroked[2] = false;
		pathModes[2] = 3;
		// Path 3 is stroked only: the outline is traced once, then open segments draw the chimney
		// base, the roof line and the door edges, so those inner lines show without closing extra
		// shapes.
		pathBuilder.moveTo(centerX, top);
		pathBuilder.lineTo(chimneyLeft, roofAtChimneyLeft);
		pathBuilder.lineTo(chimneyLeft, chimneyTop);
		pathBuilder.lineTo(chimneyRight, chimneyTop);
		pathBuilder.lineTo(chimneyRight, roofAtChimneyRight);
		pathBuilder.lineTo(right, centerY);
		pathBuilder.lineTo(wallRight, centerY);
		pathBuilder.lineTo(wallRight, bottom);
		pathBuilder.lineTo(wallLeft, bottom);
		pathBuilder.lineTo(wallLeft, centerY);
		pathBuilder.lineTo(left, centerY);
		pathBuilder.close();
		pathBuilder.moveTo(chimneyLeft, roofAtChimneyLeft);
		pathBuilder.lineTo(chimneyRight, roofAtChimneyRight);
		pathBuilder.moveTo(wallRight, centerY);
		pathBuilder.lineTo(wallLeft, centerY);
		pathBuilder.moveTo(doorLeft, bottom);
		pathBuilder.lineTo(doorLeft, doorTop);
		pathBuilder.lineTo(doorRight, doorTop);
		pathBuilder.lineTo(doorRight, bottom);
		Path path3 = pathBuilder.build();
		path3.offset(rect.left, rect.top);
		paths[3] = path3;
		stroked[3] = true;
		pathModes[3] = -1;
		// Path 4 strokes the bounds rectangle itself, with mode -1.
		pathBuilder.moveTo(0.0F, 0.0F);
		pathBuilder.lineTo(width, 0.0F);
		pathBuilder.lineTo(width, height);
		pathBuilder.lineTo(0.0F, height);
		pathBuilder.close();
		Path path4 = pathBuilder.build();
		path4.offset(rect.left, rect.top);
		paths[4] = path4;
		stroked[4] = true;
		pathModes[4] = -1;
	}

	@Override
	protected final boolean usesAnchor()
	{
		return false;
	}

	@Override
	public final int getPathCount()
	{
		// This must equal the number of slots computePaths writes, indexes 0 to 4.
		return 5;
	}
}
