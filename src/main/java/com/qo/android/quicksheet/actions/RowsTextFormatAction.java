/*
 * Applies a font to every row index from the range's firstColumn to lastColumn on sheet lineIndex
 * and can restore the previous fonts. canZoomIn calls snapshotCellFonts, which records each cell's
 * current font in cellFonts and applies the new font to the cell renderers. It then records each
 * row's font in rowFonts, sets the new font on row styles, refits the rows, sets their heights and
 * posts RowsTextFormatIfNeededRunnable. canZoomOut puts the recorded fonts back with seven font
 * properties marked as affected and posts RowsTextFormatRunnable. Both maps are created only in
 * canZoomIn, so canZoomOut must follow it on the same instance.
 */
package com.qo.android.quicksheet.actions;

import org.apache.poi.ssf.IFont.AFFECTED_PROPS;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.poi.ssf.IFont;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.ColumnWidthUtil;
import unnamed.Document2;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.RowsTextFormatIfNeededRunnable;
import unnamed.RowsTextFormatRunnable;
import unnamed.SheetData;
import unnamed.Workbook;

public class RowsTextFormatAction extends BasicRowColumnFormatAction {

    /**
     * Font applied by canZoomIn; cells receive only the properties listed in affectedProps, while
     * row styles receive the whole font.
     */
    private IFont font;
    private Set affectedProps;
    /**
     * Workbook captured at construction; canZoomOut takes its fallback default font from it rather
     * than from the current document.
     */
    private Workbook model;
    /**
     * Both maps are transient, so Java serialization does not keep them, and they exist only after
     * canZoomIn.
     */
    private transient HashMap cellFonts;
    private transient HashMap rowFonts;

    public RowsTextFormatAction() {
    }

    public RowsTextFormatAction(ActionsFactory factory, IFont font, Set affectedProps) {
        super(factory, factory.getSelection().selection, factory.getSelection().getActiveSheetIndex());
        this.font = font;
        this.affectedProps = affectedProps;
        model = factory.getSelection().getWorkbook();
    }

