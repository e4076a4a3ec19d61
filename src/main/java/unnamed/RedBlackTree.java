/*
 * Removes nodes from a pair of red-black trees that share their nodes, one ordered by key and one
 * by value, and walks the key tree in order. Every helper takes a tree index, 0 or 1, and all
 * links and colours live in TreeNode2, which is how one node sits in both trees at once.
 * deleteNode unlinks the node from each tree in turn. Each removal rebalances through
 * fixAfterDelete and rotate, and then modCount is bumped so that iterators can notice the change.
 */
package unnamed;

/**
 * A map ordered two ways at once: each TreeNode2 sits in a red-black tree of its key (index 0)
 * and one of its value (index 1); roots holds the two roots. modCount counts the changes, for the
 * iterators (AbstractTreeIterator) to fail fast. Links and colours are read and set through
 * TreeNode2's helpers; an absent child counts as black.
 */
final class RedBlackTree {
    /**
     * Index 0 holds the key tree's root and index 1 the value tree's root; null means that tree is
     * empty.
     */
    final TreeNode2[] roots = new TreeNode2[] {null, null};
    int modCount;

    /** The least node of the key tree under node, or null. */
    static TreeNode2 firstNode(TreeNode2 node) {
        return leastNode(node, 0);
    }

    /** The node after node in key order, or null. */
    static TreeNode2 successor(TreeNode2 node) {
        if (node == null) {
            return null;
        }
        // When the node has a right subtree, its successor is the leftmost node of that subtree.
        if (TreeNode2.getRight(node, 0) != null) {
            return leastNode(TreeNode2.getRight(node, 0), 0);
        }
        TreeNode2 parent = TreeNode2.getParent(node, 0);
        // Otherwise the walk climbs while it is coming up from a right child. The first ancestor
        // reached from its left side is the successor, or null once past the largest key.
        while (parent != null && node == TreeNode2.getRight(parent, 0)) {
            node = parent;
            parent = TreeNode2.getParent(parent, 0);
        }
        return parent;
    }

    /** Takes node out of both trees. */
    static void deleteNode(RedBlackTree tree, TreeNode2 node) {
        // Removal from one tree leaves the other tree's links untouched, because each tree reads
        // and writes only its own index.
        tree.delete(node, 0);
        tree.delete(node, 1);
        tree.modCount++;
    }

    private static TreeNode2 leastNode(TreeNode2 node, int index) {
        if (node != null) {
            while (TreeNode2.getLeft(node, index) != null) {
                node = TreeNode2.getLeft(node, index);
            }
        }
        return node;
    }

    private static boolean isRed(TreeNode2 node, int index) {
        return node != null && TreeNode2.isRed(node, index);
    }

    /** Moves the node into z's place, in one tree; the node keeps z's colour there. */
    private void delete(TreeNode2 z, int index) {
        // With at most one child, that child replaces z. With two children, z's in-order successor
        // y (the leftmost node of the right subtree) takes z's place and colour, and y's right
        // child fills y's old spot. x is the node that moves into the removed colour's position,
        // and xParent is tracked separately because x may be null.
        TreeNode2 left = TreeNode2.getLeft(z, index);
        TreeNode2 right = TreeNode2.getRight(z, index);
        TreeNode2 x;
        TreeNode2 xParent;
        boolean blackRemoved;
        if (left == null || right == null) {
            x = left != null ? left : right;
            xParent = TreeNode2.getParent(z, index);
            blackRemoved = TreeNode2.isBlack(z, index);
            replace(z, x, index);
        } else {
            TreeNode2 y = leastNode(right, index);
            blackRemoved = TreeNode2.isBlack(y, index);
            x = TreeNode2.getRight(y, index);
            // When y is z's own right child, y's right subtree stays attached and y simply rises.
            // Otherwise y is first cut out and then given z's right subtree.
            if (TreeNode2.getParent(y, index) == z) {
                xParent = y;
            } else {
                xParent = TreeNode2.getParent(y, index);
                replace(y, x, index);
                TreeNode2.setRight(y, right, index);
                TreeNode2.setParent(right, y, index);
            }
            replace(z, y, index);
            TreeNode2.setLeft(y, left, index);
            TreeNode2.setParent(left, y, index);
            TreeNode2.copyColor(y, z, index);
        }
        // Clearing z's links in this tree leaves no stale pointers when z is unlinked from the
        // other tree or reused.
        TreeNode2.setParent(z, null, index);
        TreeNode2.setLeft(z, null, index);
        TreeNode2.setRight(z, null, index);
        // Removing a red node keeps every path's black count, so only the loss of a black node
        // needs repair.
        if (blackRemoved) {
            fixAfterDelete(x, xParent, index);
        }
    }

