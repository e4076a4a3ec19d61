package unnamed;

import java.util.Comparator;

/**
 * The bounds and flags of a ranged item; the shared comparator orders items by first row and then
 * by sheet index.
 */
public interface RangeBounds {

    public static final Comparator comparator = new RangeBoundsComparator();

    short getFlags();
    int getSheetIndex();
    int getFirstRow();
    String getName();
    short getKind();
    void setSheetIndex(int sheet);
    short getLevel();
    int getFirstColumn();
    void setFirstRow(int definedRow);
    boolean isActive();
    int getLastRow();
    void setFirstColumn(int definedColumn);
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
