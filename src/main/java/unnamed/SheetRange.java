/*
 * Adds a short level and an int outline level to Worksheet, and also extends Marker2.
 */
package unnamed;

public interface SheetRange extends Worksheet, Marker2 {

    short getLevel();

    int getOutlineLevel();
}
