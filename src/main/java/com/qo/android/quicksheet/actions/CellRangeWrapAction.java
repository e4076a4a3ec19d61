/*
 * Applies one text-wrap setting to the cells of the captured selection and reverts it on the
 * reverse call. canZoomIn first records a boolean per cell, read from each cell's effective style,
 * into wrapFlags. It then walks the same rectangle column by column and sets wrap on each cell
 * that has a renderer and a cell. canZoomOut writes the recorded booleans back. Both passes skip
 * merged cells unless the range is a single cell or containsCorners accepts them, and both end by
 * posting a runnable to the UI thread. canZoomOut reads wrapFlags, so canZoomIn must have run
 * first on the same instance.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;

import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellRangeWrapAltRunnable;
import unnamed.CellRangeWrapRunnable;
import unnamed.CellRenderer;
import unnamed.ZoomState;

public class CellRangeWrapAction implements ZoomState {
    /**
     * Supplies the selection, sheet model and sheet controller. The no-argument constructor takes
     * it from the shared ActionsFactory instance and leaves range null and sheetIndex 0.
     */
    public ActionsFactory factory;
    private boolean wrapText;
    private CellRange range;
    private int sheetIndex;
    /**
     * Snapshot used for undo. It is transient, so Java serialization does not keep it, and it
     * stays null until canZoomIn runs.
     */
    private transient HashMap wrapFlags;

    public CellRangeWrapAction() {
        factory = ActionsFactory.getInstance();
    }

    public CellRangeWrapAction(final ActionsFactory factory, final boolean wrapText) {
        this.factory = factory;
        this.wrapText = wrapText;
        this.range = new CellRange(factory.getSelection().selection);
        // The sheet index is fixed from the active sheet when the action is created, so a later
        // sheet switch does not change which sheet this action edits.
        this.sheetIndex = factory.getSelection().getWorkbook().getActiveSheetIndex();
    }

    public static int getSheetIndex(final CellRangeWrapAction action) {
        return action.sheetIndex;
    }

    public static CellRange getRange(final CellRangeWrapAction action) {
        return action.range;
    }

    @Override
    public final boolean canZoomIn() {
        // A fresh map on every apply, so a repeated apply records the state just before it rather
        // than keeping older values.
        wrapFlags = new HashMap();

        int firstRow, lastRow, firstColumn, lastColumn;
        firstRow = range.firstRow;
        lastRow = range.lastRow;
        firstColumn = range.firstColumn;
        lastColumn = range.lastColumn;

        // Remember the current wrap flags so the change can be undone
        for (int column = firstColumn; column <= lastColumn; column++)

            for (int row = firstRow; row <= lastRow; row++) {
                // The coordinate is built as (column, row, sheetIndex); canZoomOut builds its
                // lookup keys with the same argument order so the recorded values are found again.
                final CellCoordinate cell = new CellCoordinate(column, row, sheetIndex);
                CellRenderer renderer = factory.getSelection().getCellViewForSheet(cell, false, sheetIndex);
                // A cell without a renderer or effective style gets no entry, and canZoomOut then
                // restores it to false.
                if (renderer != null && renderer.getEffectiveStyle() != null) {
                    final boolean wrap = renderer.getEffectiveStyle().isLocked();
                    wrapFlags.put(cell, wrap);
                }
            }

        // This loop advances the local copy of firstColumn; range.firstColumn itself is unchanged,
        // and the local is not read after the loop.
        for (CellCoordinate cell; firstColumn <= lastColumn; firstColumn++)

            for (int row = firstRow; row <= lastRow; row++) {
                cell = new CellCoordinate(firstColumn, row, sheetIndex);
                CellRenderer renderer = factory.getSelection().getCellViewForSheet(cell, true, sheetIndex);
                if (renderer != null && renderer.getCell() != null) {
                    // Unmerged cells are always written; a merged cell is written only for a
                    // single-cell range or when containsCorners accepts it.
                    if (!factory.getSheetModel().isMerged(cell) || range.isSingleCell() || factory.getSheetControllerInstance()
                            .containsCorners(cell, range)) {
                        renderer.setWrap(factory.getSelection(), wrapText);
                        // The overlay of each changed cell is invalidated right after its wrap
                        // changes.
                        factory.getSheetModel().invalidateOverlay(cell);
                    }
                }
            }

        // The UI work is posted, not run inline, so it executes on the UI thread after the model
        // changes above.
        factory.getSheetControllerInstance().postToUiThread(new CellRangeWrapRunnable(this));

        return true;
    }

    @Override
    public final boolean canZoomOut() {

        int firstRow, lastRow, firstColumn, lastColumn;
        firstRow = range.firstRow;
        lastRow = range.lastRow;
        firstColumn = range.firstColumn;
        lastColumn = range.lastColumn;

        for (CellCoordinate cell; firstColumn <= lastColumn; firstColumn++)

            for (int row = firstRow; row <= lastRow; row++) {
                cell = new CellCoordinate(firstColumn, row, sheetIndex);
                CellRenderer renderer = factory.getSelection().getCellViewForSheet(cell, true, sheetIndex);

                if (renderer != null && renderer.getCell() != null) {
                    if (!factory.getSheetModel().isMerged(cell) || range.isSingleCell() || factory.getSheetControllerInstance()
                            .containsCorners(cell, range)) {

                        // Example: a cell recorded as true is restored to true, while a cell with
                        // no entry falls back to false.
                        Boolean wrap = (Boolean) wrapFlags.get(cell);
                        if (wrap == null) {
                            wrap = Boolean.FALSE;
                        }
                        renderer.setWrap(factory.getSelection(), wrap.booleanValue());
                        factory.getSheetModel().invalidateOverlay(cell);
                    }
                }
            }

        // Undo posts a different runnable from the apply path.
        factory.getSheetControllerInstance().postToUiThread(new CellRangeWrapAltRunnable(this));

        return true;
    }

    @Override
    public boolean equals(final Object o) {
        // Equality covers wrapText, range and sheetIndex only, so two actions built for the same
        // selection and setting compare equal whatever their snapshots hold.
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final CellRangeWrapAction action = (CellRangeWrapAction) o;
        if (wrapText != action.wrapText) {
            return false;
        }
        if (range == null) {
            if (action.range != null) {
                return false;
            }
        } else if (!range.equals(action.range)) {
            return false;
        }
        if (sheetIndex != action.sheetIndex) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses; the same three fields as equals are
        // mixed in, so equal actions hash alike.
        result = prime * result + (wrapText ? 1231 : 1237);
        result = prime * result + (range == null ? 0 : range.hashCode());
        result = prime * result + sheetIndex;
        return result;
    }
}
