/*
 * Holds the fixed 36-byte body of a picture store entry; any bytes after it are kept as embedded.
 * fillFields and serializeBody walk the same field order, so a record that was read writes back
 * the same bytes, and bodySize must agree with that order. The setters are used when building an
 * entry, while getOffset and getSize locate the blip in the delay stream. All multi-byte fields
 * are little-endian, through wrap.
 */
package org.apache.poi.ddf;

import java.nio.ByteBuffer;

/**
 * A picture's entry in the drawing group's store (0xF007): its blip types, id, size, use count
 * and offset of the blip in the delay stream, or the blip itself when it is embedded.
 */
public class EscherBSERecord extends EscherRecord {

    private byte blipTypeWin32;
    private byte blipTypeMacOS;
    private byte[] uid = new byte[16];
    private short tag;
    private int size;
    private int ref;
    private int offset;
    private byte usage;
    private byte nameLength;
    private byte unused2;
    private byte unused3;
    /**
     * Empty on a new record, so bodySize starts at 36.
     */
    private byte[] embedded = new byte[0];

    public final void setBlipTypeWin32(byte blipTypeWin32) {
        this.blipTypeWin32 = blipTypeWin32;
    }

    public final void setBlipTypeMacOS(byte blipTypeMacOS) {
        this.blipTypeMacOS = blipTypeMacOS;
    }

    /** The picture's id, written as its first 16 bytes. */
    public final byte[] getUid() {
        return uid;
    }

    public final void setUid(byte[] uid) {
        this.uid = uid;
    }

    /** Marks the picture as stored apart, in the delay stream (tag 0xFF). */
    public final void markInDelayStream() {
        tag = 0xFF;
    }

    /** The size of the blip record. */
    public final int getSize() {
        return size;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    public final void setRef(int ref) {
        this.ref = ref;
    }

    /** The offset of the blip record in the delay stream; negative for a dropped picture. */
    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    protected int bodySize() {
        // 36 is 2 type bytes, 16 id bytes, a 2-byte tag, three 4-byte ints and 4 single bytes.
        return 36 + embedded.length;
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        out.put(blipTypeWin32);
        out.put(blipTypeMacOS);
        byte[] id = new byte[16];
        // Example: a 10-byte uid writes its 10 bytes and then 6 zeros; the record always spends
        // exactly 16 bytes here, and a longer uid is cut to 16.
        System.arraycopy(uid, 0, id, 0, Math.min(16, uid.length));
        out.put(id);
        out.putShort(tag);
        out.putInt(size);
        out.putInt(ref);
        out.putInt(offset);
        out.put(usage);
        out.put(nameLength);
        out.put(unused2);
        out.put(unused3);
        out.put(embedded);
    }

    @Override
    protected void fillFields(byte[] data, int start, int length) {
        // A body shorter than 36 bytes is padded with zeros so that every fixed field can be read;
        // the padding is then written back, so such a record grows to 36 bytes.
        byte[] body = new byte[Math.max(36, length)];
        System.arraycopy(data, start, body, 0, length);
        ByteBuffer in = wrap(body, 0, body.length);
        blipTypeWin32 = in.get();
        blipTypeMacOS = in.get();
        uid = new byte[16];
        in.get(uid);
        tag = in.getShort();
        size = in.getInt();
        ref = in.getInt();
        offset = in.getInt();
        usage = in.get();
        nameLength = in.get();
        unused2 = in.get();
        unused3 = in.get();
        // Whatever follows the fixed fields; it is empty when length is 36 or less.
        embedded = new byte[body.length - 36];
        in.get(embedded);
    }
}
