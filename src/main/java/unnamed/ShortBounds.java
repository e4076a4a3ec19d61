/*
 * Adds short start and end values to SheetState, and also extends Marker2.
 */
package unnamed;

public interface ShortBounds extends SheetState, Marker2 {

    short getStart();

    short getEnd();
}
