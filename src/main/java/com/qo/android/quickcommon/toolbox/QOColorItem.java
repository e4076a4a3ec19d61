/*
 * Draws one swatch as a filled cell inset by two pixels with a frame inset by one. The frame is
 * thick and coloured when checked, thin and grey otherwise. setColor and setChecked store their
 * value and invalidate, so onDraw always paints from the current pair.
 */
package com.qo.android.quickcommon.toolbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * One swatch of a colour grid: the colour fills the cell, a checked swatch gets a frame, and the
 * transparent "no colour" swatch is crossed out.
 */
public class QOColorItem extends View implements Checkable {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int color;
	private boolean checked;

	public QOColorItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setColor(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The fill style is reset on every draw because the same Paint ends the previous draw in
		// STROKE style.
		paint.setStyle(Paint.Style.FILL);
		// Any fully transparent colour, not only zero, is drawn as "no colour": white, with a red
		// line from bottom-left to top-right.
		if (Color.alpha(color) == 0) {
			paint.setColor(Color.WHITE);
			canvas.drawRect(2, 2, w - 2, h - 2, paint);
			paint.setColor(Color.RED);
			paint.setStrokeWidth(2);
			canvas.drawLine(2, h - 2, w - 2, 2, paint);
		} else {
			paint.setColor(color);
			canvas.drawRect(2, 2, w - 2, h - 2, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		// With the fill inset by 2 and the frame drawn at 1, the 4-pixel checked frame overlaps
		// the edge of the fill.
		paint.setStrokeWidth(checked ? 4 : 1);
		paint.setColor(checked ? 0xFF1E88E5 : Color.GRAY);
		canvas.drawRect(1, 1, w - 1, h - 1, paint);
	}
}
