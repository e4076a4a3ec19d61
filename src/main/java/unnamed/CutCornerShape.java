/*
 * Builds three paths for a rectangle whose bottom-right corner is cut off diagonally, with a small
 * triangle tucked inside the cut: an unstroked body, the triangle, and a stroked outline.
 * computePaths reads rect and the one adjustment, writes textRect and slots 0 to 2 of paths,
 * stroked and pathModes, and reuses a single PathBuilder for each path.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CutCornerShape extends TrigShapeGeometry {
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
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 16667;
		default:
			throw new IndexOutOfBoundsException(Integer.toString(index));
		}
	}

	@Override
	public final int getPathCount() {
		return 3;
	}
	
	@Override
	protected final void computePaths() {
		int h = rect.height();
		int w = rect.width();
		int minWH = Math.min(w, h);
		int x1 = 0;
		// The cut is a share of the shorter side: with w=200, h=100 and the default 16667, cutSize
		// = 100·16667/100000 ≈ 16.67, so x2 ≈ 183.33 and y2 ≈ 83.33.
		float cutSize = minWH * clamp(0, adjustments[0], 50000) / 100000f;
		float x2 = w + x1 - cutSize;
		float y2 = h + x1 - cutSize;
		// The triangle's inner corner sits a fifth of the cut in from (x2, y2), about (186.67,
		// 86.67) in that example, on the inner side of the diagonal from (w, y2) to (x2, h).
		float foldSize = 1f * cutSize / 5f;
		float x3 = x2 + foldSize - x1;
		float y3 = y2 + foldSize - x1;
		
		// Text ends at y2, above the cut.
		textRect.set(x1, x1, w, (int)y2);
        textRect.offset(rect.left, rect.top);
		
		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(w, 0);
		pathBuilder.lineTo(w, y2);
		pathBuilder.lineTo(x2, h);
		pathBuilder.lineTo(0, h);
		pathBuilder.close();
		Path path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[0] = path;
		stroked[0] = false;
		pathModes[0] = 0;
		
		pathBuilder.moveTo(x2, h);
		pathBuilder.lineTo(x3, y3);
		pathBuilder.lineTo(w, y2);
		pathBuilder.close();
		path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		paths[1] = path;
		stroked[1] = false;
		pathModes[1] = 4;
		
		// The outline traces the triangle, then the outer edge, and ends back at (w, y2) without
		// close().
		pathBuilder.moveTo(x2, h);
		pathBuilder.lineTo(x3, y3);
		pathBuilder.lineTo(w, y2);
		pathBuilder.lineTo(x2, h);
		pathBuilder.lineTo(0, h);
		pathBuilder.lineTo(x1, 0);
		pathBuilder.lineTo(w, 0);
		pathBuilder.lineTo(w, y2);
		path = pathBuilder.build();
		path.offset(rect.left, rect.top);
		
		paths[2] = path;
		stroked[2] = true;
		pathModes[2] = -1;
	}

}
