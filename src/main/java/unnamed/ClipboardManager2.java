/*
 * Keeps one process-wide clipboard state for a spreadsheet document and moves cells, styles and
 * text between sheet ranges. copy collects the cells of a normalized range into the Clipboard2
 * reached through the history holder, adds a row or column style list when the selection mode asks
 * for one, and records the source sheet and range; cut runs copy and then turns on cut mode. paste
 * writes either the collected cells (pasteState 0) or plain text rows (pasteState 1) at a target
 * cell and carries edge styles to the neighbouring cells. In cut mode paste then removes the
 * source cells, resets the borders around them and clears the clipboard. Registered listeners hear
 * about selections, range changes and clears, and the cutMode and dirty flags are shared by copy,
 * cut, paste and clear.
 */
package unnamed;

import com.qo.android.quicksheet.UndoRedoContainer;
import com.qo.android.quicksheet.copypaste.MergedCellException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Singleton that owns the clipboard state; the constructor is protected, but getInstance only ever
 * creates this exact class.
 */
public class ClipboardManager2 {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built object.
     */
    private static volatile ClipboardManager2 instance = null;
    /**
     * Every operation reaches the current Clipboard2 through this holder via getClipboard().
     */
    private ClipboardHolder history;
    /**
     * Shared paste helper: copy resets its rowsRead and colsRead flags and sets pasteMode, and
     * paste reads those flags to decide whether the row or column style lists are applied.
     */
    private PasteHelper pasteHelper;
    /**
     * Raw list; each element is cast to SelectionChangeListener when notified, so anything else
     * stored here fails with ClassCastException at notification time.
     */
    private ArrayList listeners;

    /**
     * True only between cut and the next copy, clear or completed cut paste; paste uses it to
     * remove the source cells after writing the target.
     */
    private boolean cutMode;
    /**
     * Set by copy and cut, reset by paste and clear; exposed through isDirty.
     */
    private boolean dirty;

    protected ClipboardManager2() {
        this.history = new ClipboardHolder();
        this.pasteHelper = new PasteHelper();
        this.cutMode = false;
        this.dirty = false;
        this.listeners = new ArrayList();
    }

