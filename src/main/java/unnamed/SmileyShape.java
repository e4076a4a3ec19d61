/*
 * Builds four drawing paths for a fixed glyph with no adjustment handles: a curved hook made of
 * arcs, which runs into a rectangular stem, with a round dot below it. All of it sits in a centred
 * square three quarters of the shorter side. computePaths writes slots 0 to 3 of the inherited
 * paths, stroked and pathModes arrays and sets textRect to the full bounds, reusing one
 * PathBuilder and calling build() once per slot.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class SmileyShape extends TrigShapeGeometry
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
		// With zero adjustments, every index is rejected.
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
		// The integer steps truncate before the float conversion. In a 224 by 224 rect, half is
		// 84, size 168, and top and left are 28.
		float half = minSide * 3 / 8;
		float top = centerY + 0 - half;
		float left = centerX + 0 - half;
		float size = minSide * 3 / 4;
		// With size 168, these come out as oneSeventh 24, threeFourteenths 36 and twoSevenths 48,
		// then hookTop 76, stemTop 130, stemBottom 154, dotTop 160 and hookLeft 64. stemLeft 100
		// and stemRight 124 are centred on centerX 112.
		float oneSeventh = 1.0F * size / 7.0F;
		float threeFourteenths = 3.0F * size / 14.0F;
		float twoSevenths = 2.0F * size / 7.0F;
		float hookTop = top + twoSevenths - 0.0F;
		float stemTop = 17.0F * size / 28.0F + top - 0.0F;
		float stemBottom = 21.0F * size / 28.0F + top - 0.0F;
		float dotTop = top + 11.0F * size / 14.0F - 0.0F;
		float hookLeft = left + threeFourteenths - 0.0F;
		float stemLeft = 3.0F * size / 7.0F + left - 0.0F;
		float stemRight = left + 4.0F * size / 7.0F - 0.0F;
		float oneFourteenth = 1.0F * size / 14.0F;
		float threeTwentyEighths = size * 3.0F / 28.0F;
		// The text area is the whole bounds rather than the glyph.
		textRect.set(0, 0, width, height);
		textRect.offset(rect.left, rect.top);
		// Path 0, mode 0: the bounds rectangle, the hook-and-stem outline and the dot, filled.
		pathBuilder.moveTo(0.0F, 0.0F);
		pathBuilder.lineTo(width, 0.0F);
		pathBuilder.lineTo(width, height);
		pathBuilder.lineTo(0.0F, height);
		pathBuilder.close();
		pathBuilder.moveTo(hookLeft, hookTop);
		// Each arcTo continues from the current point. The hook runs through four arcs, with radii
		// pairs taken from the fractions above, before the straight stem edges.
		pathBuilder.arcTo(twoSevenths, twoSevenths, 1.08E07F, 1.08E07F);
		pathBuilder.arcTo(oneSeventh, threeFourteenths, 0.0F, 5.4E06F);
		pathBuilder.arcTo(oneFourteenth, threeTwentyEighths, 1.62E07F, -5.4E06F);
		pathBuilder.lineTo(stemRight, stemBottom);
		pathBuilder.lineTo(stemLeft, stemBottom);
		pathBuilder.lineTo(stemLeft, stemTop);
		pathBuilder.arcTo(oneSeventh, threeFourteenths, 1.08E07F, 5.4E06F);
		pathBuilder.arcTo(oneFourteenth, threeTwentyEighths, 5.4E06F, -5.4E06F);
		pathBuilder.arcTo(oneSeventh, oneSeventh, 0.0F, -1.08E07F);
		pathBuilder.close();
		pathBuilder.moveTo(centerX, dotTop);
		pathBuilder.arcTo(threeTwentyEighths, threeTwentyEighths, 1.62E07F, 2.16E07F);
		pathBuilder.close();
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = false;
		pathModes[0] = 0;
		// Path 1, mode 3: the same hook, stem and dot, without the bounds rectangle.
		pathBuilder.moveTo(hookLeft, hookTop);
		pathBuilder.arcTo(twoSevenths, twoSevenths, 1.08E07F, 1.08E07F);
		pathBuilder.arcTo(oneSeventh, threeFourteenths, 0.0F, 5.4E06F);
		pathBuilder.arcTo(oneFourteenth, threeTwentyEighths, 1.62E07F, -5.4E06F);
		pathBuilder.lineTo(stemRight, stemBottom);
		pathBuilder.lineTo(stemLeft, stemBottom);
		pathBuilder.lineTo(stemLeft, stemTop);
		pathBuilder.arcTo(oneSeventh, threeFourteenths, 1.08E07F, 5.4E06F);
		pathBuilder.arcTo(oneFourteenth, threeTwentyEighths, 5.4E06F, -5.4E06F);
		pathBuilder.arcTo(oneSeventh, oneSeventh, 0.0F, -1.08E07F);
		pathBuilder.close();
		pathBuilder.moveTo(centerX, dotTop);
		pathBuilder.arcTo(threeTwentyEighths, threeTwentyEighths, 1.62E07F, 2.16E07F);
		pathBuilder.close();
		Path path1 = pathBuilder.build();
		path1.offset(rect.left, rect.top);
		paths[1] = path1;
		stroked[1] = false;
		pathModes[1] = 3;
		// Path 2 repeats the glyph in the same tracing order, but stroked, with mode -1.
		pathBuilder.moveTo(hookLeft, hookTop);
		pathBuilder.arcTo(twoSevenths, twoSevenths, 1.08E07F, 1.08E07F);
		pathBuilder.arcTo(oneSeventh, threeFourteenths, 0.0F, 5.4E06F);
		pathBuilder.arcTo(oneFourteenth, threeTwentyEighths, 1.62E07F, -5.4E06F);
		pathBuilder.lineTo(stemRight, stemBottom);
		pathBuilder.lineTo(stemLeft, stemBottom);
		pathBuilder.lineTo(stemLeft, stemTop);
		pathBuilder.arcTo(oneSeventh, threeFourteenths, 1.08E07F, 5.4E06F);
		pathBuilder.arcTo(oneFourteenth, threeTwentyEighths, 5.4E06F, -5.4E06F);
		pathBuilder.arcTo(oneSeventh, oneSeventh, 0.0F, -1.08E07F);
		pathBuilder.close();
		pathBuilder.moveTo(centerX, dotTop);
		pathBuilder.arcTo(threeTwentyEighths, threeTwentyEighths, 1.62E07F, 2.16E07F);
		pathBuilder.close();
		Path path2 = pathBuilder.build();
		path2.offset(rect.left, rect.top);
		paths[2] = path2;
		stroked[2] = true;
		pathModes[2] = -1;
		// Path 3 is the stroked bounds rectangle, mode -1.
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
