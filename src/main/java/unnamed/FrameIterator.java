/*
 * Walks a shape tree in pre-order, handing out each group before its children and descending into
 * nested groups, starting with the tree itself. Its state is the current group and the index of
 * the next child in it. hasNext and next both call advance, which looks for a frame only while
 * nextFrame is empty, so repeated hasNext calls skip nothing. When a group runs out of children
 * the walk climbs to its parent and resumes after that group; it ends once getShapeGroup returns
 * null.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.apache.poi.xslf.usermodel.AbstractShapeGroup;
import org.apache.poi.xslf.usermodel.Frame;
import org.apache.poi.xslf.usermodel.ShapeTree;

public final class FrameIterator implements Iterator
{
    /**
     * Frame to hand out next, or null when advance must find one; the constructor preloads the
     * root tree so it comes first.
     */
    private Frame nextFrame;
    private int depthIndex;
    private AbstractShapeGroup currentGroup;
    private ShapeTree rootTree;

    public FrameIterator(final ShapeTree shapeTree) {
        this.rootTree = shapeTree;
        final ShapeTree currentGroup = shapeTree;
        this.nextFrame = shapeTree;
        this.currentGroup = currentGroup;
    }

    /**
     * Example: a tree T with children A and group G, where G holds B, yields T, A, G, B; after a
     * group finishes, advance recurses once for each level it climbs.
     */
    private void advance() {
        if (this.nextFrame == null) {
            if (this.depthIndex < this.currentGroup.getFrames().size()) {
                final Frame frame = (Frame) this.currentGroup.getFrames().get(this.depthIndex);
                if (frame instanceof AbstractShapeGroup) {
                    this.currentGroup = (AbstractShapeGroup)frame;
                    // -1 makes this step hand out the group itself, and the increment below then
                    // points at its child 0.
                    this.depthIndex = -1;
                }
                if (this.depthIndex < 0) {
                    this.nextFrame = this.currentGroup;
                }
                else if (this.depthIndex < this.currentGroup.getFrames().size()) {
                    this.nextFrame = (Frame) this.currentGroup.getFrames().get(this.depthIndex);
                }
                else {
                    this.nextFrame = null;
                }
                ++this.depthIndex;
            }
            else {
                final AbstractShapeGroup parent = this.currentGroup.getShapeGroup();
                if (parent != null) {
                    // Resumes at the sibling after the finished group; the parent was returned
                    // before, so the walk advances again from there.
                    this.depthIndex = parent.getFrames().indexOf(this.currentGroup) + 1;
                    this.currentGroup = parent;
                    this.advance();
                }
            }
        }
    }

    @Override
    public final boolean hasNext() {
        this.advance();
        return this.nextFrame != null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        this.advance();
        if (this.nextFrame == null) {
            throw new NoSuchElementException();
        }
        final Frame frame = this.nextFrame;
        this.nextFrame = null;
        return frame;
    }
}