    /**
     * Snapshots the current fonts of the cells for undo and applies the new font to them.
     */
    private void snapshotCellFonts() {
        // Uses the same firstColumn..lastColumn row bounds as canZoomIn, which has already called
        // applyToLineRange before this runs.
        final int selBeg = this.range.firstColumn;
        final int selEnd = this.range.lastColumn;
        final Document2 doc = factory.getSelection();
        final SheetData sheet = doc.getWorkbook().getSheet(this.lineIndex);
        final Workbook wb = doc.getWorkbook();

        // A fresh map is built on each call, so a repeated canZoomIn replaces the earlier cell
        // snapshot.
        cellFonts = new HashMap();

        /** change state of cells */
        if (sheet != null) {
            for (Iterator<Row> iter = sheet.rowIterator(); iter.hasNext();) {
                Row currRow = iter.next();
                if (currRow == null) {
                    continue;
                } else if (currRow.getIndex() > selEnd) {
                    // Past selEnd the method returns outright, relying on rows arriving in
                    // ascending index order; nothing follows the loop, so this ends the same way a
                    // break would.
                    return;
                }
                if (currRow.getIndex() >= selBeg && currRow.getIndex() <= selEnd) {
                    for (Iterator<FormulaCell> cellIter = currRow.cellIterator(); cellIter.hasNext();) {
                        FormulaCell cell = cellIter.next();
                        CellCoordinate myCell = new CellCoordinate(cell.getIntValue(), cell.getColumnIndex(), this.lineIndex);

                        /** Get renderer to check font state */
                        CellRenderer renderer = doc.getCellViewForSheet(myCell, false, lineIndex);
                        if (renderer != null) {
                            /**
                             * We don't modify locked cells in a sheet
                             */
                            if (factory.getSheetModel().isMerged(myCell) && !this.range.isWholeRow()
                                    && !factory.getSheetControllerInstance().containsCorners(myCell, this.range)) {
                                // Merged cells are skipped unless the range is a whole row or
                                // contains the cell's corners; they get no cell entry, so
                                // canZoomOut falls back to the row font for them.
                                continue;
                            }

                            IFont f = null;
                            if (renderer.getCell() != null) {
                                CellStyle style = renderer.getEffectiveStyle();
                                // The saved font is the effective style's font, or the workbook
                                // default when the renderer has no cell or no effective style.
                                f = (style != null) ? style.getFont(wb) : wb.getDefaultFont();
                            } else {
                                f = wb.getDefaultFont();
                            }
                            this.cellFonts.put(myCell, f);
                            // Only the properties in affectedProps change on the cell, and the
                            // third argument is passed as null.
                            renderer.applyFont(this.font, this.affectedProps, null);
                            factory.getSheetModel().invalidateOverlay(myCell);
                        } else {
                            // Put the default font
                            this.cellFonts.put(myCell, wb.getDefaultFont());
                        }
                    }
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see unnamed.ZoomState#canZoomIn()
     */
    @Override
    public final boolean canZoomIn() {
        // rowFonts is recreated on every run, so entries from a prior run are discarded.
        rowFonts = new HashMap();
        applyToLineRange();
        final Workbook wb = factory.getSelection().getWorkbook();

        // Snapshot Cells contents
        snapshotCellFonts();

        // Row styles come from the sheet at lineIndex, matching canZoomOut.
        SheetData design = wb.getSheet(this.lineIndex);
        /* current saved state */
        final int selBeg = this.range.firstColumn;
        final int selEnd = this.range.lastColumn;
        IFont rowFont = null;

        for (int i = selBeg; i <= selEnd; ++i) {
            factory.getSelection().removeCachedRow(i);
            Row row = design.getRowOrNull(i);
            boolean hasRow = true;
            if (row == null) {
                row = design.getRow(i);
                hasRow = false;
            }

            CellStyle style = row.getStyle();
            rowFont = null;

            // Absent rows and rows without a style both record the workbook default font; a
            // missing row 7 in 5..8 records 7 -> default font.
            if (hasRow) {
                rowFont = (style != null) ? style.getFont(wb) : wb.getDefaultFont();
            } else {
                rowFont = wb.getDefaultFont();
            }
            this.rowFonts.put(i, rowFont);
            CellStyle style3 = wb.addStyle(style);

            // Set the font style modifications
            if (style3 != null) {
                // The style copy from addStyle receives this.font in full, not filtered by
                // affectedProps, and the row is pointed at that style's index.
                style3.setFont(this.font);
                row.setStartColumn(wb.indexOfStyle(style3));
            } // style3

            ColumnWidthUtil.autoFitCell(factory.getSelection(), this.lineIndex, row, factory.getSelection().zoomFactor);
            if (!row.isHidden()) {
                // Visible rows get a height taken from fontWidth of the new font, cast to short,
                // so a value above 32767 wraps around; hidden rows keep their height.
                row.setHeight((short) ((ColumnWidthUtil.fontWidth(this.font))));
            }
        }//for

        factory.getSheetControllerInstance().postToUiThread(new RowsTextFormatIfNeededRunnable(this));
        return true;
    }

    /**
     * Reverse of {@linkplain #canZoomIn()}.
     * 
     * @see unnamed.ZoomState#canZoomOut()
     */
    @Override
    public final boolean canZoomOut() {
        /* needed for later */
        final Set aProps = new HashSet();
        // All seven font properties are marked, so restoring replaces every property of the cell's
        // font, not only those that canZoomIn changed.
        aProps.add(AFFECTED_PROPS.BOLD);
        aProps.add(AFFECTED_PROPS.ITALIC);
        aProps.add(AFFECTED_PROPS.UNDERLINE);
        aProps.add(AFFECTED_PROPS.STRIKE);
        aProps.add(AFFECTED_PROPS.FONTFACE);
        aProps.add(AFFECTED_PROPS.FONTSIZE);
        aProps.add(AFFECTED_PROPS.FONTCOLOR);

        IFont font;
        Document2 doc = factory.getSelection();
        SheetData sheet = doc.getWorkbook().getSheet(lineIndex);
        int selBeg = this.range.firstColumn;
        int selEnd = this.range.lastColumn;

        if (sheet != null) {
            // This loop visits every row of the sheet and filters by index, with no early stop.
            for (Iterator<Row> iter = sheet.rowIterator(); iter.hasNext();) {
                Row currRow = iter.next();
                if (currRow.getIndex() >= selBeg && currRow.getIndex() <= selEnd) {
                    for (Iterator<FormulaCell> cellIter = currRow.cellIterator(); cellIter.hasNext();) {
                        FormulaCell cell = cellIter.next();
                        CellCoordinate myCell = new CellCoordinate(currRow.getIndex(), cell.getColumnIndex(), this.lineIndex);
                        font = null;
                        // Restore order is the cell snapshot, then the row snapshot for that row,
                        // then the default font of the workbook captured at construction.
                        if (this.cellFonts.containsKey(myCell)) {
                            font = (IFont) this.cellFonts.get(myCell);
                        } else {
                            int myKey = currRow.getIndex();
                            font = (IFont) this.rowFonts.get(myKey);
                            if (font == null) {
                                font = model.getDefaultFont();
                            }
                        }
                        CellRenderer renderer = doc.getCellViewForSheet(myCell, true, lineIndex);

                        /**
                         * We don't modify locked cells in a sheet
                         */
                        if (factory.getSheetModel().isMerged(myCell) && !this.range.isWholeRow()
                                && !factory.getSheetControllerInstance().containsCorners(myCell, this.range)) {
                            continue;
                        }
                        renderer.applyFont(font, aProps, null);
                        factory.getSheetModel().invalidateOverlay(myCell);
                    }
                }
            }
        }

        Workbook wb = doc.getWorkbook();
        SheetData design = wb.getSheet(this.lineIndex);
        Row row;
        for (int i = selBeg; i <= selEnd; ++i) {
            doc.removeCachedRow(i);
            row = design.getRowOrNull(i);
            if (row == null)
                row = design.getRow(i);
            CellStyle style = wb.addStyle(row.getStyle());

            // A row's style font is restored only when a row entry exists; canZoomIn records one
            // for each index in the range unless the lookup gave a null font.
            if (style != null && this.rowFonts.get(i) != null) {
                font = (IFont) this.rowFonts.get(i);
                style.setFont(font);
                row.setStartColumn(wb.indexOfStyle(style));
            } // style

            // Rows are refitted after their font is restored.
            ColumnWidthUtil.autoFitCell(factory.getSelection(), this.lineIndex, row, factory.getSelection().zoomFactor);
        }
        factory.getSheetControllerInstance().postToUiThread(new RowsTextFormatRunnable(this));
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        RowsTextFormatAction other = (RowsTextFormatAction) obj;
        // affectedProps and font are compared null-safely here, and hashCode mixes both in the
        // same null-safe way, so equal actions hash alike.
        if (this.affectedProps == null) {
            if (other.affectedProps != null)
                return false;
        } else if (!this.affectedProps.equals(other.affectedProps))
            return false;
        if (this.font == null) {
            if (other.font != null)
                return false;
        } else if (!this.font.equals(other.font))
            return false;
        return super.equals(other);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((this.affectedProps == null) ? 0 : this.affectedProps.hashCode());
        result = prime * result + ((this.font != null) ? this.font.hashCode() : 0);
        return result;
    }

}
