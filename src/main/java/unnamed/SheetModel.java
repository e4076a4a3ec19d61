/*
 * Gives Worksheet a second type name and declares no members of its own.
 */
package unnamed;

public interface SheetModel extends Worksheet {}
