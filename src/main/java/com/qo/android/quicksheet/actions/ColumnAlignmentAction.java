/*
 * Sets horizontal and vertical alignment on rows range.firstRow to range.lastRow of the sheet
 * lineIndex and undoes the change. canZoomIn stores each row style's values in originalAlignments,
 * calls the inherited applyToLine, then runs applyAlignmentToCells. That method records a pair per
 * eligible cell in alignments and sets the new margins, and canZoomIn finally writes the new
 * values into each row style. canZoomOut restores cells from alignments, falling back to
 * originalAlignments by the cell's column index, then restores row styles and clears caches. Both
 * maps are transient and filled by canZoomIn, so canZoomOut must follow it on the same instance.
 */
package com.qo.android.quicksheet.actions;

import android.util.Pair;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.ColumnAlignmentAltRunnable;
import unnamed.ColumnAlignmentRunnable;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.SheetData;
import unnamed.Workbook;

public class ColumnAlignmentAction extends BasicRowColumnFormatAction {
    /**
     * Keyed by row index i over range.firstRow..range.lastRow. Each value is a Pair of the row
     * style's vertical alignment and indent, or (1, 2) when the row has no style.
     */
    private transient HashMap originalAlignments;
    private short horizontalAlignment;
    private short verticalAlignment;
    /**
     * Keyed by CellCoordinate. Each value is a Pair (vertical alignment, indent) from the cell's
     * effective style, or (1, 2) when it has none.
     */
    private transient HashMap alignments;

    public ColumnAlignmentAction() {
        this.factory = ActionsFactory.getInstance();
    }

    public ColumnAlignmentAction(final ActionsFactory factory, final short horizontalAlignment, final short verticalAlignment) {
        super(factory, factory.getSelection().selection, factory.getSelection().getWorkbook().getActiveSheetIndex());

        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }

    private void applyAlignmentToCells() {
        // Rebuilt on every call, so it holds only the latest apply.
        alignments = new HashMap();
        final SheetData sheet = factory.getSelection().getWorkbook().getSheet(lineIndex);
        final int firstRow;
        final int lastRow;

        firstRow = range.firstRow;
        lastRow = range.lastRow;

        FormulaCell cell;
        Row row;
        // A null sheet skips the whole pass and leaves alignments empty.
        if (sheet != null) {
            for (final Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext(); ) {
                row = (Row) rowIterator.next();
                for (final Iterator cellIterator = row.cellIterator(); cellIterator.hasNext(); ) {
                    cell = (FormulaCell) cellIterator.next();

                    // Only cells whose getColumnIndex lies between range.firstRow and
                    // range.lastRow are handled, so rows are scanned in full and filtered per
                    // cell.
                    if (cell.getColumnIndex() < firstRow || cell.getColumnIndex() > lastRow) {
                        continue;
                    }

                    // The key order is (row.getIndex(), column index, lineIndex), which canZoomOut
                    // repeats so each recorded pair is found again.
                    final CellCoordinate coord = new CellCoordinate(row.getIndex(), cell.getColumnIndex(), lineIndex);
                    final CellRenderer renderer = factory.getSelection().getCellViewForSheet(coord, false, lineIndex);
                    // A merged cell is processed only for a single-cell range or when
                    // containsCorners accepts it; a cell without a renderer is skipped and gets no
                    // entry.
                    if ((!factory.getSheetModel().isMerged(coord) || range.isSingleCell() || factory.getSheetControllerInstance()
                            .containsCorners(coord, range)) && renderer != null) {
                        if (renderer.getEffectiveStyle() != null) {
                            final CellStyle style = renderer.getEffectiveStyle();
                            if (style != null) {
                                // The pair holds vertical alignment first and indent second;
                                // canZoomOut passes them to setMargins in that order.
                                alignments.put(coord, new Pair(style.getVerticalAlignment(), style.getIndent()));
                            } else {
                                alignments.put(coord, new Pair((short) 1, (short) 2));
                            }
                        } else {
                            alignments.put(coord, new Pair((short) 1, (short) 2));
                        }

                        // Margins change only after the old pair is stored, so undo sees the
                        // values from before the change.
                        renderer.setMargins(horizontalAlignment, verticalAlignment);
                        factory.getSheetModel().invalidateOverlay(coord);
                    }
                }
            }
        }
    }

