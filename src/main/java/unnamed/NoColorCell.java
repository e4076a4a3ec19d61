/*
 * Draws the picker's no-colour swatch: a grey border, a white square inside it and a red diagonal
 * across it. Colour 0 is passed to the swatch base.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The picker's "no colour" cell (a white square struck through in red): chooses colour 0, no fill.
 */
public final class NoColorCell extends ColorSwatchView
{
    public NoColorCell(ColorPickerDialog dialog, Context context)
    {
        super(dialog, context, 0);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = new Paint();
        // The border grows with the cell but never falls below 2 px: a 48 px cell gives 4, and a
        // 12 px cell gives 2.
        int inset = Math.max(2, dialog.cellSize / 12);
        // The border is dark when colour 0 is the current selection and light otherwise.
        paint.setColor(dialog.selectedColor == 0 ? Color.DKGRAY : Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(inset);
        // The diagonal runs from bottom-left to top-right, kept inside the border.
        canvas.drawLine(inset, getHeight() - inset, getWidth() - inset, inset, paint);
    }
}
