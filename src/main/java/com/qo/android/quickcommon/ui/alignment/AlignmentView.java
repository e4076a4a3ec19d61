/*
 * Draws a 3x3 grid, fills the cell or row that matches the current alignment code, and turns taps
 * and justify toggles into new codes for the ValueListener. setAlignmentType stores a code and
 * redraws; selectedRow and the column formula in onDraw decode it, while onTouchEvent and
 * setJustified encode a cell or row. The listener is optional and hears only taps and
 * setJustified, never a plain setAlignmentType.
 */
package com.qo.android.quickcommon.ui.alignment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ValueListener;

/**
 * A 3x3 grid picking a paragraph's alignment: columns left, centre and right, rows top, centre and
 * bottom. Codes 1-9 run down each column (1 left/top, 2 left/centre, ... 9 right/bottom); 10, 13
 * and 12 are justified at the top, centre and bottom, shown as the whole row. A tap hands the
 * cell's code to the listener.
 */
public class AlignmentView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueListener listener;
    /**
     * Starts at code 1, the left column's top cell.
     */
    private int alignmentType = 1;

    public AlignmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public final void setAlignmentType(int type) {
        alignmentType = type;
        invalidate();
    }

    public final boolean isJustified() {
        return alignmentType == 10 || alignmentType == 12 || alignmentType == 13;
    }

    /**
     * Justifies the selected row (codes 10, 13, 12) or, turned off, sets the row's left cell; the
     * listener hears the new code as it does a tap's.
     */
    public final void setJustified(boolean justified) {
        // A code that names no row gives -1, which is clamped to the top row, so
        // setJustified(true) then yields 10 and false yields 1.
        int row = Math.max(0, selectedRow());
        setAlignmentType(justified ? (row == 0 ? 10 : row == 1 ? 13 : 12) : row + 1);
        if (listener != null) {
            listener.setValue(alignmentType);
        }
    }

    /** The selected row (0 top, 1 centre, 2 bottom), or -1 for none. */
    private int selectedRow() {
        if (alignmentType >= 1 && alignmentType <= 9) {
            // Codes run down each column, so (code - 1) % 3 is the row: code 6 gives 5 % 3 = 2,
            // the bottom row.
            return (alignmentType - 1) % 3;
        }
        return alignmentType == 10 ? 0 : alignmentType == 13 ? 1 : alignmentType == 12 ? 2 : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 3f;
        float cellHeight = getHeight() / 3f;
        int row = selectedRow();
        for (int column = 0; column < 3; column++) {
            for (int r = 0; r < 3; r++) {
                // For a justified code every cell of the selected row is filled, so code 13 fills
                // the whole centre row; otherwise (code - 1) / 3 picks the column, e.g. code 8
                // gives column 2.
                boolean selected = r == row && (isJustified() || column == (alignmentType - 1) / 3);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(selected ? (isEnabled() ? Color.rgb(0x33, 0x66, 0xCC) : Color.GRAY) : Color.WHITE);
                canvas.drawRect(column * cellWidth, r * cellHeight, (column + 1) * cellWidth, (r + 1) * cellHeight, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.DKGRAY);
                canvas.drawRect(column * cellWidth, r * cellHeight, (column + 1) * cellWidth, (r + 1) * cellHeight, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The touch is scaled to 0..3 and clamped: x = 250 on a 300-pixel view gives 2, the
            // right column, and touches past an edge stay within 0..2.
            int column = Math.min(2, Math.max(0, (int) (event.getX() * 3 / getWidth())));
            int row = Math.min(2, Math.max(0, (int) (event.getY() * 3 / getHeight())));
            // Column 2, row 1 gives 2 * 3 + 1 + 1 = 8, the right/centre cell.
            setAlignmentType(column * 3 + row + 1);
            if (listener != null) {
                listener.setValue(alignmentType);
            }
        }
        // Every event is claimed while enabled, including ACTION_DOWN, which keeps the gesture
        // coming so that ACTION_UP arrives.
        return true;
    }
}