    @Override
    public final boolean canZoomIn() {
        // The row snapshot is taken before applyToLine, so it holds the row styles as they were
        // before this action.
        originalAlignments = new HashMap();
        final int firstRow;
        final int lastRow;
        firstRow = range.firstRow;
        lastRow = range.lastRow;

        // Get original alignments
        final Workbook workbook = factory.getSelection().getWorkbook();
        final SheetData sheet = workbook.getSheet(lineIndex);
        for (int i = firstRow; i <= lastRow; i++) {
            // Example: a row with no style stores (1, 2); a row whose style reports vertical
            // alignment 0 and indent 3 stores (0, 3).
            Pair pair = new Pair((short) 1, (short) 2);
            final CellStyle rowStyle = sheet.getRowStyle(i);
            if (rowStyle != null) {
                pair = new Pair(rowStyle.getVerticalAlignment(), rowStyle.getIndent());
            }
            originalAlignments.put(i, pair);
        }
        // Apply
        applyToLine();

        // The cell pass runs after applyToLine, and its own snapshot reads each cell's effective
        // style at that point.
        applyAlignmentToCells();

        CellStyle style;
        for (int i = firstRow; i <= lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
            // addStyle receives the row's current style, and the returned style is edited. Its
            // index from indexOfStyle is then stored for row i through setRowBorder; rows for
            // which addStyle returns null keep their style.
            style = workbook.addStyle(sheet.getRowStyle(i));
            if (style != null) {
                style.setFillPattern(horizontalAlignment);
                style.setVerticalAlignment(verticalAlignment);

                sheet.setRowBorder(i, workbook.indexOfStyle(style));

            }
        }
        // The runnable is posted only after all model edits are done.
        factory.getSheetControllerInstance().postToUiThread(new ColumnAlignmentRunnable(this));
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        final SheetData sheet = factory.getSelection().getWorkbook().getSheet(lineIndex);
        final int firstColumn;
        final int lastColumn;
        firstColumn = range.firstColumn;
        lastColumn = range.lastColumn;

        Row row;
        FormulaCell cell;
        if (sheet != null) {
            for (final Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext(); ) {
                row = (Row) rowIterator.next();
                for (final Iterator cellIterator = row.cellIterator(); cellIterator.hasNext(); ) {
                    cell = (FormulaCell) cellIterator.next();
                    // This undo pass filters cells by row bounds, as the apply pass did.
                    if (cell.getColumnIndex() < range.firstRow || cell.getColumnIndex() > range.lastRow) {
                        continue;
                    }
                    // The key is built exactly as in applyAlignmentToCells, so lookups match the
                    // recorded entries.
                    final CellCoordinate coord = new CellCoordinate(row.getIndex(), cell.getColumnIndex(), lineIndex);
                    Pair pair = new Pair((short) 1, (short) 2);
                    // Lookup order is the pair recorded for this exact cell, then the row pair
                    // stored under the cell's column index, then (1, 2). Example: a cell at column
                    // index 3 with no entry takes originalAlignments.get(3).
                    if (alignments.containsKey(coord)) {
                        pair = (Pair) alignments.get(coord);
                    } else {
                        final int i = cell.getColumnIndex();
                        final Pair pr = (Pair) originalAlignments.get(i);
                        pair = pr != null ? pr : pair;
                    }

                    final CellRenderer renderer = factory.getSelection().getCellViewForSheet(coord, true, lineIndex);

                    // The same merged-cell rule as the apply pass decides which cells are
                    // restored.
                    if (!factory.getSheetModel().isMerged(coord) || range.isSingleCell() || factory.getSheetControllerInstance().containsCorners(
                            coord, range)) {
                        // The Short casts match the shorts boxed into each pair when it was
                        // created.
                        renderer.setMargins(((Short) pair.first).shortValue(), ((Short) pair.second).shortValue());
                        factory.getSheetModel().invalidateOverlay(coord);
                    }
                }
            }
        }
        CellStyle style;
        Pair pair;
        final Workbook workbook = factory.getSelection().getWorkbook();
        final SheetData sheetData = workbook.getSheet(lineIndex);
        final int firstRow1;
        final int lastRow1;

        firstRow1 = range.firstRow;
        lastRow1 = range.lastRow;

        // Row styles are restored after the cells. A row with no stored pair, or no style from
        // addStyle, keeps its current style, and removeOverlaysInRow clears that row's overlays as
        // well.
        for (int i = firstRow1; i <= lastRow1; i++) {
            factory.getSelection().removeCachedRow(i);
            factory.getSheetModel().removeOverlaysInRow(i);
            style = workbook.addStyle(sheetData.getRowStyle(i));
            if (style != null) {
                pair = (Pair) originalAlignments.get(i);
                if (pair != null) {
                    // pair.first goes to setFillPattern and pair.second to setVerticalAlignment,
                    // the same two setters the apply loop used for the new values.
                    style.setFillPattern(((Short) pair.first).shortValue());
                    style.setVerticalAlignment(((Short) pair.second).shortValue());
                    sheetData.setRowBorder(i, workbook.indexOfStyle(style));
                }
            }
        }
        // The whole cell view cache is cleared once the rows are rewritten, so no view built
        // during the apply survives.
        factory.getSelection().cellViewCache.clear();

        factory.getSheetControllerInstance().postToUiThread(new ColumnAlignmentAltRunnable(this));
        return true;
    }

    @Override
    public boolean equals(final Object o) {
        // Adds the two alignment values to the superclass comparison; the snapshot maps are not
        // compared.
        if (this == o) {
            return true;
        }
        if (!super.equals(o)) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final ColumnAlignmentAction action = (ColumnAlignmentAction) o;
        if (horizontalAlignment != action.horizontalAlignment) {
            return false;
        }
        if (verticalAlignment != action.verticalAlignment) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Mixes the two alignments, the fields compared in equals, into the superclass hash.
        int result = super.hashCode();
        result = prime * result + horizontalAlignment;
        result = prime * result + verticalAlignment;
        return result;
    }
}
