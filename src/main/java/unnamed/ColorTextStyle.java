/*
 * Text style with one fixed text color and a second color, backColor, that it writes into the
 * paint for background, inverted, black and run painting, in place of the base class colors.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

/**
 * Text style that paints text with a fixed color
 */
public final class ColorTextStyle extends TextStyle3 {
	private int color;
	private int backColor;

	public ColorTextStyle(int color, int backColor) {
		this.color = color;
		this.backColor = backColor;
	}

	public ColorTextStyle(int color, int backColor, byte marker) {
		this(color, backColor);
	}

	@Override
	public final int getColor() {
		return color;
	}

	@Override
	public final void applyBackground(Paint paint) {
		// Keeps the alpha already on the paint and takes only the RGB of backColor: paint alpha
		// 0x80 with backColor 0xff112233 gives 0x80112233, while an opaque paint takes backColor
		// as it is.
		int bk = backColor;
		int current = paint.getColor();
		int alpha = Color.alpha(current);
		if (alpha != 0xff) {
			bk = Color.argb(alpha, Color.red(bk), Color.green(bk), Color.blue(bk));
		}
		paint.setColor(bk);
	}

	@Override
	public final void applyInvertedColor(Paint paint, int color) {
		paint.setColor(backColor);
	}

	@Override
	public final void applyRunStyle(TextPaint paint, TextLayoutRun run, float textLineZoom) {
		super.applyRunStyle(paint, run, textLineZoom);
		// Clears any background color the base styling left on the paint, then paints the run in
		// backColor.
		paint.bgColor = 0;
		paint.setColor(backColor);
	}

	@Override
	public final void applyPaintParams(TextPaint paint, Object characterFormat, StyleAccessor style, PaintParams params) {
		super.applyPaintParams(paint, characterFormat, style, params);
		paint.bgColor = 0;
		paint.setColor(backColor);
	}

	@Override
	public final void applyBlack(Paint paint) {
		paint.setColor(backColor);
	}

	@Override
	public final void applyColorOrClear(Paint paint, int color) {
		// Ignores the given color and always sets fully transparent, unlike the base class, which
		// clears only for white.
		paint.setColor(0);
	}
}
