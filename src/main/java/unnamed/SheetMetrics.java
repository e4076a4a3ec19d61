/*
 * Extends Worksheet with scale, page count, gridline printing, base and visible row and column
 * counts, and a maximum row.
 */
package unnamed;

public interface SheetMetrics extends Worksheet, Marker2 {

    double getScale();

    int getPageCount();

    boolean isPrintGridlines();

    int getBaseRow();

    int getBaseColumn();

    int getVisibleRows();

    int getVisibleColumns();

    int getMaxRow();
}
