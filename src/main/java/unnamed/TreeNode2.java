/*
 * One map entry kept in two red-black orderings at once: slot 0 of every array belongs to the key
 * and slot 1 to the value, so the node has separate parent, child and colour links for each. The
 * static helpers read and write those per-slot links for the tree code, while the Map.Entry side
 * gives read-only key and value access with a lazily cached hash.
 */
package unnamed;

import java.util.Map;

final class TreeNode2 implements Map.Entry {
    private int hashCache;
    Comparable[] keysAndValues;
    TreeNode2[] parents;
    TreeNode2[] lefts;
    TreeNode2[] rights;
    boolean[] red;
    private boolean hashCached;

    TreeNode2(Comparable comparable, Comparable comparable2) {
        keysAndValues = new Comparable[]{comparable, comparable2};
        parents = new TreeNode2[]{null, null};
        lefts = new TreeNode2[]{null, null};
        rights = new TreeNode2[]{null, null};
        // A new node starts red in both orderings, with no links.
        red = new boolean[]{true, true};
        hashCached = false;
    }

    // Static helpers giving the tree per-index access to a node's links and colour.
    static TreeNode2 getParent(TreeNode2 node, int index) {
        return node.parents[index];
    }

    static Comparable getData(TreeNode2 node, int index) {
        return node.keysAndValues[index];
    }

    static void setRed(TreeNode2 node, int index) {
        node.red[index] = true;
    }

    static void copyColor(TreeNode2 target, TreeNode2 source, int index) {
        target.red[index] = source.red[index];
    }

    static boolean isBlack(TreeNode2 node, int index) {
        return !node.red[index];
    }

    static TreeNode2 getLeft(TreeNode2 node, int index) {
        return node.lefts[index];
    }

    static void setBlack(TreeNode2 node, int index) {
        node.red[index] = false;
    }

    static void setLeft(TreeNode2 node, TreeNode2 left, int index) {
        node.lefts[index] = left;
    }

    static boolean isRed(TreeNode2 node, int index) {
        return node.red[index];
    }

    static TreeNode2 getRight(TreeNode2 node, int index) {
        return node.rights[index];
    }

    static void setRight(TreeNode2 node, TreeNode2 right, int index) {
        node.rights[index] = right;
    }

    static void setParent(TreeNode2 node, TreeNode2 parent, int index) {
        node.parents[index] = parent;
    }

    // Swaps the colours of two nodes using xor.
    static void swapColors(TreeNode2 first, TreeNode2 second, int index) {
        // Xor swap without a temporary: with first red and second black, first stays true, second
        // becomes true, then first becomes false.
        first.red[index] ^= second.red[index];
        second.red[index] ^= first.red[index];
        first.red[index] ^= second.red[index];
    }

    public final boolean equals(Object obj) {
        // Matches any Map.Entry whose key and value equal this node's, so equality does not depend
        // on tree links.
        return this == obj || ((obj instanceof Map.Entry) && keysAndValues[0].equals(((Map.Entry) obj).getKey()) && keysAndValues[1].equals(((Map.Entry) obj).getValue()));
    }

    public final Object getKey() {
        return keysAndValues[0];
    }

    public final Object getValue() {
        return keysAndValues[1];
    }

    public final int hashCode() {
        // Computed once as key hash xor value hash, as Map.Entry specifies, then reused.
        if (!hashCached) {
            hashCache = keysAndValues[0].hashCode() ^ keysAndValues[1].hashCode();
            hashCached = true;
        }
        return hashCache;
    }

    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException("Map.Entry.setValue is not supported");
    }
}
