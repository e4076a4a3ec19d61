package unnamed;

/** The drawing of a slide, master or notes page (type 1036): its Escher drawing container. */
public final class DrawingRecord extends DrawingGroupRecord {
}
