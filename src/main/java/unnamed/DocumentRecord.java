package unnamed;

/**
 * The document record of a PowerPoint 97-2003 document (type 1000): the page size, the drawing
 * group with the picture store, and the lists of slides (instance 0), masters (1) and notes (2).
 */
public final class DocumentRecord extends EscherClientData {

    public PageSize getPageSize() {
        return (PageSize) findChild(1001);
    }

    public DrawingGroupRecord getDrawingGroup() {
        return (DrawingGroupRecord) findChild(1035);
    }

    /** The slide list of this instance (0 slides, 1 masters, 2 notes), or null. */
    public SlideEntryTable getSlideList(int instance) {
        for (EscherClientData child : findChildren(4080)) {
            if (child.getInstance() == instance) {
                return (SlideEntryTable) child;
            }
        }
        return null;
    }
}
