package unnamed;

import android.graphics.Point;

/**
 * Defines the geometry of a freeze pane view drawn on top of a
 * spreadsheet view.
 */
public interface FreezeGeometry
{

    int getFrozenWidth();

    /**
     * Each axis has an offset lookup by index, an index lookup by point and one by cell
     * coordinate. The row versions follow below.
     */
    int findColumnValue(final int column);

    int getColumnAt (final Point point);

    int getColumnAt(final Dimensions coord);

    AdjustmentWatcher saveState();

    /**
     * Sets the {@link FreezePaneContext} for this view.
     */
    void attachViews(final FreezePaneContext helpers);

    void restoreState(AdjustmentWatcher region);

    boolean isPointInExtent(final int x, final int y);

    int getFrozenHeight();

    int findRowValue(final int row);

    int getRowAt (final Point point);

    int getRowAt(final Dimensions coord);

    boolean isPointInPane(final int x, final int y);

    int getTotalHeight();

    int getTotalWidth();


}
