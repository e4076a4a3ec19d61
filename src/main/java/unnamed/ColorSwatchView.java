/*
 * Draws one clickable square of the colour picker and reports a tap back to ColorPickerDialog.
 * Size and selection come from the dialog's cellSize and selectedColor fields, so all swatches
 * read the same shared state.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A cell of the colour picker: a square of its colour, framed when it is the selected one; a tap
 * chooses it.
 */
public class ColorSwatchView extends View implements View.OnClickListener
{
    protected final ColorPickerDialog dialog;
    protected final int color;

    public ColorSwatchView(ColorPickerDialog dialog, Context context, int color)
    {
        super(context);
        this.dialog = dialog;
        this.color = color;
        setOnClickListener(this);
        setMinimumWidth(dialog.cellSize);
        setMinimumHeight(dialog.cellSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Ignores the parent's measure specs, so each swatch is always a cellSize square.
        setMeasuredDimension(dialog.cellSize, dialog.cellSize);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint paint = new Paint();
        // Example: cellSize 48 gives a 4-pixel inset; any cellSize below 36 keeps the inset at 2.
        int inset = Math.max(2, dialog.cellSize / 12);
        if (dialog.selectedColor == color)
        {
            // The selected swatch first fills the whole view in dark grey, and the colour drawn
            // inset over it leaves that grey showing as a frame.
            paint.setColor(Color.DKGRAY);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        // Forcing full alpha makes the colour show even when the stored value has a zero alpha
        // byte.
        paint.setColor(color | 0xFF000000);
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, paint);
    }

    @Override
    public void onClick(View v)
    {
        // The selection is stored before notifyAndDismiss, so that call sees the new colour.
        dialog.selectedColor = color;
        dialog.notifyAndDismiss();
    }
}
