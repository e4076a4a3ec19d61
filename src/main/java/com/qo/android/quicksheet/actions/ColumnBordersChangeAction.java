/*
 * Changes borders on rows range.firstRow to range.lastRow of sheet lineIndex, and reverts them, by
 * sending border sets to the selection's scrollHandler. canZoomIn calls applyToLine, then records
 * into cellBorders a four-edge set for each styled cell that getCellOrNull returns for each index
 * in the range, from every sheet row. It also records a three-edge set per row style into
 * columnBorders. It then reports affectedBorders for the whole range and invalidates overlays and
 * cached rows. canZoomOut replays the row sets first and the cell sets after, then repeats the
 * same invalidation. Both maps are transient and filled only by canZoomIn.
 */
package com.qo.android.quicksheet.actions;

import com.qo.android.quicksheet.listeners.BordersChangeListener$AFFECTED_BORDERS;
import android.graphics.Color;

import com.qo.android.quicksheet.listeners.BordersChangeListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.BorderEdge;
import unnamed.ColumnBordersAltRunnable;
import unnamed.ColumnBordersRunnable;
import unnamed.CellCoordinate;
import unnamed.CellRange;
import unnamed.CellStyle;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.SheetData;

public class ColumnBordersChangeAction extends BasicRowColumnFormatAction {
    /**
     * Components passed to Color.argb when a row or cell has no style.
     */
    private static final short[] EMPTY_RGBA = {0, 0, 0, 0};
    /**
     * Keyed by CellCoordinate. Each value is a HashSet of four BorderEdge entries (LEFT, RIGHT,
     * TOP, BOTTOM) built from the cell's style.
     */
    private transient HashMap cellBorders;
    /**
     * Keyed by row index. Each value is a set of three BorderEdge entries (LEFT, RIGHT,
     * HORIZONTAL) built from the row style.
     */
    private transient HashMap columnBorders;
    /**
     * Given at construction and passed unchanged to onBordersChanged on apply; it is also part of
     * equals and hashCode.
     */
    private Set affectedBorders;

    public ColumnBordersChangeAction() {
        this.factory = ActionsFactory.getInstance();
    }

    public ColumnBordersChangeAction(final ActionsFactory factory, final Set affectedBorders) {
        super(factory, factory.getSelection().selection, factory.getSelection().getWorkbook().getActiveSheetIndex());

        this.affectedBorders = affectedBorders;
    }

    private void notifyBordersChanged(final Set borders_abs, final CellRange range, final int s) {
        // When there is no selection or no scrollHandler, nothing is sent, so that apply or undo
        // step has no border effect.
        if (factory.getSelection() != null && factory.getSelection().scrollHandler != null) {
            factory.getSelection().scrollHandler.onBordersChanged(borders_abs, range, s);
        }
    }

