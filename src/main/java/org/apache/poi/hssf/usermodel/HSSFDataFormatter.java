/*
 * Turns a cell into display text by branching on the value of getLastRow. Numeric results go to
 * the inherited getFormat machinery along with the cell's format index and the style's format
 * string.
 */
package org.apache.poi.hssf.usermodel;

import java.util.Locale;

import org.apache.poi.ss.usermodel.DataFormatter;

import unnamed.CellStyle;
import unnamed.FormulaCell;

/**
 * Shows cell values as Excel shows them under their cell's number format.
 */
public class HSSFDataFormatter extends DataFormatter {

    /**
     * The text the cell shows: numbers (and formulas with a numeric result) formatted by the
     * cell's style, blanks empty, text, booleans and errors as their text.
     */
    public String formatCell(FormulaCell cell) {
        // A null cell shows as empty text instead of throwing.
        if (cell == null) {
            return "";
        }
        // A value of 0 is formatted as a number and 3 gives empty text. A value of 2 is a number
        // only when getSheetIndex is 0, and otherwise uses getText. Every other value uses
        // getText.
        switch (cell.getLastRow()) {
            case 0:
                return formatNumeric(cell);
            case 2:
                return cell.getSheetIndex() == 0 ? formatNumeric(cell) : cell.getText();
            case 3:
                return "";
            default:
                return cell.getText();
        }
    }

    private String formatNumeric(FormulaCell cell) {
        double value = cell.getDoubleValue();
        CellStyle style = cell.getStyle();
        // A cell without a style passes null as the format string, together with its format index.
        String format = style != null ? style.getFormat() : null;
        // Formats under Locale.getDefault(), not under a locale the caller chooses.
        return getFormat(value, cell.getFormatIndex(), format, Locale.getDefault()).format(Double.valueOf(value));
    }
}
