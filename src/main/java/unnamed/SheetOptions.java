/*
 * Adds a grid-visibility flag to Worksheet and also extends Marker2.
 */
package unnamed;

public interface SheetOptions extends Worksheet, Marker2 {

    boolean isGridVisible();
}
