/*
 * Reads and writes a tree of records that each have an 8-byte header. parseRecords walks a byte
 * range and calls createRecord for each header; newRecord picks a subclass by record type, and
 * fillFields then sets either the child list (version 0xF) or a copy of the body bytes. write
 * builds the header again from the current content and recomputes the length, so changes to body
 * or children are written with a correct length. Subclasses read and change their body through
 * readInt, readShort and writeInt.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A record of a PowerPoint 97-2003 document: an 8-byte little-endian header (options, with the
 * version in the low four bits and the instance above them; the record type; the body length) and
 * its body. A container (version 0xF) holds further records; an atom keeps its body bytes, which
 * the atom classes read and change in place. The records in an Escher client data or client text
 * box record are read the same way.
 */
public class EscherClientData {

    public static final int HEADER_SIZE = 8;

    /**
     * Version sits in bits 0 to 3 and instance in bits 4 to 15; the value is written back as the
     * first header field.
     */
    private int options;
    private int recordType;
    /**
     * Empty by default, so an atom that was never filled writes no body bytes.
     */
    protected byte[] body = new byte[0];
    /**
     * Null for an atom; a non-null list is what makes a record a container.
     */
    private List<EscherClientData> children;

    public EscherClientData() {
    }

    /** A new record of this type: a container when the version is 0xF, else an atom of the given body size. */
    protected EscherClientData(int version, int instance, int recordType, int bodySize) {
        // Example: version 0xF with instance 2 gives options 0x2F.
        this.options = instance << 4 | version;
        this.recordType = recordType;
        if (version == 0xF) {
            children = new ArrayList<EscherClientData>();
        } else {
            body = new byte[bodySize];
        }
    }

    public final int getRecordType() {
        return recordType;
    }

    public final int getInstance() {
        return options >>> 4 & 0xFFF;
    }

    public final boolean isContainer() {
        return children != null;
    }

    /** The child records of a container (an empty array for an atom). */
    public final EscherClientData[] getChildren() {
        // A copy on each call, so changing the array doesn't change the record.
        return children == null ? new EscherClientData[0]
                : children.toArray(new EscherClientData[children.size()]);
    }

    public final void setChildren(EscherClientData[] records) {
        // The array is copied into a new list, and the record then counts as a container even if
        // it was an atom; its body bytes are no longer written.
        children = new ArrayList<EscherClientData>(Arrays.asList(records));
    }

    public final void addChild(EscherClientData record) {
        // On an atom the list is null, so this throws NullPointerException.
        children.add(record);
    }

    /** The first child record of this type, or null. */
    public final EscherClientData findChild(int type) {
        if (children != null) {
            for (EscherClientData child : children) {
                if (child.recordType == type) {
                    return child;
                }
            }
        }
        return null;
    }

    /** The child records of this type, in order. */
    public final List<EscherClientData> findChildren(int type) {
        List<EscherClientData> found = new ArrayList<EscherClientData>();
        if (children != null) {
            for (EscherClientData child : children) {
                if (child.recordType == type) {
                    found.add(child);
                }
            }
        }
        return found;
    }

