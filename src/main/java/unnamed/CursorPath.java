/*
 * Stores a position as a tree of indexes, where each node holds an index at its level and optional
 * child nodes for nested levels. The static helpers take a start path and an end path for a range.
 * A null start reads as the beginning and a null end as open. resolveChild and findChild descend
 * one level only when a node's index matches the block being visited, and hasEmptyBranch decides
 * whether a path sits at the very beginning of its node. TableCellLayout uses these helpers to
 * measure and draw only a slice of a cell's blocks.
 */
package unnamed;

public final class CursorPath
{
    /**
     * A shared node with index 0 and no children. resolveChild returns it instead of null, so the
     * visited block still reads as at its start.
     */
    public static final CursorPath EMPTY = new CursorPath(0);
    public static final CursorPath[] NULL_PAIR = {null, null};
    public int extent = 0;
    public int index = 0;
    public float sizeHint = 0.0f;
    public float weight = 0.0f;
    /**
     * Nested positions, one per slot; null means there are none. A null slot is allowed and counts
     * as an empty branch.
     */
    private CursorPath[] children = null;

    private CursorPath()
    {
    }

    public CursorPath(int i)
    {
        this();
        this.index = i;
        this.children = null;
    }

    /**
     * Builds a two-level path: index i holding one child with index i2 and no children.
     */
    public CursorPath(int i, int i2)
    {
        this(i, new CursorPath(i2, (CursorPath) null));
    }

    public CursorPath(int i, CursorPath cursorPath)
    {
        this(i);
        this.children = cursorPath == null ? null : new CursorPath[]{cursorPath};
    }

    /**
     * Descends one level for block i. It returns null if the path belongs to another block,
     * otherwise child i2, or EMPTY when that child is missing.
     */
    public static CursorPath resolveChild(CursorPath cursorPath, int i, int i2)
    {
        if (cursorPath == null || cursorPath.index != i)
        {
            return null;
        }
        return cursorPath.getChild(i2) != null ? cursorPath.getChild(i2) : EMPTY;
    }

    /**
     * True when i lies before the start's index, after the end's index, or on the end's index
     * while the end sits at that block's beginning. A null bound does not limit.
     */
    public static boolean isOutOfRange(int i, CursorPath cursorPath, CursorPath cursorPath2)
    {
        if (cursorPath != null && i < cursorPath.index)
        {
            return true;
        }
        if (cursorPath2 != null)
        {
            if (i > cursorPath2.index)
            {
                return true;
            }
            if (i == cursorPath2.index && cursorPath2.hasEmptyBranch())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * True for null, or for index 0 whose branch reaches an empty end at every level, for example
     * EMPTY or a path 0 with child 0.
     */
    public static boolean isAtStart(CursorPath cursorPath)
    {
        if (cursorPath == null)
        {
            return true;
        }
        if (cursorPath.index == 0 && cursorPath.hasEmptyBranch())
        {
            return true;
        }
        return false;
    }

    /**
     * The range is open when the start is at its beginning and there is no end; callers then use a
     * block's full height.
     */
    public static boolean isOpenRange(CursorPath cursorPath, CursorPath cursorPath2)
    {
        return isAtStart(cursorPath) && cursorPath2 == null;
    }

    /**
     * Works like resolveChild, except that a missing child stays null, which is what end paths
     * need.
     */
    public static CursorPath findChild(CursorPath cursorPath, int i, int i2)
    {
        if (cursorPath == null || cursorPath.index != i)
        {
            return null;
        }
        return cursorPath.getChild(i2);
    }

    public static boolean isNull(CursorPath cursorPath)
    {
        return cursorPath == null;
    }

    public final CursorPath getChild(int i)
    {
        if (this.children == null || i >= this.children.length)
        {
            return null;
        }
        return this.children[i];
    }

    /**
     * Appends by copying all existing slots into an array one longer on each call.
     */
    public final void addChild(CursorPath cursorPath)
    {
        if (this.children == null)
        {
            this.children = new CursorPath[]{cursorPath};
            return;
        }
        CursorPath[] cursorPathArr = new CursorPath[(this.children.length + 1)];
        System.arraycopy(this.children, 0, cursorPathArr, 0, this.children.length);
        this.children = cursorPathArr;
        this.children[this.children.length - 1] = cursorPath;
    }

    /**
     * True when every non-null descendant has index 0; null slots and a missing children array
     * both count as empty.
     */
    public final boolean hasOnlyEmptyChildren()
    {
        if (this.children != null)
        {
            for (int i = 0; i < this.children.length; i++)
            {
                if (this.children[i] != null)
                {
                    if (this.children[i].index != 0)
                    {
                        return false;
                    }
                    if (!this.children[i].hasOnlyEmptyChildren())
                    {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * True with no children, or when some child is null, or is index 0 and has an empty branch
     * itself. For example, 3 with child 4 gives false, and 3 with child 0 gives true.
     */
    public final boolean hasEmptyBranch()
    {
        if (this.children != null)
        {
            for (int i = 0; i < this.children.length; i++)
            {
                if (this.children[i] == null || (this.children[i].index == 0 && this.children[i].hasEmptyBranch()))
                {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Matches on index, then compares each of this node's child slots with the same slot of obj. A
     * null slot matches only a null or absent one, and any slots obj has beyond this node's
     * children are not compared.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (!(obj instanceof CursorPath))
        {
            return false;
        }
        CursorPath cursorPath = (CursorPath) obj;
        int i = cursorPath != null ? cursorPath.index : 0;
        if (this.index != i)
        {
            return false;
        }
        if (this.children != null)
        {
            for (int i2 = 0; i2 < this.children.length; i2++)
            {
                CursorPath child = getChild(i2);
                CursorPath child2 = cursorPath == null ? null : cursorPath.getChild(i2);
                if (child == null)
                {
                    if (child2 != null && !child2.equals(null))
                    {
                        return false;
                    }
                }
                else if (!child.equals(child2))
                {
                    return false;
                }
            }
        }
        return true;
    }
}
