/*
 * Adds selected and frozen flags to the Worksheet contract.
 */
package unnamed;

public interface SheetState extends Worksheet {

    boolean isSelected();

    boolean isFrozen();

}
