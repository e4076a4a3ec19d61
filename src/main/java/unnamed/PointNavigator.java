/*
 * Drag point that moves a range's first column: advancing steps it one column left but stops at
 * column 0, and retreating steps it one column right with no upper bound. A touch counts as a hit
 * only when the hit rect differs in height from the cell rect. It counts as a move once it rises
 * more than 3 px above the stored y.
 */
package unnamed;

import android.graphics.Rect;

public final class PointNavigator extends DragPoint {

    @Override
    public final boolean isHit(float touchX, float touchY,
                               Rect cellRect, Rect hitRect) {
        if (cellRect.height() == hitRect.height())
            return false;
        return hitRect.contains((int) touchX, (int) touchY);
    }

    @Override
    public final boolean isMovedEnough(float touchX, float touchY) {
        return this.y - touchY > 3.0F;
    }

    @Override
    public final CellRange advance(CellRange range) {
        if (range.firstColumn > 0)
            range.setFirstColumn(-1 + range.firstColumn);
        return range;
    }

    @Override
    public final CellRange retreat(CellRange range) {
        range.setFirstColumn(1 + range.firstColumn);
        return range;
    }

    @Override
    public final Rect computeRect(int left, int top, int right, int bottom, Rect cellBounds) {
        // The copy keeps the cell's left, right and bottom, and only the top is taken from the
        // argument.
        Rect fullRect = new Rect(cellBounds);
        fullRect.top = top;
        return fullRect;
    }
}
