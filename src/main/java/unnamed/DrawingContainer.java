/*
 * Holds the parsed OfficeArt records of a Word binary document and writes them back. The byte
 * constructor reads one drawing group record, then a run of drawings, each prefixed by a label
 * byte, and keeps all of them in records while holding the last body and header containers.
 * toBytes writes the group and those two containers, shifting picture offsets by delayBase only
 * while it writes. Lookups collect BSE records from the group's picture store, and search both
 * drawings recursively by shape id to reach a shape's property record.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ddf.EscherBSERecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;

/**
 * The drawings of a .doc file (its OfficeArt content, DggInfo): the drawing group container with
 * the picture store, then the drawing containers of the main text and of the headers, each
 * stored after a byte that tells which of the two it is.
 */
public final class DrawingContainer {

    private static final short DGG_CONTAINER = (short) 0xF000;
    private static final short BSTORE_CONTAINER = (short) 0xF001;
    private static final short DG_CONTAINER = (short) 0xF002;
    private static final short SPGR_CONTAINER = (short) 0xF003;
    private static final short SP_CONTAINER = (short) 0xF004;
    private static final short SP = (short) 0xF00A;
    private static final short OPT = (short) 0xF00B;

    /**
     * All top-level records in read order, including drawings made by newDrawing; toBytes writes
     * back only the group and the two held containers.
     */
    public final List records = new ArrayList();
    private EscherContainerRecord bodyContainer;
    private EscherContainerRecord headerContainer;

    public DrawingContainer() {
    }

    /** Reads the OfficeArt content: the drawing group container, then the labelled drawings. */
    public DrawingContainer(byte[] data) {
        // Input shorter than one record header leaves the container empty, and toBytes then
        // returns an empty array.
        if (data.length < EscherRecord.HEADER_SIZE) {
            return;
        }
        EscherRecord group = EscherRecord.createRecord(data, 0);
        records.add(group);
        int pos = group.getRecordSize();
        // Each drawing needs its label byte plus a full header, so trailing bytes too short for
        // that are ignored.
        while (pos + 1 + EscherRecord.HEADER_SIZE <= data.length) {
            int label = data[pos];
            EscherRecord drawing = EscherRecord.createRecord(data, pos + 1);
            records.add(drawing);
            if (drawing instanceof EscherContainerRecord) {
                // Label 1 marks the header drawing and any other value the body; a later drawing
                // with the same role replaces the earlier one.
                if (label == 1) {
                    headerContainer = (EscherContainerRecord) drawing;
                } else {
                    bodyContainer = (EscherContainerRecord) drawing;
                }
            }
            // Steps past the label byte and the whole record: a 200-byte drawing at pos 100 moves
            // pos to 301.
            pos += 1 + drawing.getRecordSize();
        }
    }

    /**
     * The OfficeArt content as stored; the pictures' offsets in the delay stream are moved by
     * {@code delayBase}, where the pictures file lands in the WordDocument stream.
     */
    public byte[] toBytes(int delayBase) {
        EscherContainerRecord group = (EscherContainerRecord) findRecord(DGG_CONTAINER);
        if (group == null) {
            return new byte[0];
        }
        List<EscherBSERecord> pictures = getPictures();
        // The offsets change only for this write and are shifted back afterwards, so the pictures
        // in memory keep their delay-stream offsets. An offset of 40 with delayBase 1000 is
        // written as 1040.
        for (EscherBSERecord picture : pictures) {
            picture.setOffset(picture.getOffset() + delayBase);
        }
        // size() counts the same records and label bytes that are written below.
        ByteBuffer out = ByteBuffer.allocate(size()).order(ByteOrder.LITTLE_ENDIAN);
        group.serialize(out);
        // The body is written before the header whatever order they were read in, each preceded by
        // its label, 0 for body and 1 for header.
        for (EscherContainerRecord drawing : new EscherContainerRecord[] {bodyContainer, headerContainer}) {
            if (drawing != null) {
                out.put((byte) (drawing == headerContainer ? 1 : 0));
                drawing.serialize(out);
            }
        }
        for (EscherBSERecord picture : pictures) {
            picture.setOffset(picture.getOffset() - delayBase);
        }
        return out.array();
    }

