/*
 * Declares a selection's row and column index arrays and a single-cell test.
 */
package unnamed;

public interface SelectionRegions {

    boolean isSingleCell();

    int[] getRows();

    int[] getColumns();

}
