/*
 * Combines SheetState with Marker2 and adds no members.
 */
package unnamed;

public interface SheetPrinter extends SheetState, Marker2 {}
