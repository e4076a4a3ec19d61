/*
 * Measures cell text and sets row heights from fonts and wrapped text. autoFitColumn walks every
 * row of a sheet and calls autoFitCell with the application's zoom. Across the row's cells,
 * autoFitCell takes the largest per-line height times the number of wrapped lines and writes it to
 * the row. The line count comes from measureTextWidth, which measures the shown text with an
 * Android Paint.
 */
package unnamed;

import android.graphics.Paint;

import java.util.Iterator;

import org.apache.poi.ssf.IFont;

/**
 * Fits row heights to the fonts and wrapped text of their cells, and measures cell text. Heights
 * and widths are in twentieths of a point, as the sheet stores them.
 */
public final class ColumnWidthUtil {

    /** A row is 15 points high for an 11-point font. */
    public static int fontWidth(IFont font) {
        // With no font the result is 300 twentieths, which is 15 points.
        return font == null ? 300 : font.getBoldweight() * 15 / 11;
    }

    public static boolean isWrapped(CellRenderer renderer) {
        CellStyle style = renderer == null ? null : renderer.getStyle();
        // False for a null renderer or a renderer without a style.
        return style != null && style.isWrapText();
    }

    /** The width of the cell's shown text in its font. */
    public static float measureTextWidth(CellRenderer cell, Document2 sheet) {
        if (cell == null || cell.getDisplayText() == null) {
            // Zero for a missing cell or a cell with no shown text.
            return 0;
        }
        Paint paint = new Paint();
        IFont font = cell.getStyle() == null ? null : cell.getStyle().getFont(sheet.getWorkbook());
        // Dividing by 20 gives the paint size, and multiplying the measured width by 20 returns to
        // twentieths; with no font, 220 gives a text size of 11.
        paint.setTextSize((font == null ? 220 : font.getBoldweight()) / 20.0f);
        return paint.measureText(cell.getDisplayText()) * 20;
    }

    /**
     * Makes a row without a height of its own as high as its largest font needs, times the lines of
     * wrapped text. The zoom turns the column widths into pixels for the wrapping.
     */
    public static void autoFitCell(Document2 document, int sheetIndex, Row row, float zoom) {
        if (row == null || row.isHidden()) {
            // A null or hidden row is left unchanged.
            return;
        }
        int height = 0;
        for (Object item : row.getCells()) {
            FormulaCell cell = (FormulaCell) item;
            CellStyle style = cell.getStyle();
            IFont font = style == null ? null : style.getFont(document.getWorkbook());
            // An unwrapped cell counts as one line however long its text is.
            int lines = 1;
            if (style != null && style.isWrapText()) {
                CellRenderer view = document.getCellView(row.getIndex(), cell.getColumnIndex());
                // Dividing by 20 leaves twentieths, and the zoom scales the result to the pixels
                // that getColumnWidthPixels returns.
                float width = measureTextWidth(view, document) / 20 * zoom;
                int columnWidth = document.getColumnWidthPixels(cell.getColumnIndex());
                if (columnWidth > 0) {
                    // Example: text 300 pixels wide in a 100-pixel column gives 3 lines; a
                    // zero-width column keeps 1 line and avoids dividing by zero.
                    lines = Math.max(1, (int) Math.ceil(width / columnWidth));
                }
            }
            // Example: three lines with no font give 900.
            height = Math.max(height, fontWidth(font) * lines);
        }
        if (height > row.getLastColumn()) {
            // Capped at Short.MAX_VALUE because setHeight takes a short.
            row.setHeight((short) Math.min(height, Short.MAX_VALUE));
        }
    }

    /** Fits every row of a sheet. */
    public static void autoFitColumn(Document2 document, int sheetIndex) {
        SheetData sheet = document.getWorkbook().getSheet(sheetIndex);
        if (sheet == null) {
            // A sheet index with no sheet does nothing.
            return;
        }
        Iterator rows = sheet.rowIterator();
        while (rows.hasNext()) {
            // Each row is fitted on its own, and the zoom is read again for every row.
            autoFitCell(document, sheetIndex, (Row) rows.next(), document.application.getZoom());
        }
    }
}
