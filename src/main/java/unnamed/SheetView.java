/*
 * Combines Worksheet with Marker2 without adding any members.
 */
package unnamed;

public interface SheetView extends Worksheet, Marker2 {}
