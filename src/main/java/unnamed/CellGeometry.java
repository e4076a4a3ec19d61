/*
 * Declares a cell's left, top, width and height as floats, plus its SelectionRegions.
 */
package unnamed;

public interface CellGeometry {

    float getWidth();

    SelectionRegions getRegion();

    float getTop();

    float getLeft();

    float getHeight();
}
