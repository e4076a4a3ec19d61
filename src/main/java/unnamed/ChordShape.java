/*
 * Builds one closed outline. It starts at a tip set by the two adjustments relative to the box
 * centre, draws a line to a point placed with scaledCos and scaledSin, follows an arc with radii
 * of half the width and height, and closes back to the tip. Results go into textRect and slot 0 of
 * the inherited path arrays, shifted by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class ChordShape extends TrigShapeGeometry {

	private PathBuilder pathBuilder = new PathBuilder();

	@Override
	public final int getAdjustmentCount() {
		return 2;
	}

	@Override
	protected final int getDefaultAdjust(final int index) {
		// Indices 0 and 1 are the tip's x and y offsets in 100000ths of width and height; any
		// other index throws.
		switch (index) {
		case 0:
			return -20833;
		case 1:
			return 62500;
		}
		throw new IndexOutOfBoundsException(Integer.toString(index));
	}

	@Override
	protected final void computePaths() {
		int height = rect.height();
		int width = rect.width();
		int minSide = Math.min(width, height);
		int halfHeight = height / 2;
		int halfWidth = width / 2;
		float adjX = adjustments[0];
		float adjY = adjustments[1];
		// On a 200 by 100 box the defaults give adj1Value ≈ -41.7 and adj2Value = 62.5, so the tip
		// below is (58.3, 112.5), past the bottom edge.
		float adj1Value = adjX * width / 100000.0F;
		float adj2Value = adjY * height / 100000.0F;

		float chordDy = height * adj1Value / 1.0F;
		float chordDx = width * adj2Value / 1.0F;
		float startX = 0.0F;
		float startY = 0.0F;
		float adj1 = halfWidth + adj1Value - startX;
		float adj2 = halfHeight + adj2Value - startY;
		float baseAngle = arcTangent(chordDy, chordDx);
		float startAngle = baseAngle + 1 * (0xFFFFFFFF & 660000) - startX;
		float endAngle = baseAngle + startX - 1 * (0xFFFFFFFF & 660000);
		float startDx = scaledCos(halfWidth, startAngle);
		float startDy = scaledSin(halfHeight, startAngle);
		float startPointX = halfWidth + startDx - startX;
		float startPointY = halfHeight + startDy - startY;
		float endDx = scaledCos(halfWidth, endAngle);
		float endDy = scaledSin(halfHeight, endAngle);
		float arcStart = arcTangent(startDx, startDy);
		float arcSweep = arcTangent(endDx, endDy) + startX - arcStart;
		// A non-positive sweep gains one full turn of 21600000, so the arc always runs forward
		// from arcStart.
		if (arcSweep <= 0.0F)
			arcSweep += 21600000.0F - startX;
		float textDx = scaledCos(halfWidth, 2700000.0F);
		float textDy = scaledSin(halfHeight, 2700000.0F);
		// The text box is centred on the box, with half-extents taken from scaledCos and scaledSin
		// at 2700000.
		textRect.set((int) (halfWidth + 0 - textDx), (int) (halfHeight + 0 - textDy),
				(int) (halfWidth + textDx - startX), (int) (halfHeight + textDy - startY));
		textRect.offset(rect.left, rect.top);
		pathBuilder.moveTo(adj1, adj2);
		pathBuilder.lineTo(startPointX, startPointY);
		pathBuilder.arcTo(halfWidth, halfHeight, arcStart, arcSweep);
		pathBuilder.close();
		Path localPath = pathBuilder.build();
		localPath.offset(rect.left, rect.top);
		paths[0] = localPath;
		this.stroked[0] = true;
		this.pathModes[0] = 0;
	}

	@Override
	protected final boolean usesAnchor() {
		return false;
	}

	@Override
	public final int getPathCount() {
		return 1;
	}
}