    private void collectColumnBorders() {
        columnBorders = new HashMap();

        final SheetData sheet = factory.getSelection().getWorkbook().getSheet(lineIndex);

        final int firstRow = range.firstRow;
        final int lastRow = range.lastRow;

        // For each row, each edge pairs one short with one ARGB colour: LEFT takes fontSize with
        // the fill colour, RIGHT fontWeight with the font colour, and HORIZONTAL underline with
        // the border colour.
        for (int i = firstRow; i <= lastRow; i++) {
            int fillColor, fontColor, strikeoutColor;
            short fontSize, fontWeight, underline;
            final CellStyle st = sheet.getRowStyle(i);
            final boolean hasStyle = st != null;

            final short[] fc = hasStyle ? st.getFillColors() : EMPTY_RGBA;
            // Array elements 0..3 go to Color.argb in its (alpha, red, green, blue) order; a style
            // that returns null for the array yields Color.TRANSPARENT.
            fillColor = fc != null ? Color.argb(fc[0], fc[1], fc[2], fc[3]) : Color.TRANSPARENT;

            final short[] fonC = hasStyle ? st.getFontColors() : EMPTY_RGBA;
            fontColor = fonC != null ? Color.argb(fonC[0], fonC[1], fonC[2], fonC[3]) : Color.TRANSPARENT;

            final short[] brc = hasStyle ? st.getBorderRgb() : EMPTY_RGBA;
            strikeoutColor = brc != null ? Color.argb(brc[0], brc[1], brc[2], brc[3]) : Color.TRANSPARENT;

            fontSize = hasStyle ? st.getFontSize() : (short) 0;
            fontWeight = hasStyle ? st.getFontWeight() : (short) 0;
            underline = hasStyle ? st.getUnderline() : (short) 0;

            final Set borders = new HashSet();

            borders.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, fontSize, fillColor));
            borders.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, fontWeight, fontColor));
            borders.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.HORIZONTAL, underline, strikeoutColor));
            columnBorders.put(i, borders);
        }
    }

    /**
     * Invalidates the overlay of each cell that getCellOrNull returns for index i from every sheet
     * row, with i running from range.firstRow to range.lastRow. It skips cells without a renderer
     * and merged cells that fail the single-cell or containsCorners test. All rows are walked once
     * per index, so the work grows with row count times range size.
     */
    private void touchCells() {
        final SheetData sheet = factory.getSelection().getWorkbook().getSheet(lineIndex);

        if (sheet != null) {
            final int firstRow = range.firstRow;
            final int lastRow = range.lastRow;

            Row row;
            for (int i = firstRow; i <= lastRow; i++) {
                for (final Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext(); ) {
                    row = (Row) rowIterator.next();
                    final FormulaCell cell = row.getCellOrNull(i);
                    if (cell != null) {
                        // The coordinate's first part is cell.getIntValue(), the same expression
                        // canZoomIn uses for its keys, so both paths address the same coordinates.
                        final CellCoordinate coord = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), lineIndex);
                        if (factory.getSelection().getCellViewForSheet(coord, false, lineIndex) != null
                                && (!factory.getSheetModel().isMerged(coord) || range.isSingleCell() || factory.getSheetControllerInstance()
                                .containsCorners(coord, range))) {
                            factory.getSheetModel().invalidateOverlay(coord);
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the cached row for each index in the range; both canZoomIn and canZoomOut call it
     * after sending their borders.
     */
    private void touchColumns() {
        final int firstRow = range.firstRow;
        final int lastRow = range.lastRow;

        for (int i = firstRow; i <= lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
        }
    }

    @Override
    public final boolean canZoomIn() {
        // applyToLine runs before the snapshot below, so the styles read next are the ones present
        // after that inherited step.
        applyToLine();
        cellBorders = new HashMap();
        final SheetData sheet = factory.getSelection().getWorkbook().getSheet(lineIndex);

        if (sheet != null) {
            final int firstRow = range.firstRow;
            final int lastRow = range.lastRow;

            Row row;
            for (int i = firstRow; i <= lastRow; i++) {
                for (final Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext(); ) {
                    row = (Row) rowIterator.next();
                    final FormulaCell cell = row.getCellOrNull(i);
                    if (cell != null) {
                        final CellCoordinate coord = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), lineIndex);

                        // Only cells with a style are recorded; an unstyled cell gets no entry, so
                        // undo sends nothing for it.
                        if (cell.getStyle() != null) {
                            int fillColor, fontColor, strikeoutColor, textUnderlineColor;

                            final CellStyle st = cell.getStyle();
                            final boolean hasStyle = st != null;

                            final short[] fc = hasStyle ? st.getFillColors() : EMPTY_RGBA;
                            fillColor = fc != null ? Color.argb(fc[0], fc[1], fc[2], fc[3]) : Color.TRANSPARENT;

                            final short[] fonC = hasStyle ? st.getFontColors() : EMPTY_RGBA;
                            fontColor = fonC != null ? Color.argb(fonC[0], fonC[1], fonC[2], fonC[3]) : Color.TRANSPARENT;

                            final short[] brc = hasStyle ? st.getBorderRgb() : EMPTY_RGBA;
                            strikeoutColor = brc != null ? Color.argb(brc[0], brc[1], brc[2], brc[3]) : Color.TRANSPARENT;

                            final short[] trc = hasStyle ? st.getTextRgb() : EMPTY_RGBA;
                            textUnderlineColor = trc != null ? Color.argb(trc[0], trc[1], trc[2], trc[3]) : Color.TRANSPARENT;

                            short fontSize, fontWeight;
                            short underline, strikeout;

                            fontSize = hasStyle ? st.getFontSize() : (short) 0;
                            fontWeight = hasStyle ? st.getFontWeight() : (short) 0;
                            underline = hasStyle ? st.getUnderline() : (short) 0;
                            strikeout = hasStyle ? st.getStrikeout() : (short) 0;

                            final Set borders = new HashSet();

                            // LEFT takes fontSize with the fill colour, RIGHT fontWeight with the
                            // font colour, TOP underline with the border colour, and BOTTOM
                            // strikeout with the text colour.
                            borders.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.LEFT, fontSize, fillColor));
                            borders.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.RIGHT, fontWeight, fontColor));
                            borders.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.TOP, underline, strikeoutColor));
                            borders.add(new BorderEdge(BordersChangeListener$AFFECTED_BORDERS.BOTTOM, strikeout, textUnderlineColor));

                            cellBorders.put(coord, borders);
                        }
                    }
                }
            }
        }
        // The row snapshot comes after the cell snapshot and before the new borders are sent.
        collectColumnBorders();

        // The new borders are sent once for the whole captured range.
        notifyBordersChanged(affectedBorders, range, lineIndex);

        touchCells();
        touchColumns();

        factory.getSheetControllerInstance().postToUiThread(new ColumnBordersRunnable(this));
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        // Example: the row entry for i = 7 is sent with new CellRange(0, 7, CellRange.maxColumn,
        // 7, lineIndex).
        for (final Iterator iterator = columnBorders.entrySet().iterator(); iterator.hasNext(); ) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final Set borders = (Set) entry.getValue();
            final int i = ((Integer) entry.getKey()).intValue();
            final int s = lineIndex;
            notifyBordersChanged(borders, new CellRange(0, i, CellRange.maxColumn, i, s), lineIndex);
        }

        // Cell snapshots go out after all row snapshots, so where the two overlap the per-cell
        // borders are the last reported. The order within each loop follows HashMap iteration,
        // which is unspecified.
        for (final Iterator iterator = cellBorders.entrySet().iterator(); iterator.hasNext(); ) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final Set borders_nf = (Set) entry.getValue();
            final CellCoordinate coord = (CellCoordinate) entry.getKey();
            notifyBordersChanged(borders_nf, coord.toRange(), lineIndex);
        }

        // The same overlay and row-cache invalidation as on apply, now applied to the reverted
        // borders.
        touchCells();
        touchColumns();

        // Undo posts its own runnable from the apply path's one.
        factory.getSheetControllerInstance().postToUiThread(new ColumnBordersAltRunnable(this));
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        // Adds affectedBorders, compared with Set.equals and null-aware, to the superclass
        // comparison; the snapshot maps are ignored.
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final ColumnBordersChangeAction action = (ColumnBordersChangeAction) o;
        if (affectedBorders == null) {
            if (action.affectedBorders != null) {
                return false;
            }
        } else if (!affectedBorders.equals(action.affectedBorders)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Mixes in affectedBorders' hash, or 0 when null, to match equals.
        result = prime * result + (affectedBorders == null ? 0 : affectedBorders.hashCode());
        return result;
    }
}
