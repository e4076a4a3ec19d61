/*
 * Splits the box into an inner rectangle and four edge trapezoids, each built as its own unstroked
 * fill path with its own pathModes value. A sixth, stroked path draws the outer border, the inner
 * border and the four corner diagonals. All six are built one after another on the shared
 * pathBuilder in box-local coordinates, then offset by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class CrossedSquareShape extends TrigShapeGeometry {
	private PathBuilder pathBuilder = new PathBuilder();

	@Override
	public final int getAdjustmentCount() {
		return 1;
	}

	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 12500;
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
		final float gd1 = clamp(0, adj1, 50000);
		
		// guides
		final float y0 = wh * gd1 / 100000f;
		final float y1 = h - y0;
		final float x0 = y0; // y0 = x0
		final float x1 = w - y0;
		
		// Text goes in the inner face only.
		textRect.set((int)x0, (int)y0, (int)x1, (int)y1);
		textRect.offset(rect.left, rect.top);
		
		// inner face
		pathBuilder.moveTo(x0, y0);
		pathBuilder.lineTo(x1, y0);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(x0, y1);
		pathBuilder.close();
		
		final Path p0 = pathBuilder.build();
		p0.offset(rect.left, rect.top);
		paths[0] = p0;
		stroked[0] = false;
		pathModes[0] = 0;
		
		// top
		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(w, 0);
		pathBuilder.lineTo(x1, y0);
		pathBuilder.lineTo(x0, y0);
		pathBuilder.close();
		
		final Path p1 = pathBuilder.build();
		p1.offset(rect.left, rect.top);
		paths[1] = p1;
		stroked[1] = false;
		pathModes[1] = 2;
		
		// bottom
		pathBuilder.moveTo(0, h);
		pathBuilder.lineTo(x0, y1);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(w, h);
		pathBuilder.close();
		
		final Path p2 = pathBuilder.build();
		p2.offset(rect.left, rect.top);
		paths[2] = p2;
		stroked[2] = false;
		pathModes[2] = 4;
		
		// left
		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(x0, y0);
		pathBuilder.lineTo(x0, y1);
		pathBuilder.lineTo(0, h);
		pathBuilder.close();
		
		final Path p3 = pathBuilder.build();
		p3.offset(rect.left, rect.top);
		paths[3] = p3;
		stroked[3] = false;
		pathModes[3] = 1;
		
		// right
		pathBuilder.moveTo(w, 0);
		pathBuilder.lineTo(w, h);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(x1, y0);
		pathBuilder.close();
		
		final Path p4 = pathBuilder.build();
		p4.offset(rect.left, rect.top);
		paths[4] = p4;
		stroked[4] = false;
		pathModes[4] = 3;
		
		// outline: outer square, inner square and the corner edges
		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(w, 0);
		pathBuilder.lineTo(w, h);
		pathBuilder.lineTo(0, h);
		pathBuilder.close();
		
		pathBuilder.moveTo(x0, y0);
		pathBuilder.lineTo(x1, y0);
		pathBuilder.lineTo(x1, y1);
		pathBuilder.lineTo(x0, y1);
		pathBuilder.close();
		
		// Each diagonal is a separate moveTo/lineTo pair, so it adds an open segment to the
		// outline without joining the two rectangles.
		pathBuilder.moveTo(0, 0);
		pathBuilder.lineTo(x0, y0);
		pathBuilder.moveTo(0, h);
		pathBuilder.lineTo(x0, y1);
		pathBuilder.moveTo(w, 0);
		pathBuilder.lineTo(x1, y0);
		pathBuilder.moveTo(w, h);
		pathBuilder.lineTo(x1, y1);
		
		final Path p5 = pathBuilder.build();
		p5.offset(rect.left, rect.top);
		paths[5] = p5;
		stroked[5] = true;
		pathModes[5] = -1;
	}

	@Override
	public final int getPathCount() {
		return 6;
	}
}
