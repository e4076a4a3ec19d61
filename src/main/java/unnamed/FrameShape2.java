/*
 * Builds one stroked path for a rectangular frame: an outer contour on the full bounds and an
 * inner contour inset on every side by a width taken from the single adjustment, with the text box
 * set to the opening.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class FrameShape2 extends TrigShapeGeometry {

	private PathBuilder pathBuilder = new PathBuilder();

	@Override
	public final int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected final boolean usesAnchor() {
		return false;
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
		int x1 = 0;
		// With w=200, h=100 and the default 12500, frameWidth = 100·12500/100000 = 12.5, so the
		// opening runs from (12.5, 12.5) to (187.5, 87.5).
		float frameWidth = minWH * clamp(0, adjustments[0], 50000) / 100000f;
		float x2 = w + x1 - frameWidth;
		float y2 = h + x1 - frameWidth;
		
		textRect.set((int)frameWidth, (int)frameWidth,(int)x2, (int)y2);
		textRect.offset(rect.left, rect.top);
		
		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(w, 0);
		pathBuilder.lineTo(w, h);
		pathBuilder.lineTo(0, h);
		pathBuilder.close();
		
		// The inner contour runs opposite to the outer one, so under a winding fill rule it leaves
		// a hole.
		pathBuilder.moveTo(frameWidth, frameWidth);
		pathBuilder.lineTo(frameWidth, y2);
		pathBuilder.lineTo(x2, y2);
		pathBuilder.lineTo(x2, frameWidth);
		pathBuilder.close();
		
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = true;
		pathModes[0] = 0;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch(index){
		case 0:
			return 12500;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

}
