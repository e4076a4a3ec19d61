/*
 * Draws one open stroked step line from the top-left corner across, down and across to the
 * bottom-right corner. It also records two values in width and height, and places anchorPoint and
 * auxPoint at the box's top-left and bottom-right in absolute coordinates. The step position comes
 * from the two unclamped adjustments.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class StairStepShape extends TrigShapeGeometry {
	private PathBuilder pathBuilder = new PathBuilder();

	
	@Override
	public final int getAdjustmentCount() {
		return 2;
	}
	
	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
		case 1:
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
		
		// Adjustment 1 sets the step's y and adjustment 0 its x; the defaults of 50000 put the
		// step at w/2 and h/2.
		final float y1 = h * adj2 / 100000f;
		final float x1 = w * adj1 / 100000f;
		
		// width gets 0 only for a positive adjustment 0, else 180; height gets 90 only when y1
		// lies below the bottom edge, that is adjustment 1 above 100000, else 270.
		float vx0 = (adj1 > 0) ? 0 : 180;
		float vy0 = (y1 - h > 0) ? 90 : 270;
		
		textRect.set(0, 0, w, h);
		textRect.offset(rect.left, rect.top);
		
		width = vx0;
		anchorPoint.set(0 + rect.left, 0 + rect.top);
		height = vy0;
		auxPoint.set(w + rect.left, h + rect.top);

		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(x1, 0);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(w, y1);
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
