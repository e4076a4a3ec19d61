/*
 * Draws the full box as a stroked closed rectangle plus a separate open three-point polyline built
 * from six unclamped adjustments, so its points may lie outside the box. Both paths are built in
 * box-local coordinates on the shared pathBuilder and offset by rect.left and rect.top. The text
 * rectangle is the whole box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class MultiLineRectShape extends TrigShapeGeometry {
	private PathBuilder pathBuilder = new PathBuilder();

	
	@Override
	public final int getAdjustmentCount() {
		return 6;
	}
	
	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 18750;
		case 1:
			return -8333;
		case 2:
			return 18750;
		case 3:
			return -16667;
		case 4:
			return 112500;
		case 5:
			return -46667;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final boolean usesAnchor() {
		return false;
	}
	
	@Override
	protected final void computePaths() {
		final int h = (int)rect.height(), w = (int)rect.width();
		final int wh = Math.min(w, h);
		final float adj1 = adjustments[0];
		final float adj2 = adjustments[1];
		final float adj3 = adjustments[2];
		final float adj4 = adjustments[3];
		final float adj5 = adjustments[4];
		final float adj6 = adjustments[5];
		
		// Pairs run y then x, each a fraction of h or w out of 100000; at w = h = 120 the defaults
		// put the points at about (-10, 22.5), (-20, 22.5) and (-56, 135).
		final float y1 = h * adj1 / 100000f;
		final float x1 = w * adj2 / 100000f;
		final float y2 = h * adj3 / 100000f;
		final float x2 = w * adj4 / 100000f;
		final float y3 = h * adj5 / 100000f;
		final float x3 = w * adj6 / 100000f;
		
		textRect.set(0, 0, w, h);
		textRect.offset(rect.left, rect.top);
		
		// first the rectangle
		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(w, 0);
		pathBuilder.lineTo(w, h);
		pathBuilder.lineTo(0, h);
		pathBuilder.close();
		
		final Path p1 = pathBuilder.build();
		p1.offset(rect.left, rect.top);
		paths[0] = p1;
		stroked[0] = true;
		pathModes[0] = 0;
		
		// open line
		pathBuilder.moveTo(x1, y1);
		pathBuilder.lineTo(x2, y2);
		pathBuilder.lineTo(x3, y3);
		
		final Path p2 = pathBuilder.build();
		p2.offset(rect.left, rect.top);
		paths[1] = p2;
		stroked[1] = true;
		pathModes[1] = -1;
	}

	@Override
	public final int getPathCount() {
		return 2;
	}
}
