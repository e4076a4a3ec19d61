/*
 * Builds one closed outline: the box with its four corners rounded by quarter arcs and one extra
 * vertex per edge, which reaches out to the tip point on the single side the tip offsets pick. The
 * third adjustment sets the corner radius and, through it, the inset of textRect; slot 0 of the
 * inherited path arrays gets the result, shifted by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RoundedCrossShape extends TrigShapeGeometry {

	private PathBuilder pathBuilder = new PathBuilder();

	@Override
	public final int getAdjustmentCount() {
		return 3;
	}

	@Override
	protected final int getDefaultAdjust(final int index) {
		switch (index) {
		case 0:
			return -20833;
		case 1:
			return 62500;
		case 2:
			// Index 2 is the corner radius in 100000ths of the shorter side; any other index
			// throws.
			return 16667;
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
		float adj3 = adjustments[2];
		float adj1Diff = adjX * width / 100000.0F;
		float adj2Diff = height * adjY / 100000.0F;
		float origin = 0.0F;
		float adj1 = halfWidth + adj1Diff - origin;
		float adj2 = halfHeight + adj2Diff - origin;
		float adjDiff1 = height * adj1Diff / width;
		float adjDiff2 = adj2Diff >= 0.0F ? adj2Diff :-adj2Diff;
		float loCorner = adjDiff1 >= 0.0F ? adjDiff1 :-adjDiff1;
		// corner weighs the vertical offset against the horizontal one rescaled by height/width; a
		// positive value sends the tip through the top or bottom edge by the sign of adj2Diff,
		// otherwise through left or right.
		float corner = (adjDiff2 + origin - loCorner);

		float xOuter1 = width * (adj1Diff > origin ? 7.0F : 2.0F) / 12.0F;
		float xOuter2 = width * (adj1Diff > origin ? 10.0F : 5.0F) / 12.0F;
		float yOuter1 = height * (adj2Diff > origin ? 7.0F : 2.0F) / 12.0F;
		float yOuter2 = height * (adj2Diff > origin ? 10.0F : 5.0F) / 12.0F;

		float xInner1 = corner > 0 ? 0.0F : adj1Diff > 0.0F ? 0.0F : adj1;
		float yInner1 = corner > 0 ? yOuter1 : adj1Diff > 0.0F ? yOuter1 : adj2;
		float xInner2 = corner > 0 ? (adj2Diff > 0.0F ? xOuter1 : adj1) : xOuter1;
		float yInner2 = corner > 0 ? (adj2Diff > 0.0F ? 0.0F : adj2) : 0.0F;

		float xInner3 = corner > 0 ? width : adj1Diff > 0.0F ? adj1 : width;
		float yInner3 = corner > 0 ? yOuter1 : adj1Diff > 0.0F ? adj2 : yOuter1;

		float xInner4 = corner > 0 ? (adj2Diff > 0.0F ? adj1 : xOuter1) : xOuter1;
		float yInner4 = corner > 0 ? (adj2Diff > 0.0F ? adj2 : height) : height;

		// On a 200 by 100 box with the default 16667, r = 100 * 16667 / 100000 ≈ 16.7 and the text
		// inset is about 4.9.
		float adjustment = minSide * adj3 / 100000.0F;
		float r = adjustment;
		float xFarR = (0 + width) - adjustment;
		float yFarR = (0 + height) - adjustment;
		float ellTextAdj = adjustment * 29289.0F / 100000.0F;
		float xT = 0 + ellTextAdj;
		float yT = 0 + ellTextAdj;
		float xTR = (0 + width) - ellTextAdj;
		float yTR = (0 + height) - ellTextAdj;
		textRect.set((int) xT, (int) yT, (int) xTR, (int) yTR);
		textRect.offset(rect.left, rect.top);
		pathBuilder.moveTo(0.0F, r);
		// Each corner arc sweeps a quarter turn (5400000) from where the preceding edge ends,
		// starting at 10800000 top-left, 16200000 top-right, 0 bottom-right and 5400000
		// bottom-left, tracing the box clockwise.
		pathBuilder.arcTo(r, r, 10800000.0F, 5400000.0F);
		pathBuilder.lineTo(xOuter1, 0.0F);
		pathBuilder.lineTo(xInner2, yInner2);
		pathBuilder.lineTo(xOuter2, 0.0F);
		pathBuilder.lineTo(xFarR, 0.0F);
		pathBuilder.arcTo(r, r, 16200000.0F, 5400000.0F);
		pathBuilder.lineTo(width, yOuter1);
		pathBuilder.lineTo(xInner3, yInner3);
		pathBuilder.lineTo(width, yOuter2);
		pathBuilder.lineTo(width, yFarR);
		pathBuilder.arcTo(r, r, origin, 5400000.0F);
		pathBuilder.lineTo(xOuter2, height);
		pathBuilder.lineTo(xInner4, yInner4);
		pathBuilder.lineTo(xOuter1, height);
		pathBuilder.lineTo(r, height);
		pathBuilder.arcTo(r, r, 5400000.0F, 5400000.0F);
		pathBuilder.lineTo(0.0F, yOuter2);
		pathBuilder.lineTo(xInner1, yInner1);
		pathBuilder.lineTo(0.0F, yOuter1);
		pathBuilder.close();
		Path localPath = pathBuilder.build();
		localPath.offset(rect.left, rect.top);
		paths[0] = localPath;
		stroked[0] = true;
		pathModes[0] = 0;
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
