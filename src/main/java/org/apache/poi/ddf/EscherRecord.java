/*
 * Reads and writes the header and lets subclasses supply the body through three hooks. fillFields
 * runs on reading; bodySize and serializeBody run on writing and must agree, so that the header's
 * length matches the bytes that follow. createRecord picks the class from the header with
 * newRecord, copies the options and type into it, then calls fillFields; containers recurse
 * through createRecords. Writing goes through serialize, which takes the options from
 * optionsToWrite so that a subclass can derive them. All multi-byte values are little-endian,
 * through wrap.
 */
package org.apache.poi.ddf;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * An Office Drawing (Escher) record: an 8-byte little-endian header (options, with the version in
 * the low four bits and the instance above them; the record type; the body length) and its body.
 * A record type this package does not model keeps its body as it was read.
 */
public class EscherRecord {

    public static final int HEADER_SIZE = 8;

    private short options;
    private short recordId;
    private byte[] body = new byte[0];

    /** The options: version in the low four bits, instance above. */
    public final short getOptions() {
        return options;
    }

    public final void setOptions(short options) {
        this.options = options;
    }

    /** The record type. */
    public final short getRecordId() {
        return recordId;
    }

    public final void setRecordId(short recordId) {
        this.recordId = recordId;
    }

    /** The instance: the options above the version bits. */
    public final short getInstance() {
        // Example: options 0x0043 give instance 4; the mask stops sign extension, so 0xFFF3 gives
        // 0x0FFF rather than a negative number.
        return (short) ((options & 0xFFFF) >>> 4);
    }

    /** The size of the record, header included. */
    public int getRecordSize() {
        // Follows any subclass override of bodySize, so containers and the typed records report
        // their real written size.
        return HEADER_SIZE + bodySize();
    }

    /** The record, header included, as it is written to a file. */
    public final byte[] toByteArray() {
        // Sized exactly from getRecordSize; if serializeBody wrote more than bodySize promised,
        // put would throw BufferOverflowException.
        ByteBuffer out = ByteBuffer.allocate(getRecordSize()).order(ByteOrder.LITTLE_ENDIAN);
        serialize(out);
        return out.array();
    }

    public final void serialize(ByteBuffer out) {
        // The buffer must be little-endian, as toByteArray makes it; serialize does not set the
        // order itself.
        out.putShort(optionsToWrite());
        out.putShort(recordId);
        out.putInt(bodySize());
        serializeBody(out);
    }

    protected short optionsToWrite() {
        return options;
    }

    protected int bodySize() {
        return body.length;
    }

    protected void serializeBody(ByteBuffer out) {
        out.put(body);
    }

    /** Reads the body, {@code length} bytes from {@code data} at {@code offset}. */
    protected void fillFields(byte[] data, int offset, int length) {
        body = new byte[length];
        System.arraycopy(data, offset, body, 0, length);
    }

    protected static ByteBuffer wrap(byte[] data, int offset, int length) {
        return ByteBuffer.wrap(data, offset, length).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Reads the record whose header starts at {@code offset}, with its children if it is a
     * container. A body that runs past the end of the data is cut at the end.
     */
    public static EscherRecord createRecord(byte[] data, int offset) {
        // The caller must ensure that 8 header bytes exist at offset; createRecords checks this
        // before each call.
        ByteBuffer in = wrap(data, offset, HEADER_SIZE);
        short options = in.getShort();
        short recordId = in.getShort();
        int length = bodyLength(data, offset);
        EscherRecord record = newRecord(options, recordId);
        // Set before fillFields, so subclasses such as EscherOptRecord can read getInstance while
        // parsing.
        record.options = options;
        record.recordId = recordId;
        record.fillFields(data, offset + HEADER_SIZE, length);
        return record;
    }

    /** Reads the records that follow each other from {@code offset} up to {@code end}. */
    public static List<EscherRecord> createRecords(byte[] data, int offset, int end) {
        List<EscherRecord> records = new ArrayList<EscherRecord>();
        // Stops when fewer than 8 bytes remain before end, and such trailing bytes are skipped.
        while (offset + HEADER_SIZE <= end) {
            records.add(createRecord(data, offset));
            // Advances by at least 8 bytes, because bodyLength is never negative, so the loop
            // always ends.
            offset += HEADER_SIZE + bodyLength(data, offset);
        }
        return records;
    }

    private static int bodyLength(byte[] data, int offset) {
        int length = wrap(data, offset + 4, 4).getInt();
        // Example: a header claiming 100 bytes at offset 0 of a 50-byte array gives min(100, 42) =
        // 42; a length with its top bit set reads as negative and gives 0.
        return length < 0 ? 0 : Math.min(length, data.length - offset - HEADER_SIZE);
    }

    private static EscherRecord newRecord(short options, short recordId) {
        // Version 0xF marks a container whatever the record type, so this test comes before the
        // type switch.
        if ((options & 0xF) == 0xF) {
            return new EscherContainerRecord();
        }
        // recordId is masked so that ids above 0x7FFF, which are negative as shorts, match the
        // case labels.
        switch (recordId & 0xFFFF) {
            case 0xF006:
                return new EscherDggRecord();
            case 0xF007:
                return new EscherBSERecord();
            case 0xF008:
                return new EscherDgRecord();
            case 0xF009:
                return new EscherSpgrRecord();
            case 0xF00A:
                return new EscherSpRecord();
            case 0xF00B:
                return new EscherOptRecord();
            case 0xF00F:
                return new EscherChildAnchorRecord();
            case 0xF010:
                // Starts with an empty body; fillFields replaces it with the bytes actually read,
                // so one class fits each host's anchor size.
                return new EscherClientAnchorRecord(0);
            case 0xF11E:
                return new EscherSplitMenuColorsRecord();
            case 0xF122:
                return new EscherTertiaryOptRecord();
            default:
                // Blip types fill the range 0xF018 to 0xF117; any other unknown type keeps its raw
                // body in a plain EscherRecord.
                if ((recordId & 0xFFFF) >= 0xF018 && (recordId & 0xFFFF) <= 0xF117) {
                    return new EscherBlipRecord();
                }
                return new EscherRecord();
        }
    }
}
