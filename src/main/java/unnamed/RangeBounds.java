package unnamed;

import java.util.Comparator;

/**
 * The bounds and flags of a ranged item; the shared comparator orders items by first row and then
 * by first column.
 */
public interface RangeBounds {

    public static final Comparator comparator = new RangeBoundsComparator();

    short getFlags();
    int getFirstColumn();
    int getFirstRow();
    String getName();
    short getKind();
    void setFirstColumn(int column);
    short getLevel();
    int getLastColumn();
    void setFirstRow(int definedRow);
    boolean isActive();
    int getLastRow();
    void setLastColumn(int definedColumn);
    boolean isLocked();
    void setLastRow(int definedRowSpan);
    int getBottom();
    int getLeft();
    int getTop();
    int getRight();
    int getSpan();
    int getPriority();
    int getOrder();
}
