/*
 * Outlines two facing brackets with rounded ends and a rounded middle notch on the left and right
 * edges. The same run of lines and arcs is built twice on the shared pathBuilder. Once it is
 * joined by a top line and closed for the unstroked fill; once it is split by a moveTo and left
 * open for the stroked outline, so the two runs must change together. Both are offset by rect.left
 * and rect.top.
 */
package unnamed;

import android.graphics.Path;

import com.qo.android.drawingml.shapes.PathBuilder;

public final class RoundedFrameShape extends TrigShapeGeometry {
	private PathBuilder pathBuilder = new PathBuilder();

	
	@Override
	public final int getAdjustmentCount() {
		return 1;
	}
	
	@Override
	protected final int getDefaultAdjust(int index) {
		switch (index) {
		case 0:
			return 8333;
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
		final int hd2 = h / 2;
		final float adj1 = adjustments[0];
		final float adj = clamp(0, adj1, 25000);

		// corner radius and path points
		final float r = wh * adj / 100000f;
		final float x0 = wh * adj / 50000f;
		final float x1 = w + 0 - x0;
		final float x2 = w + 0 - r;
		final float y1 = hd2 + 0 - r;
		final float y2 = hd2 + r - 0f;
		final float y3 = h + 0 - r;

		// text area, inset past the rounded corners
		final float il = 29289 * r / 100000f;
		final float textDelta = r + il - 0f;
		textRect.set((int)textDelta, (int)textDelta, (int)(w + 0 - textDelta), (int)(h + 0 - il));
		textRect.offset(rect.left, rect.top);

		// closed area for filling
		pathBuilder.moveTo(x0, h);
		pathBuilder.arcTo(r, r, 5400000f, 5400000f);
		pathBuilder.lineTo(r, y2);
		pathBuilder.arcTo(r, r, 0f, -5400000f);
		pathBuilder.arcTo(r, r, 5400000f, -5400000f);
		pathBuilder.lineTo(r, r);
		pathBuilder.arcTo(r, r, 10800000f, 5400000f);
		// This line joins the right bracket to the left one across the top, and close() joins them
		// across the bottom, making one fillable region.
		pathBuilder.lineTo(x1, 0);
		pathBuilder.arcTo(r, r, 16200000f, 5400000f);
		pathBuilder.lineTo(x2, y1);
		pathBuilder.arcTo(r, r, 10800000f, -5400000f);
		pathBuilder.arcTo(r, r, 16200000f, -5400000f);
		pathBuilder.lineTo(x2, y3);
		pathBuilder.arcTo(r, r, 0f, 5400000f);
		pathBuilder.close();

		final Path p0 = pathBuilder.build();
		p0.offset(rect.left, rect.top);
		paths[0] = p0;
		stroked[0] = false;
		pathModes[0] = 0;
		
		// the two open brackets
		pathBuilder.moveTo(x0, h);
		pathBuilder.arcTo(r, r, 5400000f, 5400000f);
		pathBuilder.lineTo(r, y2);
		pathBuilder.arcTo(r, r, 0f, -5400000f);
		pathBuilder.arcTo(r, r, 5400000f, -5400000f);
		pathBuilder.lineTo(r, r);
		pathBuilder.arcTo(r, r, 10800000f, 5400000f);
		// moveTo instead of lineTo leaves the top gap unstroked, and with no close() the bottom
		// gap stays open.
		pathBuilder.moveTo(x1, 0);
		pathBuilder.arcTo(r, r, 16200000f, 5400000f);
		pathBuilder.lineTo(x2, y1);
		pathBuilder.arcTo(r, r, 10800000f, -5400000f);
		pathBuilder.arcTo(r, r, 16200000f, -5400000f);
		pathBuilder.lineTo(x2, y3);
		pathBuilder.arcTo(r, r, 0f, 5400000f);
		final Path p1 = pathBuilder.build();
		p1.offset(rect.left, rect.top);
		paths[1] = p1;
		stroked[1] = true;
		pathModes[1] = -1;
	}

	@Override
	public final int getPathCount() {
		return 2;
	}
}
