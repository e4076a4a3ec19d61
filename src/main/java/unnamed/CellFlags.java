/*
 * Declares four boolean queries on a cell: hidden, locked, merged and grouped.
 */
package unnamed;

public interface CellFlags {

    boolean isHidden();

    boolean isLocked();

    boolean isMerged();

    boolean isGrouped();
}
