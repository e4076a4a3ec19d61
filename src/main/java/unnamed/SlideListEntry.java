/*
 * Pairs a shape id with the records of that shape's client text box, both fixed at construction;
 * getRecords returns the stored array itself rather than a copy.
 */
package unnamed;

/**
 * The records of one shape's client text box (Escher record 0xF00D) on a .ppt sheet, found by the
 * shape's id: its own text, or the OutlineTextRefAtom that names a text of the slide list.
 */
public final class SlideListEntry {

    private final int shapeId;
    private final EscherClientData[] records;

    public SlideListEntry(int shapeId, EscherClientData[] records) {
        this.shapeId = shapeId;
        this.records = records;
    }

    public int getShapeId() {
        return shapeId;
    }

    public EscherClientData[] getRecords() {
        return records;
    }
}
