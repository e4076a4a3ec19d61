/*
 * Draws one open stroked line with two steps from the top-left corner to the bottom-right corner.
 * It also sets width and height, and places anchorPoint and auxPoint at the box's top-left and
 * bottom-right in absolute coordinates. The three adjustments are not clamped, so step points can
 * leave the box.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class StairStepThreeShape extends TrigShapeGeometry {
	private PathBuilder pathBuilder = new PathBuilder();

	
	@Override
	public final int getAdjustmentCount() {
		return 3;
	}
	
	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
		case 1:
		case 2:
			return 50000;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	protected final boolean usesAnchor() {
		return true;
	}
	
	@Override
	protected final void computePaths() {
		final int h = (int)rect.height(), w = (int)rect.width();
		final int wh = Math.min(w, h);
		final float adj1 = adjustments[0];
		final float adj2 = adjustments[1];
		final float adj3 = adjustments[2];
		
		// compute guides
		final float x0 = w * adj1 / 100000f;
		final float x1 = w * adj3 / 100000f;
		final float y0 = h * adj2 / 100000f;
		
		// width is 0 only for a positive adjustment 0, else 180; height is 0 only when x1 lies
		// past the right edge, that is adjustment 2 above 100000, else 180.
		float vx0 = (adj1 > 0) ? 0 : 180;
		float vy0 = (x1 - w > 0) ? 000 : 180;
		
		textRect.set(0, 0, w, h);
		textRect.offset(rect.left, rect.top);
		
		width = vx0;
		anchorPoint.set(0 + rect.left, 0 + rect.top);
		height = vy0;
		auxPoint.set(w + rect.left, h + rect.top);

		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(x0, 0);
		pathBuilder.lineTo(x0, y0);
		pathBuilder.lineTo(x1, y0);
		pathBuilder.lineTo(x1, h);
		pathBuilder.lineTo(w, h);
		
		final Path p = pathBuilder.build();
		p.offset(rect.left, rect.top);
		paths[0] = p;
		stroked[0] = true;
		pathModes[0] = -1;
	}

	@Override
	public final int getPathCount() {
		return 1;
	}
}
