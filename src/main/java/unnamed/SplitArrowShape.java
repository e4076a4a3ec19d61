/*
 * Builds one closed outline: a bar along the bottom of the box bends up into a vertical shaft near
 * the right edge, topped by a triangular head whose tip touches the top edge. The three
 * adjustments set the bar and shaft thickness, the head half-width and the head height, each as a
 * fraction of the shorter side. The path and text rectangle are offset by rect.left and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class SplitArrowShape extends TrigShapeGeometry {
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
			return 25000;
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
		
		final float gd1 = clamp(0, adj1, 50000);
		final float gd2 = clamp(0, adj2, 50000);
		final float gd3 = clamp(0, adj3, 50000);
		
		// compute guides
		final float dy1 = wh * gd1 / 200000f;
		final float y0 = wh * gd3 / 100000f;
		final float y1 = h - wh * gd1 / 100000f;
		final float x0 = 0 + w - wh * gd2 / 100000f;
		final float x1 = x0 + dy1 - 0f;
		final float x4 = x0 - dy1 - 0f;
		final float x2 = w - wh * gd2 / 50000f;
		final float x3 = w;
		
		// Text sits over the bottom bar, from its top y1 down to h and across to the shaft's right
		// edge.
		textRect.set(0, (int)y1, (int)x1, h);
		textRect.offset(rect.left, rect.top);
		
		pathBuilder.moveTo(0, y1);
		pathBuilder.lineTo(x4, y1);
		pathBuilder.lineTo(x4, y0);
		pathBuilder.lineTo(x2, y0);
		pathBuilder.lineTo(x0, 0);
		pathBuilder.lineTo(x3, y0);
		pathBuilder.lineTo(x1, y0);
		pathBuilder.lineTo(x1, h);
		pathBuilder.lineTo(0, h);
		pathBuilder.close();
		
		final Path p = pathBuilder.build();
		p.offset(rect.left, rect.top);
		paths[0] = p;
		stroked[0] = true;
		pathModes[0] = 0;
	}

	@Override
	public final int getPathCount() {
		return 1;
	}
}
