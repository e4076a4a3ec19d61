/*
 * Declares a cell value's text and whether that value is a formula.
 */
package unnamed;

public interface CellValue2 {

    String getText();

    boolean isFormula();
}
