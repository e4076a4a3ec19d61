/*
 * Wraps a slide, notes or master record, finding its atom (1007), drawing (1036) and slide show
 * settings (1017) among its child records. createSlide builds a new slide's bytes from nested
 * records and parses them back through createRecord. The id is not read from the record; it is set
 * afterwards through setId.
 */
package unnamed;

/**
 * The record of a slide (type 1006), and likewise of a notes page (1008) or a master (1016): its
 * atom, its slide show settings and its drawing, with the records of its colour scheme and
 * programmable tags.
 */
public final class SlideContent extends EscherClientData {

    /**
     * The record of a new empty slide on the master of this identifier: its SlideAtom (title and
     * body layout, following its master's objects, scheme and background) and a drawing that holds
     * only the group of its shapes (shape id {@code slideId} * 1024).
     */
    public static SlideContent createSlide(int masterId, int slideId) {
        // The atom's layout: the int 1 at offset 0, the master id at 12, and flags 7 at 20, which
        // turns on all three master parts that SlideAtom reads.
        byte[] atom = new byte[24];
        EscherShapeUtils.writeIntAt(atom, 0, 1);
        EscherShapeUtils.writeIntAt(atom, 12, masterId);
        EscherShapeUtils.writeShortAt(atom, 20, 7);
        // For example, slideId 3 gives shape id 3072. The same id goes into the group shape's sp
        // record and into the dg record.
        int shapeId = slideId * 1024;
        byte[] sp = new byte[8];
        EscherShapeUtils.writeIntAt(sp, 0, shapeId);
        EscherShapeUtils.writeIntAt(sp, 4, 5);
        byte[] dg = new byte[8];
        EscherShapeUtils.writeIntAt(dg, 0, 1);
        EscherShapeUtils.writeIntAt(dg, 4, shapeId);
        // Options 0xF mark container records. Each container's length is the total length of its
        // concatenated children, so the nesting is slide, drawing, dgContainer, spgrContainer,
        // spContainer.
        byte[] spContainer = record(0xF, 0xF004, concat(record(1, 0xF009, new byte[16]), record(2, 0xF00A, sp)));
        byte[] dgContainer = record(0xF, 0xF002, concat(record(0, 0xF008, dg), record(0xF, 0xF003, spContainer)));
        byte[] slide = record(0xF, 1006, concat(record(2, 1007, atom), record(0xF, 1036, dgContainer)));
        return (SlideContent) createRecord(slide, 0, slide.length);
    }

    /**
     * Builds a record header: options at offset 0, type at 2 and body length at 4. The body is
     * copied after HEADER_SIZE bytes.
     */
    private static byte[] record(int options, int type, byte[] body) {
        byte[] data = new byte[HEADER_SIZE + body.length];
        EscherShapeUtils.writeShortAt(data, 0, options);
        EscherShapeUtils.writeShortAt(data, 2, type);
        EscherShapeUtils.writeIntAt(data, 4, body.length);
        System.arraycopy(body, 0, data, HEADER_SIZE, body.length);
        return data;
    }

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = new byte[first.length + second.length];
        System.arraycopy(first, 0, both, 0, first.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }

    /**
     * 0 until setId is called.
     */
    private int id;

    /** The sheet's identifier, given by its entry in the slide list (SlidePersistAtom). */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The slide's atom: its master and which parts of it the slide shows; null for a master. */
    public SlideAtom getBackground() {
        return (SlideAtom) findChild(1007);
    }

    /** The identifier of the master a slide stands on, 0 for a master. */
    public int getMasterId() {
        SlideAtom atom = getBackground();
        return atom == null ? 0 : atom.getMasterId();
    }

    public EscherClientData[] getRecords() {
        return getChildren();
    }

    public DrawingRecord getDrawing() {
        return (DrawingRecord) findChild(1036);
    }

    /** Whether the slide is left out of the slide show. */
    public boolean isHidden() {
        // A slide without a 1017 record counts as shown.
        SlideDurationAtom info = (SlideDurationAtom) findChild(1017);
        return info != null && info.isHidden();
    }
}
