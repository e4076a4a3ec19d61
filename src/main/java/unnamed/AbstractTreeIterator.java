/*
 * Walks a RedBlackTree along its index-0 links, starting at the node RedBlackTree.firstNode picks
 * under roots[0] and stepping with RedBlackTree.successor. Subclasses choose what each step
 * yields: next() sets lastReturned before it calls extractValue, which reads it. A snapshot of the
 * tree's modCount makes next() and remove() throw when the tree was changed elsewhere.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class AbstractTreeIterator implements Iterator {
    private RedBlackTree tree;
    private int position;
    private int expectedModCount;
    protected TreeNode2 lastReturned;
    private TreeNode2 nextNode;

    AbstractTreeIterator(RedBlackTree tree2) {
        tree = tree2;
        position = 0;
        expectedModCount = tree2.modCount;
        lastReturned = null;
        nextNode = RedBlackTree.firstNode(tree2.roots[0]);
    }

    protected abstract Object extractValue();

    public final boolean hasNext() {
        if (nextNode != null) {
            return true;
        }
        return false;
    }

    public final Object next() {
        if (nextNode == null) {
            throw new NoSuchElementException();
        } else if (tree.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            lastReturned = nextNode;
            nextNode = RedBlackTree.successor(nextNode);
            return extractValue();
        }
    }

    public final void remove() {
        // Allowed once after each next(): lastReturned is cleared below, so a second call throws
        // here.
        if (lastReturned == null) {
            throw new IllegalStateException();
        } else if (tree.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        } else {
            RedBlackTree.deleteNode(tree, lastReturned);
            // Counts this iterator's own deletion so the following check still matches the tree.
            expectedModCount++;
            lastReturned = null;
        }
    }
}
