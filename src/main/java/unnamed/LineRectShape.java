/*
 * Draws the full box as a stroked closed rectangle plus a separate open two-point line. The line's
 * ends come straight from the four unclamped adjustments, so the line can sit outside the box.
 * Both are built in box-local coordinates and offset by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class LineRectShape extends TrigShapeGeometry {
	private PathBuilder pathBuilder = new PathBuilder();

	
	@Override
	public final int getAdjustmentCount() {
		return 4;
	}
	
	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 18750;
		case 1:
			return -8333;
		case 2:
			return 112500;
		case 3:
			return -38333;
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
		
		// Adjustments alternate y then x as fractions of h and w out of 100000; with w = h = 120
		// the defaults run from about (-10, 22.5) to (-46, 135), left of and below the box.
		final float y1 = h * adj1 / 100000f;
		final float x1 = w * adj2 / 100000f;
		final float y2 = h * adj3 / 100000f;
		final float x2 = w * adj4 / 100000f;
		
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
