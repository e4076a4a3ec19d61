/*
 * Holds two span counts and a label for a cell, starting at zero, zero and null.
 */
package unnamed;

public final class CellData {
    private int colSpan = 0;
    int rowSpan = 0;
    private String label = null;

}
