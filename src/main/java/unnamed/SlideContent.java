package unnamed;

/**
 * The record of a slide (type 1006), and likewise of a notes page (1008) or a master (1016): its
 * atom, its slide show settings and its drawing, with the records of its colour scheme and
 * programmable tags.
 */
public final class SlideContent extends EscherClientData {

    public EscherClientData[] getRecords() {
        return getChildren();
    }

    public DrawingRecord getDrawing() {
        return (DrawingRecord) findChild(1036);
    }

    /** Whether the slide is left out of the slide show. */
    public boolean isHidden() {
        SlideDurationAtom info = (SlideDurationAtom) findChild(1017);
        return info != null && info.isHidden();
    }
}