    private int size() {
        int size = findRecord(DGG_CONTAINER).getRecordSize();
        // Adds one label byte for each drawing present: a 500-byte group with a 300-byte body and
        // no header gives 801.
        for (EscherContainerRecord drawing : new EscherContainerRecord[] {bodyContainer, headerContainer}) {
            if (drawing != null) {
                size += 1 + drawing.getRecordSize();
            }
        }
        return size;
    }

    /** The record of the type among the top-level records, or null. */
    public EscherRecord findRecord(short recordId) {
        return findRecord(recordId, records);
    }

    /** The first record of the type in the list, or null. */
    public EscherRecord findRecord(short recordId, List list) {
        for (Object record : list) {
            if (((EscherRecord) record).getRecordId() == recordId) {
                return (EscherRecord) record;
            }
        }
        return null;
    }

    /** The pictures of the picture store (its BSE records), in the order shapes number them. */
    public List<EscherBSERecord> getPictures() {
        List<EscherBSERecord> pictures = new ArrayList<EscherBSERecord>();
        EscherRecord group = findRecord(DGG_CONTAINER);
        // A group or store that is missing or not a container yields an empty list, not null.
        if (group instanceof EscherContainerRecord) {
            EscherRecord store = findRecord(BSTORE_CONTAINER, ((EscherContainerRecord) group).getChildRecords());
            if (store instanceof EscherContainerRecord) {
                for (Object record : ((EscherContainerRecord) store).getChildRecords()) {
                    if (record instanceof EscherBSERecord) {
                        pictures.add((EscherBSERecord) record);
                    }
                }
            }
        }
        return pictures;
    }

    public EscherContainerRecord getBodyContainer() {
        return bodyContainer;
    }

    public EscherContainerRecord getHeaderContainer() {
        return headerContainer;
    }

    public EscherContainerRecord createBodyContainer() {
        bodyContainer = newDrawing();
        return bodyContainer;
    }

    public EscherContainerRecord createHeaderContainer() {
        headerContainer = newDrawing();
        return headerContainer;
    }

    private EscherContainerRecord newDrawing() {
        EscherContainerRecord drawing = new EscherContainerRecord();
        drawing.setRecordId(DG_CONTAINER);
        drawing.setOptions((short) 0xF);
        // The new drawing is also appended to records, and the create methods make it replace any
        // body or header container held before.
        records.add(drawing);
        return drawing;
    }

    /** The shape container of the shape id in either drawing, or null. */
    public EscherContainerRecord findShape(int shapeId) {
        // The body is searched before the header, so a shape id present in both resolves to the
        // body's shape.
        for (EscherContainerRecord drawing : new EscherContainerRecord[] {bodyContainer, headerContainer}) {
            EscherContainerRecord shape = drawing != null ? findShape(drawing, shapeId) : null;
            if (shape != null) {
                return shape;
            }
        }
        return null;
    }

    private static EscherContainerRecord findShape(EscherContainerRecord container, int shapeId) {
        for (Object child : container.getChildRecords()) {
            if (!(child instanceof EscherContainerRecord)) {
                continue;
            }
            EscherContainerRecord record = (EscherContainerRecord) child;
            // Shape containers match on their shape record's id, group and drawing containers are
            // searched depth-first, and other children are skipped.
            if (record.getRecordId() == SP_CONTAINER) {
                EscherRecord sp = record.getChildById(SP);
                if (sp instanceof EscherSpRecord && ((EscherSpRecord) sp).getShapeId() == shapeId) {
                    return record;
                }
            } else if (record.getRecordId() == SPGR_CONTAINER || record.getRecordId() == DG_CONTAINER) {
                EscherContainerRecord shape = findShape(record, shapeId);
                if (shape != null) {
                    return shape;
                }
            }
        }
        return null;
    }

    /** The property record of the shape id, or null when there is no such shape or it has none. */
    public EscherOptRecord findOptRecord(int shapeId) {
        EscherContainerRecord shape = findShape(shapeId);
        // Null covers both a missing shape and a property child that is absent or of another
        // class.
        EscherRecord opt = shape != null ? shape.getChildById(OPT) : null;
        return opt instanceof EscherOptRecord ? (EscherOptRecord) opt : null;
    }
}
