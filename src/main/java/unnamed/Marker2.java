/*
 * Declares no members; ColumnCounter, SheetRange, SheetMetrics and other interfaces here extend it
 * without gaining any methods.
 */
package unnamed;

public interface Marker2 {}
