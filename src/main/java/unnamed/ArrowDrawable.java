/*
 * Draws a filled triangle spanning the given width and height in one color, used by ToolboxPopup
 * as the pointer between the popup and its anchor. The shape is rebuilt into a reused Path on
 * every draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class ArrowDrawable extends Drawable {
	private boolean pointsDown;
	private int width;
	private int height;
	private int color;
	private ToolboxPopup owner;
	private Path path;
	private Paint paint;

	public ArrowDrawable(ToolboxPopup owner, boolean pointsDown, int width, int height, int color) {
		this.owner = owner;

		this.pointsDown = pointsDown;
		this.width = width;
		this.height = height;
		this.color = color;
		path = new Path();
		paint = new Paint();
	}

	@Override
	public final void draw(Canvas canvas) {
		paint.setColor(color);
		path.reset();
		// When pointsDown is true the apex sits at the top center and the base runs along the
		// bottom edge; otherwise the base runs along the top and the apex sits at the bottom
		// center.
		if (pointsDown) {
			path.moveTo(width / 2, 0);
			path.lineTo(width, height);
			path.lineTo(0, height);
			path.close();
		} else {
			path.moveTo(0, 0);
			path.lineTo(width, 0);
			path.lineTo(width / 2, height);
			path.close();
		}
		canvas.drawPath(path, paint);
	}

	@Override
	public final void setAlpha(int alpha) {
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.UNKNOWN;
	}
}