    /**
     * The first null check avoids locking once the instance exists; the second check, inside the
     * class lock, makes sure two racing threads create only one instance.
     */
    public static ClipboardManager2 getInstance() {
        if (instance == null) {
            synchronized (ClipboardManager2.class) {
                if (instance == null) {
                    instance = new ClipboardManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Calls onRangeSelected on every registered listener in registration order; copy uses it to
     * announce the copied range.
     */
    private void notifyChanged(CellRange range, int sheetIndex) {
        if (listeners != null) {
            for (Object o : listeners) {
                SelectionChangeListener listener = (SelectionChangeListener) o;
                listener.onRangeSelected(range, sheetIndex);
            }
        }
    }

    /**
     * Returns the sheet index that copy stores in copyFlag, so it names the sheet the clipboard
     * content came from.
     */
    public final int getCurrentSheet() {
        return history.getClipboard().copyFlag;
    }

    public final ClipboardHolder getHistory() {
        return history;
    }

    /**
     * The range recorded by the last copy, or null when no range has been stored.
     */
    public final CellRange getClipboardRange() {

        return history.getClipboard().range;
    }

    /**
     * Works out the rectangle a paste at the anchor of range would cover. The clipboard is
     * refreshed with readFromClipboard before its fields are read. With a stored copy range, the
     * normalized range is moved to the anchor; with text rows (pasteState 1), the size comes from
     * the text rows; otherwise the normalized selection itself is returned.
     */
    public final CellRange getPasteRange(CellRange range) {

        Clipboard2 clip = history.getClipboard();
        clip.readFromClipboard();

        final CellRange clipboardRange = clip.range;

        CellRange ret = null;
        if (clipboardRange != null) {
            CellRange normalizedClipboardRange = clipboardRange.normalizeSelf();
            CellCoordinate cellCoordinate = range.toCellCoordinate();

            ret = PasteHelper.offsetRange(normalizedClipboardRange, cellCoordinate);
        } else if (clip.pasteState == 1) {
            List<List<ClipboardCell>> pastedRows = clip.pastedRows;

            CellCoordinate cell = range.toCellCoordinate();
            CellRange pasteRange = null;

            if (pastedRows != null) {
                // ширину определяем по длине самой длинной строки
                int maxWidth = 1;
                for(List<ClipboardCell> row : pastedRows) {
                    maxWidth = (maxWidth < row.size()) ? row.size() : maxWidth;
                }
                int firstRow = cell.row;
                int firstColumn = cell.column;
                int lastRow = pastedRows.size() + cell.row - 1;
                int lastColumn = maxWidth + cell.column - 1;
                int sheetIndex = cell.sheetIndex;
                pasteRange = new CellRange(firstRow, firstColumn, lastRow, lastColumn, sheetIndex);
            }

            // The computed text range then goes through offsetRange with the anchor cell, the same
            // way the stored-range branch is moved.
            CellRange normalizedPasteRange = pasteRange.normalizeSelf();
            CellCoordinate pastedCell = range.toCellCoordinate();
            ret = PasteHelper.offsetRange(normalizedPasteRange, pastedCell);
        } else {
            // Neither a stored range nor text rows: the paste covers just the normalized
            // selection.
            ret = range.normalizeSelf();
        }
        return ret;
    }

    /**
     * Empties the clipboard and resets both flags, so isCutMode and isDirty return false until the
     * next copy or cut.
     */
    public final void clear() {
        history.getClipboard().clear();
        cutMode = false;
        dirty = false;
    }

    /**
     * Writes the clipboard content at (row, column) of the given sheet. It checks for merged cells
     * first, then branches on pasteState, trims rows and columns past the visible limits, and, in
     * cut mode, removes the source and clears the clipboard. It ends with an undo no-op.
     * MergedCellException is thrown for merged targets and for targets out of bounds.
     */
    public final void paste(Document2 document2, CellCoordinate range, int sheetIndex) throws MergedCellException {

        final CellRange clipboardRange1 = this.history.getClipboard().range;
        final int row = range.row;
        final int column = range.column;

        boolean isMerged = false;
        // The merged-cell scan runs only when a range is stored and the target sheet is the source
        // sheet recorded in copyFlag; otherwise isMerged stays false.
        if (clipboardRange1 != null) {
            if (sheetIndex == history.getClipboard().copyFlag) {
                int normalizedClipboardFirstColumn = clipboardRange1.firstColumn;
                int normalizedClipboardFirstRow = clipboardRange1.firstRow;
                int normalizedClipboardLastColumn = clipboardRange1.lastColumn;
                int normalizedClipboardLastRow = clipboardRange1.lastRow;

                // A single source cell pasted onto the active sheet that is also the source sheet
                // skips the merged-cell scan.
                if (document2.getActiveSheetIndex() == history.getClipboard().copyFlag &&
                        normalizedClipboardFirstColumn == normalizedClipboardLastColumn &&
                        normalizedClipboardFirstRow == normalizedClipboardLastRow)
                {
                    // одна ячейка на том же листе: объединения не проверяем
                } else {
                    // The rectangle is anchored at (row, column); the third argument adds the
                    // column span of the copied range to row, and the fourth adds the row span to
                    // column.
                    CellRange currentRange = new CellRange(row, column,
                            normalizedClipboardLastColumn - normalizedClipboardFirstColumn + row,
                            normalizedClipboardLastRow - normalizedClipboardFirstRow + column,
                            document2.getActiveSheetIndex());
                    // Cell enumeration is capped at the last visible row and column indices, and
                    // the scan stops at the first merged cell found.
                    for(CellCoordinate cellCoordinate : currentRange.enumerateCells(document2.getRowsVisibleCount() - 1, document2.getColumnsVisibleCount() - 1)) {
                        if (document2.isMerged(cellCoordinate)) {
                            isMerged = true;
                            break;
                        }
                    }
                }
            }
        }

        // This throw happens before anything is written, so a rejected paste leaves the sheet
        // untouched.
        if (isMerged) {
            throw new MergedCellException(ResourceIds.stringId("cannot_change_part_of_a_merged_cell"));
        }

        // Local copies of the fields; the local cutMode is what the cell copies below receive.
        final PasteHelper pm = pasteHelper;
        final Clipboard2 clipboard2 = history.getClipboard();
        final SheetData sheet = document2.getWorkbook().getSheet(sheetIndex);
        final boolean cutMode = this.cutMode;

        // pasteState 0 pastes cells collected by copy, 1 pastes text rows, and any other value
        // writes nothing. Trimming and cut handling below still run in every case.
        switch (clipboard2.pasteState) {
        case 0: {

            List<CellStyle> list;
            // pendingRows is filled by copy only in selection mode 3, but it is applied here only
            // while rowsRead is true.
            if (pm.rowsRead) {
                list = clipboard2.pendingRows;
                if (list != null && sheet != null) {
                    pm.checkMergedCells(row, column);

                    final int newRowsCount = list.size();
                    final int documentColumnsCount = document2.maxRows;

                    // With a non-empty list, the paste is rejected with the incorrect_paste_region
                    // message if either bound test fails. The first test compares the list size
                    // plus the anchor row against document2.maxColumns.
                    if (newRowsCount > 0 && (newRowsCount + row > document2.maxColumns
                            || documentColumnsCount + column > document2.maxRows))
                    {
                        throw new MergedCellException(ResourceIds.stringId("incorrect_paste_region"));
                    } else {
                        int actualRow = row;
                        // Entry k styles row row+k. Each non-null entry is registered in the
                        // workbook with addStyle and copyFrom, and its index from indexOfStyle is
                        // stored on the row; null entries leave their row unchanged but still
                        // advance actualRow.
                        for (final CellStyle border : list) {

                            if (border != null) {
                                CellStyle anotherBorder = document2.getWorkbook().addStyle(border);
                                anotherBorder.copyFrom(border);
                                int borderIndex = document2.getWorkbook().indexOfStyle(anotherBorder);

                                // When no row exists at this index, getRow is used instead of the
                                // null result.
                                Row destRow = sheet.getRowOrNull(actualRow);
                                if (destRow == null) {
                                    destRow = sheet.getRow(actualRow);
                                }
                                destRow.setStartColumn(borderIndex);
                            }

                            ++actualRow;
                        }

                        // The row just above the block (row-1) gets its font weight from the first
                        // entry's underline and its border colour from that entry's border colour.
                        // A null first entry gives 0 and null. It is skipped when the block starts
                        // at row 0.
                        if (row > 0 && list.size() > 0) {

                            // Самая левая ячейка
                            final CellStyle prevLeftBorder = list.get(0);
                            Row styleRow = sheet.getRowOrNull(row - 1);
                            if (styleRow == null) {
                                styleRow = sheet.getRow(row - 1);
                            }

                            final CellStyle _row_style_col = styleRow.getStyle();
                            CellStyle newStyle = document2.getWorkbook().addStyle(_row_style_col);
                            newStyle.copyFrom(_row_style_col);

                            newStyle.setFontWeight((prevLeftBorder != null)
                                    ? prevLeftBorder.getUnderline() : 0);
                            newStyle.setBorderRgb((prevLeftBorder != null)
                                    ? prevLeftBorder.getBorderRgb() : null);
                            styleRow.setStartColumn(document2.getWorkbook().indexOfStyle(newStyle));
                        }

                        // Самая правая ячейка
                        if (list.size() > 0) {
                            // The row just below the block (row + list size) gets its font size
                            // from the last entry's strikeout and its font colours from that
                            // entry's text colour, or 0 and null when that entry is null.
                            final CellStyle leftBorder = list.get(list.size() - 1);
                            Row styleRow = sheet.getRowOrNull(row + list.size());
                            if (styleRow == null) {
                                styleRow = sheet.getRow(row + list.size());
                            }

                            final CellStyle styleRowStyle = styleRow.getStyle();
                            CellStyle anotherStyle = document2.getWorkbook().addStyle(styleRowStyle);
                            anotherStyle.copyFrom(styleRowStyle);
                            anotherStyle.setFontSize((leftBorder != null)
                                    ? leftBorder.getStrikeout() : 0);
                            anotherStyle.setFontColors((leftBorder != null)
                                    ? leftBorder.getTextRgb() : null);
                            styleRow.setStartColumn(document2.getWorkbook().indexOfStyle(anotherStyle));
                        }
                    }
                }
            }

            // spareRows is filled by copy only in selection mode 4; its entries are applied with
            // setRowBorder at consecutive indices starting at column.
            if (pm.colsRead) {
                list = clipboard2.spareRows;
                if (list != null && sheet != null) {
                    pm.checkMergedCells(row, column);

                    final int documentRowsCount = document2.maxColumns;
                    final int newColsCount = list.size();

                    // The same incorrect_paste_region rejection is used; here the list size is
                    // added to column and compared against document2.maxRows.
                    if (newColsCount > 0 && (documentRowsCount + row > document2.maxColumns
                            || newColsCount + column > document2.maxRows)) {
                        throw new MergedCellException(ResourceIds.stringId("incorrect_paste_region"));
                    } else {
                        int actualColumn = column;
                        for (final CellStyle rightBorder : list) {
                            if (rightBorder != null) {
                                CellStyle newStyle = document2.getWorkbook().addStyle(rightBorder);
                                newStyle.copyFrom(rightBorder);
                                sheet.setRowBorder(actualColumn, document2.getWorkbook().indexOfStyle(newStyle));
                            }

                            ++actualColumn;
                        }
                        // The index before the block (column-1) takes rotation from the first
                        // entry's font size and fill colours from its fill colours. It is skipped
                        // at index 0.
                        if (column > 0 && list.size() > 0) {

                            // Самая нижняя ячейка
                            final CellStyle leftBorder = list.get(0);
                            final CellStyle _column_style = sheet.getRowStyle(column - 1);
                            CellStyle anotherStyle = document2.getWorkbook().addStyle(_column_style);
                            anotherStyle.copyFrom(_column_style);

                            anotherStyle.setRotation((leftBorder != null)
                                ? leftBorder.getFontSize()
                                : 0);

                            anotherStyle.setFillColors((leftBorder != null)
                                ? leftBorder.getFillColors()
                                : null);
                            sheet.setRowBorder(column - 1, document2.getWorkbook().indexOfStyle(anotherStyle));

                        }

                        // Самая правая ячейка
                        if (list.size() > 0) {
                            // The index after the block (column + list size) takes indent from the
                            // last entry's font weight and border colours from its font colours.
                            final CellStyle prevLeftBorder = list.get(list.size() - 1);
                            final CellStyle _column_style = sheet.getRowStyle(column + list.size());
                            CellStyle anotherStyle = document2.getWorkbook().addStyle(_column_style);
                            anotherStyle.copyFrom(_column_style);

                            anotherStyle.setIndent((prevLeftBorder != null)
                                    ? prevLeftBorder.getFontWeight()
                                    : 0);
                            anotherStyle.setBorderColors((prevLeftBorder != null)
                                    ? prevLeftBorder.getFontColors()
                                    : null);

                            sheet.setRowBorder(column + list.size(), document2.getWorkbook().indexOfStyle(anotherStyle));
                        }
                    }
                }
            }

            // The copied source range and source sheet index are captured here for FormulaFillTask
            // at the end of this branch.
            List<List<FormulaCell>> rows = clipboard2.getCopiedRows();
            final CellRange clipboardRange = clipboard2.range;
            final int sheetIndex2 = clipboard2.copyFlag;
            if (rows != null && sheet != null) {
                pm.checkMergedCells(row, column);

                final int rowsCount = rows.size();

                // Bounds use the row count for height and the first copied row's size for width; a
                // null first row counts as width 0.
                if (rows.size() > 0) {
                    final List<FormulaCell> copiedRow = rows.get(0);
                    final int firstRowSize = copiedRow != null ? copiedRow.size() : 0;
                    if (rowsCount + row > document2.maxColumns || firstRowSize + column > document2.maxRows) {
                        throw new MergedCellException(ResourceIds.stringId("incorrect_paste_region"));
                    }
                }

                // prepare
                final CellRange pendingRange1;
                // An empty snapshot still yields a one-cell range at the anchor, so the border
                // passes below have a rectangle to work on. sheet.getFirstColumn() is the value
                // passed as the range's sheet argument.
                if (rowsCount == 0) {
                    pendingRange1 = new CellRange(row, column, row, column, sheet.getFirstColumn());
                } else {

                    final List<FormulaCell> copiedRow0 = rows.get(0);
                    final int copiedRowSize = copiedRow0.size();

                    // getRowOrNull is tried only when isColumnHidden(row + i) is true; otherwise,
                    // or when it returns null, the row comes from getRow.
                    for(int i = 0; i < rowsCount; ++i) {
                        Row rowObject = null;
                        if (sheet.isColumnHidden(row + i)) {
                            rowObject = sheet.getRowOrNull(row + i);
                        }
                        if (rowObject == null) rowObject = sheet.getRow(row + i);

                        if (rowObject != null) {
                            // The width comes from the first copied row, so every copied row needs
                            // at least that many entries or get(j) throws; rows built by copy all
                            // have the same length.
                            for(int j = 0; j < copiedRowSize; ++j) {
                                FormulaCell cell = rowObject.getCellOrNull(column + j);
                                // Any existing cell is passed to addCell before insertCell places
                                // the copied cell at column + j. The new cell then takes the
                                // copied content through copyFrom with the cut flag.
                                if (cell != null) {
                                    rowObject.addCell(cell);
                                }
                                final FormulaCell copiedCell = rows.get(i).get(j);
                                FormulaCell newCell = rowObject.insertCell(copiedCell, column + j);
                                if (newCell != null) {
                                    newCell.copyFrom(copiedCell, cutMode);
                                }
                            }
                        }
                    }

                    // Example: 3 copied rows of width 4 anchored at row 2, column 5 give rows 2..4
                    // and columns 5..8.
                    pendingRange1 = new CellRange(row, column, row + rowsCount - 1, column + copiedRowSize - 1, sheet.getFirstColumn());
                }
                // end prepare

                final int leftColumn = pendingRange1.firstColumn;
                final int topRow = pendingRange1.firstRow;
                final int rightColumn = pendingRange1.lastColumn;
                final int bottomRow = pendingRange1.lastRow;

                // For each column of the pasted block, the style of the top edge cell is carried
                // to the cell above and that of the bottom edge cell to the cell below. Edge cells
                // are fetched with the last argument false and neighbours with true.
                for(int i = leftColumn; i <= rightColumn; ++i) {

                    // Row 0 has nothing above it, so the top pass is skipped there.
                    if (topRow > 0) {
                        // *************************************************************
                        // копируем обводку сверху
                        // верхние ячейки до вставки
                        final CellRenderer cellRenderer = document2.getCellViewInSheet(i, topRow, sheet.getFirstColumn(), false);
                        if (cellRenderer.getCell() != null && cellRenderer.getCell().getStyle() != null) {
                            final CellStyle clonedCellStyle = cellRenderer.getCell().getStyle();

                            // верхние ячейки после вставки
                            final CellRenderer cellRenderer2 = document2.getCellViewInSheet(i, topRow - 1, sheet.getFirstColumn(), true);
                            final CellStyle renderCellStyle = cellRenderer2.getStyle();
                            // новый стиль
                            CellStyle newStyle = document2.getWorkbook().addStyle(renderCellStyle);
                            newStyle.copyFrom(renderCellStyle);
                            // The neighbour's new style takes rotation from the edge cell's font
                            // size and fill colours from the edge cell's fill colours. The
                            // registered style's index is then stored with setCellType.
                            newStyle.setRotation(clonedCellStyle != null ? clonedCellStyle.getFontSize() : 0);
                            newStyle.setFillColors((clonedCellStyle != null) ? clonedCellStyle.getFillColors() : null);

                            int styleIndex = document2.getWorkbook().indexOfStyle(newStyle);
                            cellRenderer2.getCell().setCellType(styleIndex);
                        }
                    }

                    // копируем обводку снизу
                    final CellRenderer cellRenderer = document2.getCellViewInSheet(i, bottomRow, sheet.getFirstColumn(), false);
                    if (cellRenderer.getCell() != null && cellRenderer.getCell().getStyle() != null) {
                        final CellStyle clonedCellStyle = cellRenderer.getCell().getStyle();

                        final CellRenderer cellRenderer2 = document2.getCellViewInSheet(i, bottomRow + 1, sheet.getFirstColumn(), true);
                        final CellStyle renderCellStyle = cellRenderer2.getStyle();

                        CellStyle newStyle = document2.getWorkbook().addStyle(renderCellStyle);
                        newStyle.copyFrom(renderCellStyle);
                        newStyle.setIndent(clonedCellStyle != null ? clonedCellStyle.getFontWeight() : 0);
                        newStyle.setBorderColors((clonedCellStyle != null) ? clonedCellStyle.getFontColors() : null);

                        int styleIndex = document2.getWorkbook().indexOfStyle(newStyle);
                        cellRenderer2.getCell().setCellType(styleIndex);
                    }

                }

                // Same transfer for each row: the left edge goes to the cell at leftColumn-1,
                // skipped at column 0, and the right edge goes to the cell at rightColumn+1.
                for(int i = topRow; i <= bottomRow; ++i) {

                    if (leftColumn > 0) {
                        // слева от вставки
                        final CellRenderer cellRenderer = document2.getCellViewInSheet(leftColumn, i, sheet.getFirstColumn(), false);
                        if (cellRenderer.getCell() != null && cellRenderer.getCell().getStyle() != null) {
                            final CellStyle clonedCellStyle = cellRenderer.getCell().getStyle();

                            // после вставки, левее вставленного куска на 1 ячейку
                            final CellRenderer cellRenderer2 = document2.getCellViewInSheet(leftColumn - 1, i, sheet.getFirstColumn(), true);
                            final CellStyle renderCellStyle = cellRenderer2.getStyle();
                            CellStyle newStyle = document2.getWorkbook().addStyle(renderCellStyle);
                            newStyle.copyFrom(renderCellStyle);
                            // The left neighbour takes font weight from the edge's underline and
                            // border colour from the edge's border colour, the same pairing used
                            // for the row above the block in the style-list pass.
                            newStyle.setFontWeight((clonedCellStyle != null) ? clonedCellStyle.getUnderline() : 0);
                            newStyle.setBorderRgb((clonedCellStyle != null) ? clonedCellStyle.getBorderRgb() : null);
                            int styleIndex = document2.getWorkbook().indexOfStyle(newStyle);
                            cellRenderer2.getCell().setCellType(styleIndex);
                        }
                    }
                    // ячейки справа
                    final CellRenderer cellRenderer = document2.getCellViewInSheet(rightColumn, i, sheet.getFirstColumn(), false);
                    if (cellRenderer.getCell() != null && cellRenderer.getCell().getStyle() != null) {
                        final CellStyle clonedCellStyle = cellRenderer.getCell().getStyle();

                        final CellRenderer cellRenderer2 = document2.getCellViewInSheet(rightColumn + 1, i, sheet.getFirstColumn(), true);
                        final CellStyle renderCellStyle = cellRenderer2.getStyle();

                        CellStyle newStyle = document2.getWorkbook().addStyle(renderCellStyle);
                        newStyle.copyFrom(renderCellStyle);
                        // The right neighbour takes font size from the edge's strikeout and font
                        // colours from the edge's text colour, matching the row-below pairing
                        // earlier.
                        newStyle.setFontSize(clonedCellStyle != null ? clonedCellStyle.getStrikeout() : 0);
                        newStyle.setFontColors((clonedCellStyle != null) ? clonedCellStyle.getTextRgb() : null);
                        int styleIndex = document2.getWorkbook().indexOfStyle(newStyle);
                        cellRenderer2.getCell().setCellType(styleIndex);
                    }

                }

                // main task
                FormulaFillTask task = new FormulaFillTask(pm, row, column, document2, sheet, clipboardRange, cutMode, rows, sheetIndex2, (byte) 0);
                task.execute();
            }

            break;
        }

        case 1: {
            // Text paste: each ClipboardCell's text becomes the string value of the cell at the
            // same offset from the anchor. Rows may differ in length because the inner bound is
            // each row's own size.
            final List<List<ClipboardCell>> pastedRows1 = clipboard2.pastedRows;
            if (pastedRows1 != null && sheet != null) {
                for (int i = 0, size = pastedRows1.size(); i < size; ++i) {

                    Row rowObject = sheet.getRowOrNull(row + i);
                    if (rowObject == null) rowObject = sheet.getRow(row + i);

                    for (int j = 0, size2 = pastedRows1.get(i).size(); j < size2; ++j) {
                        FormulaCell cell = rowObject.getCellOrNull(column + j);
                        if (cell != null) {
                            // The existing cell goes through addCell before getCell fetches the
                            // cell whose string value is set.
                            rowObject.addCell(cell);
                        }
                        final FormulaCell formulaCell = rowObject.getCell(column + j);
                        formulaCell.setStringValue(pastedRows1.get(i).get(j).text);
                    }
                }

                // A RecalcTask is run after all text is written; it runs only when there were text
                // rows and a sheet.
                RecalcTask task = new RecalcTask(pm, document2, (byte) 0);
                task.execute();
            }
            break;
        }
        default: {
            break;
        }
        }

        // Runs after any pasteState. Only when a copy range is stored, the pasted extent is
        // compared with the visible row and column counts.
        final CellRange range2 = clipboard2.range;
        final int rowLimit1 = document2.getRowsVisibleCount();
        final int columnLimit1 = document2.getColumnsVisibleCount();

        if (range2 != null) {
            final int left_column0 = range2.firstColumn;
            final int right_column0 = range2.lastColumn;
            final int deltaX = right_column0 - left_column0 + 1;

            final int top_row0 = range2.firstRow;
            final int bottom_row0 = range2.lastRow;
            final int deltaY = bottom_row0 - top_row0 + 1;

            // Example: copied columns 2..4 (deltaX 3) and rows 1..2 (deltaY 2) pasted at row 10,
            // column 0 give rightBorder 13 and bottomBorder 2, or 12 and 1 for a SheetImpl.
            int rightBorder = row + deltaX;
            int bottomBorder = deltaY + column;

            if (sheet instanceof SheetImpl) {
                --rightBorder;
                --bottomBorder;
            }

            // clearRow and removeColumn are called only when the computed border goes beyond the
            // visible row or column count.
            if (rowLimit1 < rightBorder) {
                sheet.clearRow(rightBorder);
            }
            if (columnLimit1 < bottomBorder) {
                sheet.removeColumn(bottomBorder);
            }
        }

        // Cut completion runs only after cut. The source sheet is the one recorded in copyFlag,
        // and newRange is the pasted rectangle, so source cells that now lie inside the target are
        // kept.
        if (this.cutMode) {
            final Clipboard2 clip = this.history.getClipboard();
            SheetData sheet2 = document2.getWorkbook().getSheet(clip.copyFlag);
            final PasteHelper pm2 = this.pasteHelper;
            final CellRange cutRange = clip.range;
            final CellRange normalizedRange = cutRange.normalizeSelf();
            final CellRange newRange = new CellRange(row, column, (normalizedRange.lastColumn - normalizedRange.firstColumn) + row,
                    (normalizedRange.lastRow - normalizedRange.firstRow) + column, sheet2.getWorkbook().indexOfSheet(sheet2));

            switch (clip.pasteState) {
            case 0: {

                // With a row style list, every row in the source index range is reset to the
                // sheet's getZoomScale value. The neighbours on either side have their font weight
                // and padding, or font size and margins, set to zero.
                if (pm2.rowsRead && sheet2 != null && normalizedRange != null) {

                    final int left_column = normalizedRange.firstColumn;
                    final int right_column = normalizedRange.lastColumn;
                    for (int i2 = left_column; i2 <= right_column; ++i2) {
                        final Row rowObject = sheet2.getRowOrNull(i2);
                        if (rowObject != null) {
                            rowObject.setStartColumn(sheet2.getZoomScale());
                        }
                    }

                    if (left_column > 0) {
                        Row rowObject = sheet2.getRowOrNull(left_column - 1);
                        if (rowObject != null && rowObject.getStyle() != null) {
                            CellStyle preStyle = rowObject.getStyle();
                            CellStyle preStyle2 = sheet2.getWorkbook().addStyle(preStyle);
                            preStyle2.copyFrom(preStyle);
                            preStyle2.setFontWeight((short) 0);
                            preStyle2.setPadding(0, 0, 0, 0);
                            rowObject.setStartColumn(sheet2.getWorkbook().indexOfStyle(preStyle2));
                        }
                    }
                    Row rowObject2 = sheet2.getRowOrNull(right_column + 1);
                    if (rowObject2 != null && rowObject2.getStyle() != null) {
                        final CellStyle preStyle3 = rowObject2.getStyle();
                        CellStyle preStyle4 = sheet2.getWorkbook().addStyle(preStyle3);
                        preStyle4.copyFrom(preStyle3);
                        preStyle4.setFontSize((short) 0);
                        preStyle4.setMargins(0, 0, 0, 0);
                        rowObject2.setStartColumn(sheet2.getWorkbook().indexOfStyle(preStyle4));
                    }
                }
                // The column variant resets each index with setRowBorder and zeroes rotation and
                // border style before the range, and indent and border after it.
                if (pm2.colsRead && sheet2 != null && normalizedRange != null) {

                    final int top_row = normalizedRange.firstRow;
                    final int bottom_row = normalizedRange.lastRow;

                    for (int i2 = top_row; i2 <= bottom_row; ++i2) {
                        sheet2.setRowBorder(i2, sheet2.getZoomScale());
                    }

                    if (top_row > 0) {
                        final CellStyle preStyle5 = sheet2.getRowStyle(top_row - 1);
                        if (preStyle5 != null) {
                            CellStyle preStyle6 = sheet2.getWorkbook().addStyle(preStyle5);
                            preStyle6.copyFrom(preStyle5);
                            preStyle6.setRotation((short) 0);
                            preStyle6.setBorderStyle(0, 0, 0, 0);
                            final int borderIndex = sheet2.getWorkbook().indexOfStyle(preStyle6);
                            sheet2.setRowBorder(top_row - 1, borderIndex);
                        }
                    }
                    final CellStyle preStyle7 = sheet2.getRowStyle(bottom_row + 1);
                    if (preStyle7 != null) {
                        CellStyle preStyle8 = sheet2.getWorkbook().addStyle(preStyle7);
                        preStyle8.copyFrom(preStyle7);
                        preStyle8.setIndent((short) 0);
                        preStyle8.setBorder(0, 0, 0, 0);
                        final int borderIndex2 = sheet2.getWorkbook().indexOfStyle(preStyle8);
                        sheet2.setRowBorder(bottom_row + 1, borderIndex2);
                    }
                }
                final List<List<FormulaCell>> copiedRows2 = clip.getCopiedRows();
                if (copiedRows2 != null && sheet2 != null) {
                    // rowObject is looked up once per copied row, from the first non-null cell's
                    // getIntValue, and reused for that row's remaining cells.
                    for (List<FormulaCell> cells : copiedRows2) {

                        Row rowObject = null;
                        for (FormulaCell cell : cells) {
                            if (cell != null) {
                                try {
                                    // A cell is removed unless the target is the source sheet and
                                    // the cell lies inside newRange; this keeps an overlapping
                                    // move from deleting cells it just wrote.
                                    if (sheet2.getFirstColumn() != sheetIndex || !newRange.containsCell(cell.getIntValue(), cell.getColumnIndex())) {
                                        if (rowObject == null) rowObject = sheet2.getRowOrNull(cell.getIntValue());
                                        if (rowObject != null) {
                                            // After removal the cell's boolean value is set to
                                            // false.
                                            rowObject.removeCell(cell);
                                            cell.setBooleanValue(false);
                                        }
                                    }
                                } catch (Exception ex) {
                                    // Any exception from one cell is dropped here, so the
                                    // remaining cells are still processed.
                                    ex.getMessage();
                                }
                            }
                        }
                    }
                    // After removal, the cells bordering the source rectangle have the border
                    // parts facing it reset, for the cells above and below and then those left and
                    // right.
                    final int left_column2 = normalizedRange.firstColumn;
                    final int top_row2 = normalizedRange.firstRow;
                    final int right_column2 = normalizedRange.lastColumn;
                    final int bottom_row2 = normalizedRange.lastRow;

                    for (int j = left_column2; j <= right_column2; ++j) {
                        final Row rowObject3 = sheet2.getRowOrNull(j);
                        if (rowObject3 != null) {
                            // The cell above is skipped when top_row2 is 0, because no index lies
                            // before it.
                            if (top_row2 > 0) {
                                final FormulaCell cell2 = rowObject3.getCellOrNull(top_row2 - 1);
                                if (cell2 != null && cell2.getStyle() != null) {
                                    final CellStyle preStyle9 = cell2.getStyle();
                                    CellStyle preStyle10 = sheet2.getWorkbook().addStyle(preStyle9);
                                    preStyle10.copyFrom(preStyle9);
                                    preStyle10.setRotation((short) 0);
                                    preStyle10.setBorderStyle(0, 0, 0, 0);
                                    final int borderIndex2 = sheet2.getWorkbook().indexOfStyle(preStyle10);
                                    cell2.setIntValue(borderIndex2);
                                }
                            }
                            final FormulaCell cell2 = rowObject3.getCellOrNull(bottom_row2 + 1);
                            if (cell2 != null && cell2.getStyle() != null) {
                                final CellStyle preStyle9 = cell2.getStyle();
                                CellStyle preStyle10 = sheet2.getWorkbook().addStyle(preStyle9);
                                preStyle10.copyFrom(preStyle9);
                                preStyle10.setIndent((short) 0);
                                preStyle10.setBorder(0, 0, 0, 0);
                                final int borderIndex2 = sheet2.getWorkbook().indexOfStyle(preStyle10);
                                cell2.setIntValue(borderIndex2);
                            }
                        }
                    }

                    for (int j = top_row2; j <= bottom_row2; ++j) {
                        if (left_column2 > 0) {
                            final Row rowObject3 = sheet2.getRowOrNull(left_column2 - 1);
                            if (rowObject3 != null) {
                                final FormulaCell cell2 = rowObject3.getCellOrNull(j);
                                if (cell2 != null && cell2.getStyle() != null) {
                                    final CellStyle preStyle11 = cell2.getStyle();
                                    CellStyle preStyle12 = sheet2.getWorkbook().addStyle(preStyle11);
                                    preStyle12.copyFrom(preStyle11);
                                    preStyle12.setFontWeight((short) 0);
                                    preStyle12.setPadding(0, 0, 0, 0);
                                    final int borderIndex3 = sheet2.getWorkbook().indexOfStyle(preStyle12);
                                    cell2.setIntValue(borderIndex3);
                                }
                            }
                        }
                        final Row rowObject4 = sheet2.getRowOrNull(right_column2 + 1);
                        if (rowObject4 != null) {
                            final FormulaCell cell3 = rowObject4.getCellOrNull(j);
                            // Skips only this index's right neighbour when it has no cell or no
                            // style; the loop goes on with the next j.
                            if (cell3 == null || cell3.getStyle() == null) {
                                continue;
                            }
                            final CellStyle preStyle11 = cell3.getStyle();
                            CellStyle preStyle12 = sheet2.getWorkbook().addStyle(preStyle11);
                            preStyle12.copyFrom(preStyle11);
                            preStyle12.setFontSize((short) 0);
                            preStyle12.setMargins(0, 0, 0, 0);
                            final int borderIndex3 = sheet2.getWorkbook().indexOfStyle(preStyle12);
                            cell3.setIntValue(borderIndex3);
                        }
                    }
                }
                break;
            }
            // Text pastes leave the source untouched, so this branch changes nothing before clear.
            case 1: {

                List<List<ClipboardCell>> pastedRows2 = clip.pastedRows;

                break;
            }
            }
            // clear turns off cutMode and empties the clipboard, so a cut can be moved only once.
            this.clear();
        }
        // Reached by every paste that does not throw. The noOp call on the shared
        // UndoRedoContainer closes the operation.
        this.dirty = false;
        UndoRedoContainer urc = UndoRedoContainer.getInstance();
        urc.noOp();
    }

    /**
     * Collects the cells of range on sheetIndex into the clipboard and records the source.
     * Selection mode 3 also reads a row style list and mode 4 a column style list. The caller's
     * range is normalized in place, while the work uses copyRange.
     */
    public final void copy(Document2 document2, CellRange range, int sheetIndex) {
        final int mode = document2.selectionMode;
        history.getClipboard().copyCount = mode;
        final boolean cutMode = mode == 3;
        final boolean copyMode = mode == 4;
        range.normalize();

        final CellRange copyRange = range.copyRange();

        final Clipboard2 clipboard1 = history.getClipboard();
        final PasteHelper pm = pasteHelper;
        // Both flags are cleared at the start of each copy; paste applies pendingRows or spareRows
        // only while the matching flag is true.
        pm.rowsRead = pm.colsRead = false;

        List<List<FormulaCell>> newv = null;

        if (document2 != null && copyRange != null) {
            // When copying from the active sheet, lastRow is capped at the visible column count
            // and lastColumn at the visible row count. Example: lastRow 500 with 100 visible
            // becomes 100.
            if (sheetIndex == document2.getActiveSheetIndex() && copyRange.lastRow > document2.getColumnsVisibleCount()) {
                copyRange.setLastRow(document2.getColumnsVisibleCount());
            }
            if (sheetIndex == document2.getActiveSheetIndex() && copyRange.lastColumn > document2.getRowsVisibleCount()) {
                copyRange.setLastColumn(document2.getRowsVisibleCount());
            }

            pm.pasteMode = document2.selectionMode;

            newv = new ArrayList<List<FormulaCell>>();

            final SheetData sheet = document2.getWorkbook().getSheet(sheetIndex);
            // The outer loop runs over the firstColumn..lastColumn indices and the inner over
            // firstRow..lastRow, so every inner list has the same length; paste depends on that.
            for (int i = copyRange.firstColumn; i <= copyRange.lastColumn; i++) {
                final List<FormulaCell> row = new ArrayList<FormulaCell>();
                for (int j = copyRange.firstRow; j <= copyRange.lastRow; ++j) {
                    final CellRenderer cellRenderer1 = document2.getCellViewInSheet(i, j, sheetIndex, false);
                    FormulaCell copiedCell = null;
                    // A position with a cell stores that cell. One with only an effective style
                    // gets a cell carrying a registered copy of the style, so formatting survives
                    // the paste. A position with neither is stored as null.
                    if (cellRenderer1.getCell() != null) {
                        copiedCell = cellRenderer1.getCell();
                    } else {
                        final CellStyle clonedCellStyle = cellRenderer1.getEffectiveStyle();
                        if (clonedCellStyle != null) {
                            Row rowObject = sheet.getRowOrNull(i);
                            if (rowObject == null) rowObject = sheet.getRow(i);
                            final FormulaCell cell = rowObject.getCell(j);

                            CellStyle styleCopy = sheet.getWorkbook().addStyle(clonedCellStyle);
                            styleCopy.copyFrom(clonedCellStyle);
                            cell.setIntValue(sheet.getWorkbook().indexOfStyle(styleCopy));

                            copiedCell = cell;
                        }
                    }
                    row.add(copiedCell);
                }
                newv.add(row);
            }
        }

        // newv stays null when the document or the copy range is null, and that null is what the
        // clipboard receives.
        clipboard1.copy(newv);

        if (cutMode) {
            // cutMode here is the local selection-mode-3 test, not the field. Only one of the two
            // style lists is refreshed per copy.
            history.getClipboard().pendingRows = pm.readRowCells(document2, copyRange, sheetIndex);
        } else if (copyMode) {
            history.getClipboard().spareRows = pm.readColumnCells(document2, copyRange, sheetIndex);
        }

        // copyFlag holds the source sheet index; getCurrentSheet, paste and cut completion read it
        // back.
        history.getClipboard().copyFlag = sheetIndex;
        history.getClipboard().range = new CellRange(copyRange);

        // Every copy leaves cut mode; cut turns it back on after this returns.
        this.cutMode = false;

        dirty = true;
        notifyChanged(copyRange, sheetIndex);
    }

    /**
     * No duplicate check: a listener added twice is notified twice.
     */
    public final void addListener(SelectionChangeListener lstnr) {
        if (listeners != null) {
            listeners.add(lstnr);
        }
    }

    // Is clipboard empty of formula cells?
    public final boolean isSelectionEmpty() {
        // Reads the copiedRows field directly and reports true for both null and an empty list.
        if (history.getClipboard().copiedRows == null || history.getClipboard().copiedRows.size() == 0) {
            return true;
        }
        return false;
    }

    // cut не перемещает, но подготавливает к перемещению (к completeCut)
    public final void cut(Document2 document2, CellRange range, int sheetIndex) throws MergedCellException {
        this.copy(document2, range, sheetIndex);

        cutMode = true;
        dirty = true;

        final int sheetIndex2 = document2.getActiveSheetIndex();
        if (listeners != null) {
            for (Object o : listeners) {
                SelectionChangeListener listener = (SelectionChangeListener) o;
                listener.onRangeChanged(range, sheetIndex2);
            }
        }
    }

    // true, если текста в буфере обмена нет
    public final boolean isClipboardEmpty() {
        // readClipboardText may be called twice; null and the empty string both count as empty.
        return history.getClipboard().readClipboardText() == null
                || history.getClipboard().readClipboardText().equals("");
    }

    /**
     * Pastes at the top-left of the normalized range; because cutMode is set, paste also removes
     * the source. The view cache is then cleared and every listener gets onClear. If paste throws,
     * neither the cache clear nor the notification happens.
     */
    public final void completeCut(Document2 document2, CellRange range, int sheetIndex) throws MergedCellException {
        range.normalize();
        this.paste(document2, range.toCellCoordinate(), sheetIndex);
        document2.cellViewCache.clear();
        final CellRange clipboardRange = this.history.getClipboard().range;
        if ( listeners != null )
        {
           for( Object o : listeners ) {
              SelectionChangeListener listener = (SelectionChangeListener)o;
              listener.onClear();
           }
        }
    }

    /**
     * True after copy or cut until paste or clear.
     */
    public final boolean isDirty() {
        return dirty;
    }

    /**
     * True between cut and the next copy, clear or completed cut paste.
     */
    public final boolean isCutMode() {
        return cutMode;
    }
}
