/*
 * Builds four drawing paths for a right-pointing triangle inside a centred square three quarters
 * of the shorter side, with no adjustment handles. computePaths writes slots 0 to 3 of the
 * inherited paths, stroked and pathModes arrays and sets textRect to the full bounds. One
 * PathBuilder is reused, with one build() per slot.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class TriangleCutoutShape extends TrigShapeGeometry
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
		// The adjustment count is zero, so every index throws.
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
		// In a 100 by 100 rect, half truncates to 37, so top and left are 13, bottom and right 87,
		// and the tip sits at (87, 50).
		float half = minSide * 3 / 8;
		float top = centerY + 0 - half;
		float bottom = centerY + half - 0.0F;
		float left = centerX + 0 - half;
		float right = half + centerX - 0.0F;
		textRect.set(0, 0, width, height);
		textRect.offset(rect.left, rect.top);
		pathBuilder.moveTo(0.0F, 0.0F);
		pathBuilder.lineTo(width, 0.0F);
		pathBuilder.lineTo(width, height);
		pathBuilder.lineTo(0.0F, height);
		pathBuilder.close();
		// Path 0, mode 0: the bounds rectangle plus the triangle, filled.
		pathBuilder.moveTo(right, centerY);
		pathBuilder.lineTo(left, top);
		pathBuilder.lineTo(left, bottom);
		pathBuilder.close();
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = false;
		pathModes[0] = 0;
		// Path 1, mode 3: the triangle alone.
		pathBuilder.moveTo(right, centerY);
		pathBuilder.lineTo(left, top);
		pathBuilder.lineTo(left, bottom);
		pathBuilder.close();
		Path path1 = pathBuilder.build();
		path1.offset(rect.left, rect.top);
		paths[1] = path1;
		stroked[1] = false;
		pathModes[1] = 3;
		// Path 2 is stroked with mode -1, tracing the triangle's base in the opposite order from
		// paths 0 and 1.
		pathBuilder.moveTo(right, centerY);
		pathBuilder.lineTo(left, bottom);
		pathBuilder.lineTo(left, top);
		pathBuilder.close();
		Path path2 = pathBuilder.build();
		path2.offset(rect.left, rect.top);
		paths[2] = path2;
		stroked[2] = true;
		pathModes[2] = -1;
		// Path 3 is the plain stroked bounds, mode -1.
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
