/*
 * Wraps a shape tree for for-each loops; each iterator call starts a fresh pre-order FrameIterator
 * that begins with the tree itself, and the second constructor ignores its byte argument.
 */
package unnamed;

import java.util.Iterator;

import org.apache.poi.xslf.usermodel.ShapeTree;

public final class FrameIterable implements Iterable
{
    private ShapeTree shapeTree;

    public FrameIterable(final ShapeTree shapeTree) {
        this.shapeTree = shapeTree;
    }

    public FrameIterable(final ShapeTree shapeTree, final byte unused) {
        this(shapeTree);
    }

    @Override
    public final Iterator iterator() {
        return new FrameIterator(this.shapeTree);
    }
}
