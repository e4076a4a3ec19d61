/*
 * Builds five drawing paths for a fixed figure with no adjustment handles. The figure is a circle
 * of radius half centred in the bounds, with a small dot circle near its top and a stem with top
 * and bottom serifs below. computePaths writes slots 0 to 4 of the inherited paths, stroked and
 * pathModes arrays and sets textRect to the full bounds. A single reused PathBuilder emits each
 * path with build() before the next is started.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RingShape extends TrigShapeGeometry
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
		// The adjustment count is zero, so any index requested here is out of range.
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
		// The integer steps truncate before the float conversion. In a 160 by 160 rect, half is
		// 60, size 120, top and left 20, and centerX 80, so the circle spans 20 to 140.
		float half = minSide * 3 / 8;
		float top = centerY + 0 - half;
		float left = centerX + 0 - half;
		float size = minSide * 3 / 4;
		float fiveSixteenths = 5.0F * size / 16.0F;
		// Continuing the 160 example: dotTop 23.75, dotRadius 11.25, serifLeft 57.5, stemLeft
		// 68.75, stemRight 91.25, serifRight 102.5. Both pairs are symmetric about centerX 80.
		float dotTop = 1.0F * size / 32.0F + top - 0.0F;
		float topSerifTop = top + fiveSixteenths - 0.0F;
		float topSerifBottom = 3.0F * size / 8.0F + top - 0.0F;
		float bottomSerifTop = 13.0F * size / 16.0F + top - 0.0F;
		float bottomSerifBottom = 7.0F * size / 8.0F + top - 0.0F;
		float serifLeft = fiveSixteenths + left - 0.0F;
		float stemLeft = 13.0F * size / 32.0F + left - 0.0F;
		float stemRight = 19.0F * size / 32.0F + left - 0.0F;
		float serifRight = left + 11.0F * size / 16.0F - 0.0F;
		float dotRadius = size * 3.0F / 32.0F;
		// The text area covers the whole bounds, not just the circle.
		textRect.set(0, 0, width, height);
		textRect.offset(rect.left, rect.top);
		// Path 0, mode 0: the bounds rectangle and the closed circle, both filled.
		pathBuilder.moveTo(0.0F, 0.0F);
		pathBuilder.lineTo(width, 0.0F);
		pathBuilder.lineTo(width, height);
		pathBuilder.lineTo(0.0F, height);
		pathBuilder.close();
		pathBuilder.moveTo(centerX, top);
		// The arc starts at the circle's top point (centerX, top), with both radii equal to half.
		pathBuilder.arcTo(half, half, 1.62E07F, 2.16E07F);
		pathBuilder.close();
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = false;
		pathModes[0] = 0;
		// Path 1, mode 3: the circle, the dot and the serifed stem. The stem is traced down the
		// left side first.
		pathBuilder.moveTo(centerX, top);
		pathBuilder.arcTo(half, half, 1.62E07F, 2.16E07F);
		pathBuilder.close();
		pathBuilder.moveTo(centerX, dotTop);
		pathBuilder.arcTo(dotRadius, dotRadius, 1.62E07F, 2.16E07F);
		pathBuilder.moveTo(serifLeft, topSerifTop);
		pathBuilder.lineTo(serifLeft, topSerifBottom);
		pathBuilder.lineTo(stemLeft, topSerifBottom);
		pathBuilder.lineTo(stemLeft, bottomSerifTop);
		pathBuilder.lineTo(serifLeft, bottomSerifTop);
		pathBuilder.lineTo(serifLeft, bottomSerifBottom);
		pathBuilder.lineTo(serifRight, bottomSerifBottom);
		pathBuilder.lineTo(serifRight, bottomSerifTop);
		pathBuilder.lineTo(stemRight, bottomSerifTop);
		pathBuilder.lineTo(stemRight, topSerifTop);
		pathBuilder.close();
		Path path1 = pathBuilder.build();
		path1.offset(rect.left, rect.top);
		paths[1] = path1;
		stroked[1] = false;
		pathModes[1] = 3;
		// Path 2, mode 1: the dot and the stem only, with the stem traced rightward first, the
		// opposite order from path 1.
		pathBuilder.moveTo(centerX, dotTop);
		pathBuilder.arcTo(dotRadius, dotRadius, 1.62E07F, 2.16E07F);
		pathBuilder.moveTo(serifLeft, topSerifTop);
		pathBuilder.lineTo(stemRight, topSerifTop);
		pathBuilder.lineTo(stemRight, bottomSerifTop);
		pathBuilder.lineTo(serifRight, bottomSerifTop);
		pathBuilder.lineTo(serifRight, bottomSerifBottom);
		pathBuilder.lineTo(serifLeft, bottomSerifBottom);
		pathBuilder.lineTo(serifLeft, bottomSerifTop);
		pathBuilder.lineTo(stemLeft, bottomSerifTop);
		pathBuilder.lineTo(stemLeft, topSerifBottom);
		pathBuilder.lineTo(serifLeft, topSerifBottom);
		pathBuilder.close();
		Path path2 = pathBuilder.build();
		path2.offset(rect.left, rect.top);
		paths[2] = path2;
		stroked[2] = false;
		pathModes[2] = 1;
		// Path 3 is stroked with mode -1: the circle, the dot and the stem in path 2's tracing
		// order.
		pathBuilder.moveTo(centerX, top);
		pathBuilder.arcTo(half, half, 1.62E07F, 2.16E07F);
		pathBuilder.close();
		pathBuilder.moveTo(centerX, dotTop);
		pathBuilder.arcTo(dotRadius, dotRadius, 1.62E07F, 2.16E07F);
		pathBuilder.moveTo(serifLeft, topSerifTop);
		pathBuilder.lineTo(stemRight, topSerifTop);
		pathBuilder.lineTo(stemRight, bottomSerifTop);
		pathBuilder.lineTo(serifRight, bottomSerifTop);
		pathBuilder.lineTo(serifRight, bottomSerifBottom);
		pathBuilder.lineTo(serifLeft, bottomSerifBottom);
		pathBuilder.lineTo(serifLeft, bottomSerifTop);
		pathBuilder.lineTo(stemLeft, bottomSerifTop);
		pathBuilder.lineTo(stemLeft, topSerifBottom);
		pathBuilder.lineTo(serifLeft, topSerifBottom);
		pathBuilder.close();
		Path path3 = pathBuilder.build();
		path3.offset(rect.left, rect.top);
		paths[3] = path3;
		stroked[3] = true;
		pathModes[3] = -1;
		// Path 4 strokes the bounds rectangle.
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
		// This must match the five slots written by computePaths.
		return 5;
	}
}
