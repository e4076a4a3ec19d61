/*
 * Builds one stroked closed path: six trapezoid teeth at 30, 90, 150, 210, 270 and 330 degrees on
 * an ellipse inset by the tooth height w1, linked by arcs along that ellipse. Only the 330 and 270
 * degree teeth are fully computed. The other four reuse those coordinates reflected as w − x, h −
 * y, or both.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class WaveShape2 extends TrigShapeGeometry {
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
		switch (index) {
		case 0:
			// Defaults are in 1/100000 of the shorter side; computePaths clamps index 0 to
			// 0..20000 and index 1 to 0..5358.
			return 15000;
		case 1:
			return 3526;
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
		float widthRatio = clamp(0f, adjust2, 5358f);
		// With w=h=200 and the defaults, w1 = 30 and w2 = 200·3526/100000 ≈ 7.05, giving base
		// radii x1 = y1 = 70.
		float w1 = heightRatio * minWH / 100000f;
		float w2 = minWH * widthRatio / 100000f;
		float y1 = hHalf - w1;
		float x1 = wHalf - w1;
		// angles are in 1/60000 of a degree
		float halfAngle = arcTangent(x1 - y1 > 0f ? y1 : x1, w1 / 2f + w2 / 2f);

		// tooth at 330 degrees
		float rightAng1 = 19800000f - halfAngle;
		// The base angles lie halfAngle either side of 330°, passed through arcTangent with the
		// radii. The points go onto the ellipse at distance x1·y1 over distance3, and the tip
		// corners are offset by w2 along the chord and w1 across it.
		float rightAng2 = 19800000f + halfAngle;
		float rightStartAng = arcTangent(scaledCos(x1, rightAng1), scaledSin(y1, rightAng1));
		float rightStartRadius = x1 * y1 / distance3(scaledCos(y1, rightStartAng), scaledSin(x1, rightStartAng), 0f);
		float rightStartX = scaledCos(rightStartRadius, rightStartAng) + wHalf;
		float rightStartY = scaledSin(rightStartRadius, rightStartAng) + hHalf;
		float rightEndAng = arcTangent(scaledCos(x1, rightAng2), scaledSin(y1, rightAng2));
		float rightEndRadius = x1 * y1 / distance3(scaledCos(y1, rightEndAng), scaledSin(x1, rightEndAng), 0f);
		float rightEndX = scaledCos(rightEndRadius, rightEndAng) + wHalf;
		float rightEndY = scaledSin(rightEndRadius, rightEndAng) + hHalf;
		float rightDx = rightStartX - rightEndX;
		float rightDy = rightStartY - rightEndY;
		distance3(rightDx, rightDy, 0f);
		float rightDir = arcTangent(rightDy, rightDx);
		float rightWidthSin = scaledSin(w2, rightDir);
		float rightWidthCos = scaledCos(w2, rightDir);
		float rightHeightSin = scaledSin(w1, rightDir);
		float rightHeightCos = scaledCos(w1, rightDir);
		float rightTipEndY = rightEndY + rightWidthCos + rightHeightSin;
		float rightTipEndX = rightEndX + rightWidthSin - rightHeightCos;
		float rightTipStartY = rightStartY - rightWidthCos + rightHeightSin;
		float rightTipStartX = rightStartX - rightWidthSin - rightHeightCos;

		// tooth at 270 degrees
		float topAng = 16200000f + halfAngle;
		// The 270 degree tooth is symmetric about x = wHalf: one end angle gives both base ends.
		// Its tips are shifted by ±w2 in x, and its tip y is the end y minus w1.
		float topEndAng = arcTangent(scaledCos(x1, topAng), scaledSin(y1, topAng));
		float topRadius = x1 * y1 / distance3(scaledCos(y1, topEndAng), scaledSin(x1, topEndAng), 0f);
		float topCos = scaledCos(topRadius, topEndAng);
		float topSin = scaledSin(topRadius, topEndAng);
		float topEndX = wHalf + topCos;
		float topEndY = hHalf + topSin;
		float topStartX = wHalf - topCos;
		float topTipEndX = topEndX - w2;
		float topTipStartX = w2 + topStartX;
		float topTipY = topEndY - w1;
		// Sweep from the 270 tooth's end to the 330 tooth's start. It is reused for the gaps
		// 30→90, 90→150 and 210→270, while sideGapSweep covers 330→30 and 150→210.
		float cornerGapSweep = rightStartAng - topEndAng;

		// tooth at 30 degrees, mirrored from the 330 degree tooth
		float lowerRightAng1 = 1800000f - halfAngle;
		float lowerRightAng2 = 1800000f + halfAngle;
		float lowerRightStartAng = arcTangent(scaledCos(x1, lowerRightAng1), scaledSin(y1, lowerRightAng1));
		// The 30 degree tooth is the 330 one reflected as h − y, so start and end swap; its x
		// values come from the 330 tooth when drawing.
		float lowerRightStartY = h - rightEndY;
		float lowerRightEndAng = arcTangent(scaledCos(x1, lowerRightAng2), scaledSin(y1, lowerRightAng2));
		float lowerRightEndY = h - rightStartY;
		float lowerRightTipEndY = h - rightTipStartY;
		float lowerRightTipStartY = h - rightTipEndY;
		float sideGapSweep = lowerRightStartAng - rightEndAng;

		// tooth at 90 degrees
		float bottomAng = 5400000f + halfAngle;
		float bottomEndAng = arcTangent(scaledCos(x1, bottomAng), scaledSin(y1, bottomAng));
		// The 90 degree tooth is the 270 one reflected as h − y.
		float bottomY = h - topEndY;
		float bottomTipY = h - topTipY;

		// tooth at 150 degrees
		float lowerLeftAng = 9000000f + halfAngle;
		float lowerLeftEndAng = arcTangent(scaledCos(x1, lowerLeftAng), scaledSin(y1, lowerLeftAng));
		float lowerLeftEndX = w - rightEndX;
		float lowerLeftTipEndX = w - rightTipEndX;
		float lowerLeftTipStartX = w - rightTipStartX;

		// tooth at 210 degrees
		float upperLeftAng = halfAngle + 12600000f;
		float upperLeftEndAng = arcTangent(scaledCos(x1, upperLeftAng), scaledSin(y1, upperLeftAng));
		float upperLeftEndX = w - rightStartX;
		float upperLeftTipStartX = w - rightTipStartX;
		float upperLeftTipEndX = w - rightTipEndX;

	    // The text box spans from the 210 tooth's end to the 330 tooth's start across, and from
	    // that start down to its h − y reflection, truncated to int.
	    textRect.set((int)upperLeftEndX, (int)rightStartY, (int)rightStartX, (int)lowerRightEndY);
	    textRect.offset(rect.left, rect.top);

		// Drawing starts at the 330 tooth and goes through 30, 90, 150, 210 and 270 before
		// close().
		pathBuilder.moveTo(rightStartX, rightStartY);
		pathBuilder.lineTo(rightTipStartX, rightTipStartY);
		pathBuilder.lineTo(rightTipEndX, rightTipEndY);
		pathBuilder.lineTo(rightEndX, rightEndY);
		pathBuilder.arcTo(x1, y1, rightEndAng, sideGapSweep);
		pathBuilder.lineTo(rightTipEndX, lowerRightTipStartY);
		pathBuilder.lineTo(rightTipStartX, lowerRightTipEndY);
		pathBuilder.lineTo(rightStartX, lowerRightEndY);
		pathBuilder.arcTo(x1, y1, lowerRightEndAng, cornerGapSweep);
		pathBuilder.lineTo(topTipEndX, bottomTipY);
		pathBuilder.lineTo(topTipStartX, bottomTipY);
		pathBuilder.lineTo(topStartX, bottomY);
		pathBuilder.arcTo(x1, y1, bottomEndAng, cornerGapSweep);
		pathBuilder.lineTo(lowerLeftTipStartX, lowerRightTipEndY);
		pathBuilder.lineTo(lowerLeftTipEndX, lowerRightTipStartY);
		pathBuilder.lineTo(lowerLeftEndX, lowerRightStartY);
		pathBuilder.arcTo(x1, y1, lowerLeftEndAng, sideGapSweep);
		pathBuilder.lineTo(upperLeftTipEndX, rightTipEndY);
		pathBuilder.lineTo(upperLeftTipStartX, rightTipStartY);
		pathBuilder.lineTo(upperLeftEndX, rightStartY);
		pathBuilder.arcTo(x1, y1, upperLeftEndAng, cornerGapSweep);
		pathBuilder.lineTo(topTipStartX, topTipY);
		pathBuilder.lineTo(topTipEndX, topTipY);
		pathBuilder.lineTo(topEndX, topEndY);
		pathBuilder.arcTo(x1, y1, topEndAng, cornerGapSweep);
		pathBuilder.close();
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = true;
		pathModes[0] = 0;
	}
}
