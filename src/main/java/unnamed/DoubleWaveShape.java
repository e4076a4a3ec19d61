/*
 * Builds one stroked closed path: nine trapezoid teeth, each w1 tall, set around an ellipse that
 * is inset from the bounds by w1, and joined by arcs along that ellipse. The teeth at 310, 350, 30
 * and 70 degrees and the one at 270 are computed from the ellipse. The four at 110 to 230 degrees
 * reuse those x values reflected as w − x and keep their y values. Two adjustments set w1 and w2
 * as shares of the shorter side, and textRect is taken from tooth corners.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class DoubleWaveShape extends TrigShapeGeometry {

	private PathBuilder pathBuilder = new PathBuilder();
	@Override
	public final int getAdjustmentCount() {
		return 2;
	}

	@Override
	protected final boolean usesAnchor() {
		return false;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// Defaults are in 1/100000 of the shorter side; computePaths clamps index 0 to 0..20000
		// and index 1 to 0..2679.
		switch (index) {
		case 0:
			return 10000;
		case 1:
			return 1763;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	public final int getPathCount() {
		return 1;
	}

	@Override
	protected final void computePaths() {
		int h = rect.height();
		int w = rect.width();
		int minWH = Math.min(w, h);
		int hHalf = h / 2;
		int wHalf = w / 2;
		float adjust1 = adjustments[0];
		float adjust2 = adjustments[1];
		float heightRatio = clamp(0f, adjust1, 20000f);
		float widthRatio = clamp(0f, adjust2, 2679f);
		// With w=h=200 and the defaults, w1 = 10000·200/100000 = 20 and w2 = 200·1763/100000 ≈
		// 3.53.
		float w1 = heightRatio * minWH / 100000f;
		float w2 = minWH * widthRatio / 100000f;
		float y1 = hHalf - w1;
		// x1 and y1 are the radii of the base ellipse centred at (wHalf, hHalf), 80 and 80 in that
		// example. halfAngle, half the angle a tooth base spans, is taken from the smaller of the
		// two radii and (w1 + w2)/2.
		float x1 = wHalf - w1;
		// angles are in 1/60000 of a degree
		float halfAngle = arcTangent(x1 - y1 > 0f ? y1 : x1, w1 / 2f + w2 / 2f);

		// tooth at 310 degrees
		float tooth1Ang1 = 18600000f - halfAngle;
		// Each tooth's two base angles lie halfAngle either side of its centre angle. Each one is
		// passed through arcTangent with the radii to give the angle used for both the point and
		// the arc. The point's distance from the centre is x1·y1 over distance3 of (y1·cos,
		// x1·sin), which places it on the ellipse.
		float tooth1Ang2 = 18600000f + halfAngle;
		float tooth1StartAng = arcTangent(scaledCos(x1, tooth1Ang1), scaledSin(y1, tooth1Ang1));
		float tooth1StartRadius = x1 * y1 / distance3(scaledCos(y1, tooth1StartAng), scaledSin(x1, tooth1StartAng), 0f);
		float tooth1StartX = wHalf + scaledCos(tooth1StartRadius, tooth1StartAng);
		float tooth1StartY = scaledSin(tooth1StartRadius, tooth1StartAng) + hHalf;
		float tooth1EndAng = arcTangent(scaledCos(x1, tooth1Ang2), scaledSin(y1, tooth1Ang2));
		float tooth1EndRadius = x1 * y1 / distance3(scaledCos(y1, tooth1EndAng), scaledSin(x1, tooth1EndAng), 0f);
		float tooth1EndX = scaledCos(tooth1EndRadius, tooth1EndAng) + wHalf;
		float tooth1EndY = scaledSin(tooth1EndRadius, tooth1EndAng) + hHalf;
		// The chord between the base ends gives the tooth direction. Each tip corner is its base
		// corner moved by w2 along the chord and by w1 across it, using the sin and cos of that
		// direction.
		float tooth1Dx = tooth1StartX - tooth1EndX;
		float tooth1Dy = tooth1StartY - tooth1EndY;
		distance3(tooth1Dx, tooth1Dy, 0f);
		float tooth1Dir = arcTangent(tooth1Dy, tooth1Dx);
		float tooth1WidthSin = scaledSin(w2, tooth1Dir);
		float tooth1WidthCos = scaledCos(w2, tooth1Dir);
		float tooth1HeightSin = scaledSin(w1, tooth1Dir);
		float tooth1HeightCos = scaledCos(w1, tooth1Dir);
		float tooth1TipEndY = tooth1EndY + tooth1WidthCos + tooth1HeightSin;
		float tooth1TipEndX = tooth1EndX + tooth1WidthSin - tooth1HeightCos;
		float tooth1TipStartY = tooth1StartY - tooth1WidthCos + tooth1HeightSin;
		float tooth1TipStartX = tooth1StartX - tooth1WidthSin - tooth1HeightCos;

		// tooth at 350 degrees
		float tooth2Ang1 = 21000000f - halfAngle;
		float tooth2Ang2 = 21000000f + halfAngle;
		float tooth2StartAng = arcTangent(scaledCos(x1, tooth2Ang1), scaledSin(y1, tooth2Ang1));
		float tooth2StartRadius = x1 * y1 / distance3(scaledCos(y1, tooth2StartAng), scaledSin(x1, tooth2StartAng), 0f);
		float tooth2StartX = scaledCos(tooth2StartRadius, tooth2StartAng) + wHalf;
		float tooth2StartY = scaledSin(tooth2StartRadius, tooth2StartAng) + hHalf;
		float tooth2EndAng = arcTangent(scaledCos(x1, tooth2Ang2), scaledSin(y1, tooth2Ang2));
		float tooth2EndRadius = x1 * y1 / distance3(scaledCos(y1, tooth2EndAng), scaledSin(x1, tooth2EndAng), 0f);
		float tooth2EndX = scaledCos(tooth2EndRadius, tooth2EndAng) + wHalf;
		float tooth2EndY = scaledSin(tooth2EndRadius, tooth2EndAng) + hHalf;
		float tooth2Dx = tooth2StartX - tooth2EndX;
		float tooth2Dy = tooth2StartY - tooth2EndY;
		distance3(tooth2Dx, tooth2Dy, 0f);
		float tooth2Dir = arcTangent(tooth2Dy, tooth2Dx);
		float tooth2WidthSin = scaledSin(w2, tooth2Dir);
		float tooth2WidthCos = scaledCos(w2, tooth2Dir);
		float tooth2HeightSin = scaledSin(w1, tooth2Dir);
		float tooth2HeightCos = scaledCos(w1, tooth2Dir);
		float tooth2TipEndY = tooth2EndY + tooth2WidthCos + tooth2HeightSin;
		float tooth2TipEndX = tooth2EndX + tooth2WidthSin - tooth2HeightCos;
		float tooth2TipStartY = tooth2StartY - tooth2WidthCos + tooth2HeightSin;
		float tooth2TipStartX = tooth2StartX - tooth2WidthSin - tooth2HeightCos;
		// Sweep of the base arc from tooth 1's end to tooth 2's start; each later gap sweep is
		// found the same way.
		float gapSweep12 = tooth2StartAng - tooth1EndAng;

		// tooth at 30 degrees
		float tooth3Ang1 = 1800000f - halfAngle;
		float tooth3Ang2 = 1800000f + halfAngle;
		float tooth3StartAng = arcTangent(scaledCos(x1, tooth3Ang1), scaledSin(y1, tooth3Ang1));
		float tooth3StartRadius = x1 * y1 / distance3(scaledCos(y1, tooth3StartAng), scaledSin(x1, tooth3StartAng), 0f);
		float tooth3StartX = scaledCos(tooth3StartRadius, tooth3StartAng) + wHalf;
		float tooth3StartY = scaledSin(tooth3StartRadius, tooth3StartAng) + hHalf;
		float tooth3EndAng = arcTangent(scaledCos(x1, tooth3Ang2), scaledSin(y1, tooth3Ang2));
		float tooth3EndRadius = x1 * y1 / distance3(scaledCos(y1, tooth3EndAng), scaledSin(x1, tooth3EndAng), 0f);
		float tooth3EndX = scaledCos(tooth3EndRadius, tooth3EndAng) + wHalf;
		float tooth3EndY = scaledSin(tooth3EndRadius, tooth3EndAng) + hHalf;
		float tooth3Dx = tooth3StartX - tooth3EndX;
		float tooth3Dy = tooth3StartY - tooth3EndY;
		distance3(tooth3Dx, tooth3Dy, 0f);
		float tooth3Dir = arcTangent(tooth3Dy, tooth3Dx);
		float tooth3WidthSin = scaledSin(w2, tooth3Dir);
		float tooth3WidthCos = scaledCos(w2, tooth3Dir);
		float tooth3HeightSin = scaledSin(w1, tooth3Dir);
		float tooth3HeightCos = scaledCos(w1, tooth3Dir);
		float tooth3TipEndY = tooth3EndY + tooth3WidthCos + tooth3HeightSin;
		float tooth3TipEndX = tooth3EndX + tooth3WidthSin - tooth3HeightCos;
		float tooth3TipStartY = tooth3StartY - tooth3WidthCos + tooth3HeightSin;
		float tooth3TipStartX = tooth3StartX - tooth3WidthSin - tooth3HeightCos;
		float gapSweep23 = tooth3StartAng - tooth2EndAng;

		// tooth at 70 degrees
		float tooth4Ang1 = 4200000f - halfAngle;
		float tooth4Ang2 = 4200000f + halfAngle;
		float tooth4StartAng = arcTangent(scaledCos(x1, tooth4Ang1), scaledSin(y1, tooth4Ang1));
		float tooth4StartRadius = x1 * y1 / distance3(scaledCos(y1, tooth4StartAng), scaledSin(x1, tooth4StartAng), 0f);
		float tooth4StartX = scaledCos(tooth4StartRadius, tooth4StartAng) + wHalf;
		float tooth4StartY = scaledSin(tooth4StartRadius, tooth4StartAng) + hHalf;
		float tooth4EndAng = arcTangent(scaledCos(x1, tooth4Ang2), scaledSin(y1, tooth4Ang2));
		float tooth4EndRadius = x1 * y1 / distance3(scaledCos(y1, tooth4EndAng), scaledSin(x1, tooth4EndAng), 0f);
		float tooth4EndX = scaledCos(tooth4EndRadius, tooth4EndAng) + wHalf;
		float tooth4EndY = scaledSin(tooth4EndRadius, tooth4EndAng) + hHalf;
		float tooth4Dx = tooth4StartX - tooth4EndX;
		float tooth4Dy = tooth4StartY - tooth4EndY;
		distance3(tooth4Dx, tooth4Dy, 0f);
		float tooth4Dir = arcTangent(tooth4Dy, tooth4Dx);
		float tooth4WidthSin = scaledSin(w2, tooth4Dir);
		float tooth4WidthCos = scaledCos(w2, tooth4Dir);
		float tooth4HeightSin = scaledSin(w1, tooth4Dir);
		float tooth4HeightCos = scaledCos(w1, tooth4Dir);
		float tooth4TipEndY = tooth4EndY + tooth4WidthCos + tooth4HeightSin;
		float tooth4TipEndX = tooth4EndX + tooth4WidthSin - tooth4HeightCos;
		float tooth4TipStartY = tooth4StartY - tooth4WidthCos + tooth4HeightSin;
		float tooth4TipStartX = tooth4StartX - tooth4WidthSin - tooth4HeightCos;
		float gapSweep34 = tooth4StartAng - tooth3EndAng;

		// teeth at 110, 150, 190 and 230 degrees are mirrored from the right side
		float tooth5Ang1 = 6600000f - halfAngle;
		// Only tooth 5's angles are computed. Its x values are tooth 4's reflected as w − x, with
		// start and end swapped because the reflection reverses the order of travel. Its y values
		// are read straight from tooth 4 when drawing.
		float tooth5Ang2 = 6600000f + halfAngle;
		float tooth5StartAng = arcTangent(scaledCos(x1, tooth5Ang1), scaledSin(y1, tooth5Ang1));
		float tooth5EndAng = arcTangent(scaledCos(x1, tooth5Ang2), scaledSin(y1, tooth5Ang2));
		float tooth5EndX = w - tooth4StartX;
		float tooth5TipEndX = w - tooth4TipStartX;
		float tooth5TipStartX = w - tooth4TipEndX;
		float gapSweep45 = tooth5StartAng - tooth4EndAng;

		// Teeth 6 to 8 need only an end angle, because each one starts where the preceding arc
		// stops. Their x values mirror teeth 3, 2 and 1.
		float tooth6Ang = 9000000f + halfAngle;
		float tooth6EndAng = arcTangent(scaledCos(x1, tooth6Ang), scaledSin(y1, tooth6Ang));
		float tooth6EndX = w - tooth3StartX;
		float tooth6TipEndX = w - tooth3TipStartX;
		float tooth6TipStartX = w - tooth3TipEndX;

		float tooth7Ang = 11400000f + halfAngle;
		float tooth7EndAng = arcTangent(scaledCos(x1, tooth7Ang), scaledSin(y1, tooth7Ang));
		float tooth7EndX = w - tooth2StartX;
		float tooth7TipEndX = w - tooth2TipStartX;
		float tooth7TipStartX = w - tooth2TipEndX;

		float tooth8Ang = 13800000f + halfAngle;
		float tooth8EndAng = arcTangent(scaledCos(x1, tooth8Ang), scaledSin(y1, tooth8Ang));
		// tooth8StartX is used only for the text box's left edge.
		float tooth8StartX = w - tooth1EndX;
		float tooth8EndX = w - tooth1StartX;
		float tooth8TipEndX = w - tooth1TipStartX;
		float tooth8TipStartX = w - tooth1TipEndX;

		// tooth at 270 degrees
		float tooth9Ang1 = 16200000f - halfAngle;
		// The 270 degree tooth is symmetric about x = wHalf: one end angle and radius give both
		// base ends. Its tip x values are the base ends shifted by +w2 and −w2, and its tip y is
		// the end y minus w1.
		float tooth9Ang2 = halfAngle + 16200000f;
		float tooth9EndAng = arcTangent(scaledCos(x1, tooth9Ang2), scaledSin(y1, tooth9Ang2));
		float tooth9Radius = x1 * y1 / distance3(scaledCos(y1, tooth9EndAng), scaledSin(x1, tooth9EndAng), 0f);
		float tooth9Cos = scaledCos(tooth9Radius, tooth9EndAng);
		float tooth9Sin = scaledSin(tooth9Radius, tooth9EndAng);
		float tooth9EndX = wHalf + tooth9Cos;
		float tooth9EndY = hHalf + tooth9Sin;
		float tooth9StartAng = arcTangent(scaledCos(x1, tooth9Ang1), scaledSin(y1, tooth9Ang1));
		float tooth9TipEndX = tooth9EndX - w2;
		float tooth9TipStartX = wHalf - tooth9Cos + w2;
		float tooth9TipY = tooth9EndY - w1;
		// gapSweep89 serves both the arc into tooth 9 and the arc after it, because those two gaps
		// mirror each other.
		float gapSweep89 = tooth9StartAng - tooth8EndAng;

	    // The text box spans from tooth 8's start to tooth 1's end across, and from tooth 1's end
	    // down to tooth 3's end, each truncated to int.
	    textRect.set((int)tooth8StartX, (int)tooth1EndY, (int)tooth1EndX, (int)tooth3EndY);
	    textRect.offset(rect.left, rect.top);
	    
	    // The path starts at tooth 1 and visits the teeth at 310, 350, 30, 70, 110, 150, 190, 230
	    // and then 270 degrees. Each tooth is a line to each tip corner, a line to its base end,
	    // and then an arc along the base ellipse to the next tooth.
	    pathBuilder.moveTo(tooth1StartX, tooth1StartY);
		pathBuilder.lineTo(tooth1TipStartX, tooth1TipStartY);
		pathBuilder.lineTo(tooth1TipEndX, tooth1TipEndY);
		pathBuilder.lineTo(tooth1EndX, tooth1EndY);
		pathBuilder.arcTo(x1, y1, tooth1EndAng, gapSweep12);
		pathBuilder.lineTo(tooth2TipStartX, tooth2TipStartY);
		pathBuilder.lineTo(tooth2TipEndX, tooth2TipEndY);
		pathBuilder.lineTo(tooth2EndX, tooth2EndY);
		pathBuilder.arcTo(x1, y1, tooth2EndAng, gapSweep23);
		pathBuilder.lineTo(tooth3TipStartX, tooth3TipStartY);
		pathBuilder.lineTo(tooth3TipEndX, tooth3TipEndY);
		pathBuilder.lineTo(tooth3EndX, tooth3EndY);
		pathBuilder.arcTo(x1, y1, tooth3EndAng, gapSweep34);
		pathBuilder.lineTo(tooth4TipStartX, tooth4TipStartY);
		pathBuilder.lineTo(tooth4TipEndX, tooth4TipEndY);
		pathBuilder.lineTo(tooth4EndX, tooth4EndY);
		pathBuilder.arcTo(x1, y1, tooth4EndAng, gapSweep45);
		// Mirrored teeth read their partner's y values in reverse order: tip end, tip start, then
		// start.
		pathBuilder.lineTo(tooth5TipStartX, tooth4TipEndY);
		pathBuilder.lineTo(tooth5TipEndX, tooth4TipStartY);
		pathBuilder.lineTo(tooth5EndX, tooth4StartY);
		// Gaps between mirrored teeth reuse the right-side sweeps in reverse order: 34, then 23,
		// then 12.
		pathBuilder.arcTo(x1, y1, tooth5EndAng, gapSweep34);
		pathBuilder.lineTo(tooth6TipStartX, tooth3TipEndY);
		pathBuilder.lineTo(tooth6TipEndX, tooth3TipStartY);
		pathBuilder.lineTo(tooth6EndX, tooth3StartY);
		pathBuilder.arcTo(x1, y1, tooth6EndAng, gapSweep23);
		pathBuilder.lineTo(tooth7TipStartX, tooth2TipEndY);
		pathBuilder.lineTo(tooth7TipEndX, tooth2TipStartY);
		pathBuilder.lineTo(tooth7EndX, tooth2StartY);
		pathBuilder.arcTo(x1, y1, tooth7EndAng, gapSweep12);
		pathBuilder.lineTo(tooth8TipStartX, tooth1TipEndY);
		pathBuilder.lineTo(tooth8TipEndX, tooth1TipStartY);
		pathBuilder.lineTo(tooth8EndX, tooth1StartY);
		pathBuilder.arcTo(x1, y1, tooth8EndAng, gapSweep89);
		pathBuilder.lineTo(tooth9TipStartX, tooth9TipY);
		pathBuilder.lineTo(tooth9TipEndX, tooth9TipY);
		pathBuilder.lineTo(tooth9EndX, tooth9EndY);
		pathBuilder.arcTo(x1, y1, tooth9EndAng, gapSweep89);
		pathBuilder.close();
		Path path = pathBuilder.build();
		// All points were built relative to (0,0); offsetting by rect.left and rect.top moves them
		// into the bounds, as was done for textRect.
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = true;
		pathModes[0] = 0;
	}

}