    /** Puts v (maybe null) where u hangs from its parent. */
    private void replace(TreeNode2 u, TreeNode2 v, int index) {
        TreeNode2 parent = TreeNode2.getParent(u, index);
        if (parent == null) {
            roots[index] = v;
        } else if (TreeNode2.getLeft(parent, index) == u) {
            TreeNode2.setLeft(parent, v, index);
        } else {
            TreeNode2.setRight(parent, v, index);
        }
        if (v != null) {
            TreeNode2.setParent(v, parent, index);
        }
    }

    /** Restores the red-black rules after a black node left the path through x. */
    private void fixAfterDelete(TreeNode2 x, TreeNode2 parent, int index) {
        // x carries an extra black. The loop ends when x reaches the root or a red node, and the
        // final setBlack then absorbs the extra black.
        while (x != roots[index] && !isRed(x, index)) {
            // A null x cannot report its parent, so the passed-in xParent is used until x becomes
            // a real node.
            if (x != null) {
                parent = TreeNode2.getParent(x, index);
            }
            boolean onLeft = x == TreeNode2.getLeft(parent, index);
            TreeNode2 sibling = onLeft ? TreeNode2.getRight(parent, index) : TreeNode2.getLeft(parent, index);
            // Case 1: a red sibling is turned black and rotated above the parent, which gives x a
            // black sibling for the cases below.
            if (isRed(sibling, index)) {
                TreeNode2.setBlack(sibling, index);
                TreeNode2.setRed(parent, index);
                rotate(parent, onLeft, index);
                sibling = onLeft ? TreeNode2.getRight(parent, index) : TreeNode2.getLeft(parent, index);
            }
            TreeNode2 near = onLeft ? TreeNode2.getLeft(sibling, index) : TreeNode2.getRight(sibling, index);
            TreeNode2 far = onLeft ? TreeNode2.getRight(sibling, index) : TreeNode2.getLeft(sibling, index);
            // Case 2: both of the sibling's children are black, so the sibling turns red and the
            // extra black moves up to the parent.
            if (!isRed(near, index) && !isRed(far, index)) {
                TreeNode2.setRed(sibling, index);
                x = parent;
            } else {
                // Case 3: only the near child is red. Rotating at the sibling brings the near
                // child up so that the far child is red, which turns this into case 4.
                if (!isRed(far, index)) {
                    TreeNode2.setBlack(near, index);
                    TreeNode2.setRed(sibling, index);
                    rotate(sibling, !onLeft, index);
                    sibling = onLeft ? TreeNode2.getRight(parent, index) : TreeNode2.getLeft(parent, index);
                    far = onLeft ? TreeNode2.getRight(sibling, index) : TreeNode2.getLeft(sibling, index);
                }
                // Case 4: the sibling takes the parent's colour, and the parent and the far child
                // turn black. The rotation at the parent ends the repair, so x jumps to the root
                // to stop the loop.
                TreeNode2.copyColor(sibling, parent, index);
                TreeNode2.setBlack(parent, index);
                TreeNode2.setBlack(far, index);
                rotate(parent, onLeft, index);
                x = roots[index];
            }
        }
        if (x != null) {
            TreeNode2.setBlack(x, index);
        }
    }

    /** Rotates left (its right child comes up) or right (its left child comes up) at node. */
    private void rotate(TreeNode2 node, boolean left, int index) {
        // In a left rotation, child is node's right child and inner is child's left subtree, which
        // moves across to become node's right subtree.
        TreeNode2 child = left ? TreeNode2.getRight(node, index) : TreeNode2.getLeft(node, index);
        TreeNode2 inner = left ? TreeNode2.getLeft(child, index) : TreeNode2.getRight(child, index);
        if (left) {
            TreeNode2.setRight(node, inner, index);
        } else {
            TreeNode2.setLeft(node, inner, index);
        }
        if (inner != null) {
            TreeNode2.setParent(inner, node, index);
        }
        // child takes node's place under node's parent, or as the root, before node is hung
        // beneath it.
        replace(node, child, index);
        if (left) {
            TreeNode2.setLeft(child, node, index);
        } else {
            TreeNode2.setRight(child, node, index);
        }
        TreeNode2.setParent(node, child, index);
    }
}