    /**
     * The first record of this type among the records and their descendants, depth first; the
     * records a tag's data blob (type 5003) holds in its body are searched too. Null for none.
     */
    public static EscherClientData findNested(EscherClientData[] records, int type) {
        for (EscherClientData record : records) {
            if (record.recordType == type) {
                return record;
            }
            // A 5003 atom's body is parsed again on every search, and the records found are new
            // objects, so changes to them don't reach that body.
            EscherClientData[] inner = record.recordType == 5003 && record.children == null
                    ? parseRecords(record.body, 0, record.body.length) : record.getChildren();
            EscherClientData found = findNested(inner, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Reads the records that follow each other in {@code length} bytes from {@code offset}. */
    public static EscherClientData[] parseRecords(byte[] data, int offset, int length) {
        List<EscherClientData> records = new ArrayList<EscherClientData>();
        // The end is clipped to the array, so a stated length past the data can't read beyond it.
        int end = Math.min(data.length, offset + length);
        // A trailing run shorter than a header is ignored.
        while (offset + HEADER_SIZE <= end) {
            EscherClientData record = createRecord(data, offset, end);
            records.add(record);
            // The step uses the same clipped body length as createRecord, so a record whose length
            // overruns the end moves the offset exactly to the end. A negative length counts as 0,
            // so every pass still moves at least 8 bytes.
            offset += HEADER_SIZE + record.bodyLength(data, offset, end);
        }
        return records.toArray(new EscherClientData[records.size()]);
    }

    /** Reads the record whose header starts at {@code offset}; a body running past {@code end} is cut there. */
    public static EscherClientData createRecord(byte[] data, int offset, int end) {
        int options = EscherShapeUtils.readUnsignedShort(data, offset);
        int type = EscherShapeUtils.readUnsignedShort(data, offset + 2);
        EscherClientData record = newRecord(type, options);
        // These header values replace whatever the constructor put in options and recordType.
        record.options = options;
        record.recordType = type;
        // fillFields is protected, so a subclass can read its body in its own way.
        record.fillFields(data, offset + HEADER_SIZE, record.bodyLength(data, offset, end));
        return record;
    }

    /** Reads the body: the child records of a container, the bytes of an atom. */
    protected void fillFields(byte[] data, int offset, int length) {
        // The version is the low four bits of the options; 0xF marks a container.
        if ((options & 0xF) == 0xF) {
            // Children are parsed only within this record's body, so a child whose length is too
            // large is cut at this body's end and doesn't run into the next sibling.
            children = new ArrayList<EscherClientData>(Arrays.asList(parseRecords(data, offset, length)));
        } else {
            // The body is a copy; the source array is not kept.
            body = Arrays.copyOfRange(data, offset, offset + length);
        }
    }

    private int bodyLength(byte[] data, int offset, int end) {
        // The stated length is the little-endian int in header bytes 4 to 7.
        int length = EscherShapeUtils.readLittleIntAt(data, offset + 4);
        // Example: a header at offset 100 with end 120 and a stated length of 50 gives min(50, 120
        // - 100 - 8) = 12.
        return length < 0 ? 0 : Math.min(length, end - offset - HEADER_SIZE);
    }

    private static EscherClientData newRecord(int type, int options) {
        // Types not listed get this base class, which keeps the bytes or children as read.
        switch (type) {
            case 1000:
                return new DocumentRecord();
            case 1001:
                return new PageSize();
            case 1006:
            case 1008:
            case 1016:
                return new SlideContent();
            case 1007:
                return new SlideAtom();
            case 1011:
                return new SlidePersistAtom();
            case 1017:
                return new SlideDurationAtom();
            case 1056:
                return new RoundTripPlaceholderRecord();
            case 2032:
                return new ColorPalette2();
            case 3009:
                return new OEShapeAtomRecord();
            case 3011:
                return new PlaceholderAtomRecord();
            case 1035:
                return new DrawingGroupRecord();
            case 1036:
                return new DrawingRecord();
            case 3998:
                return new TextStyleAtom();
            case 3999:
                return new StyleTextProp();
            case 4000:
            case 4008:
                return new TextCharsAtom();
            case 4006:
                return new TextRulerAtom();
            case 4012:
                return new ListEntryStyle();
            case 4014:
                return new ListStyle2();
            case 4015:
                return new ListStyleEntry();
            case 4026:
                return new TextCharsAtom();
            case 4087:
                return new DateTimeFieldAtom();
            case 4080:
                return new SlideEntryTable();
            case 4081:
                return new AnimationInfoAtomRecord();
            case 4082:
                return new InteractiveInfoRecord();
            case 4083:
                return new InteractiveInfoAtom();
            case 4085:
                return new UserEditAtom();
            case 4116:
                return new AnimationInfoRecord();
            case 6001:
            case 6002:
                return new PersistPtrAtom();
            default:
                return new EscherClientData();
        }
    }

    /** Writes the record, header included. */
    public final void write(OutputStream out) throws IOException {
        // The body goes to a buffer first, so its size is known before the header is written.
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        writeBody(content);
        byte[] header = new byte[HEADER_SIZE];
        EscherShapeUtils.writeShortAt(header, 0, options);
        EscherShapeUtils.writeShortAt(header, 2, recordType);
        // The length comes from what was just written, not from what was read.
        EscherShapeUtils.writeIntAt(header, 4, content.size());
        out.write(header);
        content.writeTo(out);
    }

    public final byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            write(out);
        } catch (IOException e) {
            // Writing to the byte buffer itself doesn't throw; an IOException raised from
            // writeBody is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    protected void writeBody(OutputStream out) throws IOException {
        // Children take precedence: a container's body array is never written.
        if (children != null) {
            for (EscherClientData child : children) {
                child.write(out);
            }
        } else {
            out.write(body);
        }
    }

    /**
     * Offsets count from the start of the body, so offset 0 is the first byte after the header.
     */
    protected final int readInt(int offset) {
        return EscherShapeUtils.readLittleIntAt(body, offset);
    }

    protected final int readShort(int offset) {
        return EscherShapeUtils.readUnsignedShort(body, offset);
    }

    protected final void writeInt(int offset, int value) {
        EscherShapeUtils.writeIntAt(body, offset, value);
    }
}
