/*
 * Builds four drawing paths for a right-pointing triangle followed by a vertical bar, with no
 * adjustment handles. Both sit in a centred square three quarters of the shorter side.
 * computePaths writes slots 0 to 3 of the inherited paths, stroked and pathModes arrays and sets
 * textRect to the full bounds, reusing one PathBuilder with one build() per slot.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TriangleCutoutsShape extends TrigShapeGeometry
{
	private PathBuilder pathBuilder = new PathBuilder();

	@Override
	public final int getAdjustmentCount()
	{
		return 0;
	}

	@Override
	protected final int getDefaultAdjust(final int i)
	{
		// With zero adjustments, any index is out of range.
		throw new IndexOutOfBoundsException(Integer.toString(i));
	}

	// Paths are built in local coordinates and then shifted to the shape's bounds.
	@Override
	protected final void computePaths()
	{
		int height = rect.height();
		int width = rect.width();
		int minSide = Math.min(width, height);
		int centerY = height / 2;
		int centerX = width / 2;
		// The integer steps truncate. A 100 by 100 rect gives half 37 and size 75, so left and top
		// are 13, and right and bottom are 87.
		float half = minSide * 3 / 8;
		float top = centerY + 0 - half;
		float bottom = centerY + half - 0.0F;
		float left = centerX + 0 - half;
		float right = centerX + half - 0.0F;
		float size = minSide * 3 / 4;
		// The tip and the bar's left edge are fractions of size from left. In the 100 example,
		// tipX is 13 + 56.25 = 69.25 and barLeft is 13 + 65.625 = 78.625, which leaves a gap
		// before the bar.
		float tipX = 3.0F * size / 4.0F + left - 0.0F;
		float barLeft = size * 7.0F / 8.0F + left - 0.0F;
		textRect.set(0, 0, width, height);
		textRect.offset(rect.left, rect.top);
		pathBuilder.moveTo(0.0F, 0.0F);
		pathBuilder.lineTo(width, 0.0F);
		pathBuilder.lineTo(width, height);
		pathBuilder.lineTo(0.0F, height);
		pathBuilder.close();
		// Path 0, mode 0: the bounds rectangle, the triangle and the bar, filled.
		pathBuilder.moveTo(tipX, centerY);
		pathBuilder.lineTo(left, top);
		pathBuilder.lineTo(left, bottom);
		pathBuilder.close();
		pathBuilder.moveTo(barLeft, top);
		pathBuilder.lineTo(right, top);
		pathBuilder.lineTo(right, bottom);
		pathBuilder.lineTo(barLeft, bottom);
		pathBuilder.close();
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = false;
		pathModes[0] = 0;
		// Path 1, mode 3: the triangle and the bar without the bounds.
		pathBuilder.moveTo(tipX, centerY);
		pathBuilder.lineTo(left, top);
		pathBuilder.lineTo(left, bottom);
		pathBuilder.close();
		pathBuilder.moveTo(barLeft, top);
		pathBuilder.lineTo(right, top);
		pathBuilder.lineTo(right, bottom);
		pathBuilder.lineTo(barLeft, bottom);
		pathBuilder.close();
		Path path1 = pathBuilder.build();
		path1.offset(rect.left, rect.top);
		paths[1] = path1;
		stroked[1] = false;
		pathModes[1] = 3;
		// Path 2 is stroked with mode -1. It traces the triangle in the reverse vertex order,
		// while the bar keeps the same order as before.
		pathBuilder.moveTo(tipX, centerY);
		pathBuilder.lineTo(left, bottom);
		pathBuilder.lineTo(left, top);
		pathBuilder.close();
		pathBuilder.moveTo(barLeft, top);
		pathBuilder.lineTo(right, top);
		pathBuilder.lineTo(right, bottom);
		pathBuilder.lineTo(barLeft, bottom);
		pathBuilder.close();
		Path path2 = pathBuilder.build();
		path2.offset(rect.left, rect.top);
		paths[2] = path2;
		stroked[2] = true;
		pathModes[2] = -1;
		// The last path is the bare bounds rectangle, stroked, with mode -1.
		pathBuilder.moveTo(0.0F, 0.0F);
		pathBuilder.lineTo(width, 0.0F);
		pathBuilder.lineTo(width, height);
		pathBuilder.lineTo(0.0F, height);
		pathBuilder.close();
		Path path3 = pathBuilder.build();
		path3.offset(rect.left, rect.top);
		paths[3] = path3;
		stroked[3] = true;
		pathModes[3] = -1;
	}

	@Override
	protected final boolean usesAnchor()
	{
		return false;
	}

	@Override
	public final int getPathCount()
	{
		// This matches the four slots computePaths fills.
		return 4;
	}
}
