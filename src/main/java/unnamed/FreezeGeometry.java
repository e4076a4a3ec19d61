package unnamed;

import android.graphics.Point;

/**
 * Defines the geometry of a freeze pane view drawn on top of a
 * spreadsheet view.
 */
public interface FreezeGeometry
{

    int getFrozenRows();

    /**
     * Each axis has an offset lookup by index, an index lookup by point and one by cell
     * coordinate. The row versions follow below.
     */
    int getColumnOffset (final int column);

    int getColumnAt (final Point point);

    int getColumnAtCell (final Dimensions coord);

    AdjustmentWatcher getSheetSelection ();

    /**
     * Sets the {@link FreezePaneContext} for this view.
     */
    void setHelpers (final FreezePaneContext helpers);

    void setSelection (AdjustmentWatcher region);

    boolean isColumnFrozen (final int column, final int row);

    int getFrozenColumns();

    int getRowOffset (final int row);

    int getRowAt (final Point point);

    int getRowAtCell (final Dimensions coord);

    boolean isRowFrozen (final int row, final int column);

    int getScrollY();

    int getScrollX();


}
