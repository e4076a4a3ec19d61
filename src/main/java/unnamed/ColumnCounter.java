/*
 * Combines SheetRange with Marker2 and adds an integer column span.
 */
package unnamed;

public interface ColumnCounter extends SheetRange, Marker2 {

    int getColumnSpan();
}
