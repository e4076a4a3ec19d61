/*
 * Builds one stroked path with no adjustments: a large elliptical arc over the top half and a
 * small arc at the bottom, joined by a line and by close(), plus a full ellipse inset inside the
 * large one.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class HeartShape extends TrigShapeGeometry {

	private PathBuilder pathBuilder = new PathBuilder();
	
	@Override
	public final int getAdjustmentCount() {
		return 0;
	}

	@Override
	protected final boolean usesAnchor() {
		return false;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		// There are no adjustments, so every index throws.
		throw new IndexOutOfBoundsException(Integer.toString(index));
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
		// The large ellipse is centred at (t1Div, t2Div) with those radii, spanning y from 0 to
		// h/2.
		int t2Div = h / 4;
		int t1Div = w / 2;
		// integer division, as in the original shape
		float inset = minWH / 20;
		// With w=h=200, inset = 10, so the inner ellipse has radii 90 and 40.
		float innerRadiusX = t1Div - inset;
		float innerRadiusY = t2Div - inset;
		
		// angles are in 1/60000 of a degree
		float tipAngle = arcTangent(scaledCos(t1Div, 480000f), scaledSin(t2Div, 480000f));
		// tipAngle comes from a fixed 8° (480000) passed through the radii; lobeSweep and
		// tipArcSweep then add up to 21600000, one full turn, split by tipAngle.
		float tipSweep = 2f * tipAngle / 1f;
		float lobeStart = 10800000f - tipAngle;
		float lobeSweep = 10800000f + tipSweep;
		float tipArcSweep = 10800000f - tipSweep;
		// Integer division: for t1Div=100 and t2Div=50 these are 25 and 12.
		float tipRadiusX = t1Div / 4;
		float tipRadiusY = t2Div / 4;
		float lobeRadius = t1Div * t2Div / distance3(scaledCos(t2Div, lobeStart), scaledSin(t1Div, lobeStart), 0f);
		float lobeX = scaledCos(lobeRadius, lobeStart);
		float lobeY = scaledSin(lobeRadius, lobeStart);
		float tipRadius = tipRadiusX * tipRadiusY / distance3(scaledCos(tipRadiusY, tipAngle), scaledSin(tipRadiusX, tipAngle), 0f);
		float tipX = scaledCos(tipRadius, tipAngle);
		float tipY = scaledSin(tipRadius, tipAngle);
		
		textRect.set(0, 0, w, h);
        textRect.offset(rect.left, rect.top);
        
        pathBuilder.moveTo(lobeX + t1Div, lobeY + t2Div);
        pathBuilder.arcTo(t1Div, t2Div, lobeStart, lobeSweep);
        // The small ellipse is centred at (t1Div, h − tipRadiusY), so its lowest point is at y =
        // h.
        pathBuilder.lineTo(tipX + t1Div, tipY + (h - tipRadiusY));
        pathBuilder.arcTo(tipRadiusX, tipRadiusY, tipAngle, tipArcSweep);
        pathBuilder.close();
        pathBuilder.moveTo(t1Div - innerRadiusX, t2Div);
        // Starts at the inner ellipse's leftmost point and sweeps a full turn with negative sign,
        // opposite to the outer arcs.
        pathBuilder.arcTo(innerRadiusX, innerRadiusY, 10800000f, -21600000f);
        pathBuilder.close();
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = true;
		pathModes[0] = 0;
	}

}
