/*
 * Undoable font change for a column span. canZoomIn records every column style's font and every
 * existing cell's effective font, then applies only the chosen properties of the new font;
 * canZoomOut restores the recorded fonts with all their properties. A missing style is recorded as
 * the workbook's default font, so undo always has a font to apply. As in the other column actions,
 * the transient maps tie undo to an earlier apply on the same instance.
 */
package com.qo.android.quicksheet.actions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.poi.ssf.IFont;
import org.apache.poi.ssf.IFont.AFFECTED_PROPS;

import unnamed.CellCoordinate;
import unnamed.CellRenderer;
import unnamed.CellStyle;
import unnamed.ColumnsTextFormatApplyTask;
import unnamed.ColumnsTextFormatClearTask;
import unnamed.FormulaCell;
import unnamed.Row;
import unnamed.SheetData;
import unnamed.Workbook;

/**
 * Column font action: canZoomIn applies the font properties to the selected columns' styles and
 * their existing cells, and canZoomOut restores the fonts recorded per cell and per column.
 */
public class ColumnsTextFormatAction extends BasicRowColumnFormatAction {

    /**
     * Source of the new values. The cells take only the properties named in affectedProps from it,
     * while column styles receive it whole through setFont.
     */
    private IFont font;
    /**
     * Set of AFFECTED_PROPS values; it may be null, which equals and hashCode handle.
     */
    private Set affectedProps;
    private transient HashMap cellFonts;
    private transient HashMap columnFonts;

    public ColumnsTextFormatAction() {
        factory = ActionsFactory.getInstance();
    }

    public ColumnsTextFormatAction(ActionsFactory factory, IFont font, Set affectedProps) {
        super(factory, factory.getSelection().selection, factory.getSelection().getWorkbook().getActiveSheetIndex());
        this.font = font;
        this.affectedProps = affectedProps;
    }

    /** Sets the cells of the selected columns to the recorded (undo) or the new font. */
    private void formatCells(boolean undo) {
        Workbook workbook = factory.getSelection().getWorkbook();
        SheetData sheet = workbook.getSheet(lineIndex);
        if (sheet == null) {
            return;
        }
        // undo restores the recorded font whole, whatever properties were changed
        Set allProps = new HashSet();
        if (undo) {
            allProps.add(AFFECTED_PROPS.BOLD);
            allProps.add(AFFECTED_PROPS.ITALIC);
            allProps.add(AFFECTED_PROPS.UNDERLINE);
            allProps.add(AFFECTED_PROPS.STRIKE);
            allProps.add(AFFECTED_PROPS.FONTFACE);
            allProps.add(AFFECTED_PROPS.FONTSIZE);
            allProps.add(AFFECTED_PROPS.FONTCOLOR);
        } else {
            // The apply pass leaves allProps empty and starts a new record map instead.
            cellFonts = new HashMap();
        }
        for (Iterator rowIterator = sheet.rowIterator(); rowIterator.hasNext();) {
            Row row = (Row) rowIterator.next();
            if (row == null) {
                continue;
            }
            for (Iterator cellIterator = row.cellIterator(); cellIterator.hasNext();) {
                FormulaCell cell = (FormulaCell) cellIterator.next();
                int column = cell.getColumnIndex();
                // Only columns from range.firstRow to range.lastRow are changed; with a range of
                // 0..0, only the first column is touched.
                if (column < range.firstRow || column > range.lastRow) {
                    continue;
                }
                CellCoordinate coord = new CellCoordinate(row.getIndex(), column, lineIndex);
                CellRenderer renderer = factory.getSelection().getCellViewForSheet(coord, undo, lineIndex);
                // Skipped: cells without a renderer, and merged cells when the range is not a
                // whole column and containsCorners fails.
                if (renderer == null || factory.getSheetModel().isMerged(coord) && !range.isWholeColumn()
                        && !factory.getSheetControllerInstance().containsCorners(coord, range)) {
                    continue;
                }
                if (undo) {
                    IFont previous = (IFont) cellFonts.get(coord);
                    if (previous == null) {
                        previous = (IFont) columnFonts.get(column);
                    }
                    // Fallback order: the cell's record, then the column's record, then the
                    // workbook default font. It is applied with every property, so bold, size,
                    // color and the rest are all restored.
                    renderer.applyFont(previous != null ? previous : workbook.getDefaultFont(), allProps, null);
                } else {
                    // A renderer with no cell, or with no effective style, records the default
                    // font.
                    CellStyle style = renderer.getCell() != null ? renderer.getEffectiveStyle() : null;
                    cellFonts.put(coord, style != null ? style.getFont(workbook) : workbook.getDefaultFont());
                    renderer.applyFont(font, affectedProps, null);
                }
                factory.getSheetModel().invalidateOverlay(coord);
            }
        }
    }

    @Override
    public final boolean canZoomIn() {
        Workbook workbook = factory.getSelection().getWorkbook();
        SheetData sheet = workbook.getSheet(lineIndex);
        // Taken before applyToLine and formatCells change anything, so each entry is the font the
        // column had before.
        columnFonts = new HashMap();
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            CellStyle style = sheet.getRowStyle(i);
            columnFonts.put(i, style != null ? style.getFont(workbook) : workbook.getDefaultFont());
        }
        applyToLine();
        formatCells(false);
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
            CellStyle style = workbook.addStyle(sheet.getRowStyle(i));
            if (style != null) {
                // Column styles get the whole new font, not just the properties in affectedProps.
                style.setFont(font);
                sheet.setRowBorder(i, workbook.indexOfStyle(style));
            }
        }
        factory.getSheetControllerInstance().postToUiThread(new ColumnsTextFormatApplyTask(this));
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        // Cells are restored before the column styles, the same order in which canZoomIn applies
        // them.
        formatCells(true);
        Workbook workbook = factory.getSelection().getWorkbook();
        SheetData sheet = workbook.getSheet(lineIndex);
        for (int i = range.firstRow; i <= range.lastRow; i++) {
            factory.getSelection().removeCachedRow(i);
            factory.getSheetModel().removeOverlaysInRow(i);
            CellStyle style = workbook.addStyle(sheet.getRowStyle(i));
            IFont previous = (IFont) columnFonts.get(i);
            if (style != null && previous != null) {
                style.setFont(previous);
                sheet.setRowBorder(i, workbook.indexOfStyle(style));
            }
        }
        factory.getSheetControllerInstance().postToUiThread(new ColumnsTextFormatClearTask(this));
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!super.equals(obj) || getClass() != obj.getClass()) {
            return false;
        }
        ColumnsTextFormatAction other = (ColumnsTextFormatAction) obj;
        // Fonts and property sets are compared with equals; null matches only null.
        return (font == null ? other.font == null : font.equals(other.font))
                && (affectedProps == null ? other.affectedProps == null : affectedProps.equals(other.affectedProps));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, mixed in order with the factor 31; a null field adds 0.
        int result = 31 * super.hashCode() + (font == null ? 0 : font.hashCode());
        return 31 * result + (affectedProps == null ? 0 : affectedProps.hashCode());
    }
}
