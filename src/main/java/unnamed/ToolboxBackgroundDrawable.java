/*
 * Fills a rounded rectangle from the origin to the width and height fixed at construction, in the
 * colour given then. Alpha and colour filter are set on the same paint, so they take effect at the
 * next draw. Opacity is always reported as translucent, since the rounded corners leave pixels
 * uncovered.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The background of a toolbox popup's content: a rounded rectangle of the popup's colour over the
 * content's width and the scroller's height.
 */
public final class ToolboxBackgroundDrawable extends Drawable {
	private ToolboxPopup owner;
	private int width;
	private int height;
	private Paint paint;

	public ToolboxBackgroundDrawable(ToolboxPopup owner, int width, int height, int color) {
		this.owner = owner;
		this.width = width;
		this.height = height;
		// Anti-aliasing smooths the curved edges of the corners.
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
	}

	@Override
	public final void draw(Canvas canvas) {
		// The corner radius is a tenth of the height, so a 60 pixel high toolbox gets 6 pixel corners.
		float radius = height / 10f;
		// The rectangle uses the stored size, not the drawable's bounds, so setBounds does not
		// change what is drawn.
		canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
	}

	@Override
	public final void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
