/*
 * Declares a formatted cell's value and margins, plus its bold, italic, underline and wrap flags.
 */
package unnamed;

public interface CellFormat2 {
    CellValue2 getValue();

    Margins getMargins();

    boolean isBold();

    boolean isItalic();

    boolean isUnderlined();

    boolean isWrapped();
}
