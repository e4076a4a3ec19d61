/*
 * Decides whether a cell holds a date. It requires a style, a numeric value that can be read and
 * is at least zero, and a date format as judged by the inherited isADateFormat.
 */
package org.apache.poi.hssf.usermodel;

import org.apache.poi.ss.usermodel.DateUtil;

import unnamed.CellStyle;
import unnamed.FormulaCell;

/**
 * Date facts about cells of a workbook.
 */
public class HSSFDateUtil extends DateUtil {

    /** True for a numeric cell whose format is a date format and whose value is a valid date. */
    public static boolean isCellDateFormatted(FormulaCell cell) {
        if (cell == null) {
            return false;
        }
        CellStyle style = cell.getStyle();
        if (style == null) {
            return false;
        }
        double value;
        // Any runtime failure while reading the number gives "not a date" instead of propagating.
        try {
            value = cell.getDoubleValue();
        } catch (RuntimeException e) {
            return false;
        }
        return value >= 0 && isADateFormat(cell.getFormatIndex(), style.getFormat());
    }
}
