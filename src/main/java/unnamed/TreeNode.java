/*
 * Mutable node carrying bounding edges, start and end indices and offsets, a length, level, kind,
 * flags and a score, plus a vector of attached items.
 */
package unnamed;

import java.util.Vector;

public final class TreeNode
{
    public int left;

    public int right;

    public int top;

    public int bottom;

    public int level;

    public int kind;

    public int startIndex;

    public int endIndex;

    public int startOffset;

    public int endOffset;

    public int length;

    public int score;

    public int flags;

    /**
     * Starts with capacity 15 and grows by 10 elements at a time.
     */
    public Vector items = new Vector(15, 10);

    private TreeNode leftChild = null;

    private TreeNode rightChild = null;

    public TreeNode(int startIndex, int endIndex, int startOffset, int endOffset, int length, int flags,
        int level, int kind)
    {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.length = length;
        this.flags = flags;
        this.level = level;
        this.kind = kind;
        // The score starts at -1, while the constructor leaves the bounding edges at zero.
        this.score = -1;
    }

    public final void addItem(Object item)
    {
        items.addElement(item);
    }
}
