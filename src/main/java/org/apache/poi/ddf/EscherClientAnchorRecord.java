/*
 * Keeps the body as raw bytes and reads or writes 16-bit fields by index, so one class serves
 * every host layout. The .ppt names use indices 0 to 3, and the .xls names use 1 to 8, with the
 * flag at 0. A field past the end of the body reads as 0 and ignores writes. createRecord builds
 * the record with an empty body, and fillFields then replaces it with the bytes read.
 */
package org.apache.poi.ddf;

import java.nio.ByteBuffer;

/**
 * Where the host places a shape (0xF010). Its body is the host's: 4 bytes in a .doc, 8 in a .ppt
 * (top, left, right, bottom), 18 in a .xls (flag, then column, offset, row, offset of the top left
 * and of the bottom right cell), all little-endian 16-bit fields.
 */
public class EscherClientAnchorRecord extends EscherRecord {

    private byte[] data;

    public EscherClientAnchorRecord(int length) {
        data = new byte[length];
    }

    private int field(int index) {
        // Index i covers bytes 2i and 2i+1, and the mask gives 0 to 65535. Example: a 4-byte .doc
        // body has only fields 0 and 1, so getRight, whose index 2 needs 6 bytes, gives 0.
        return 2 * index + 2 <= data.length ? wrap(data, 2 * index, 2).getShort() & 0xFFFF : 0;
    }

    private void setField(int index, long value) {
        if (2 * index + 2 <= data.length) {
            // Only the low 16 bits of the value are kept, so 70000 is stored as 4464.
            wrap(data, 2 * index, 2).putShort((short) value);
        }
    }

    public final short getTop() {
        // Cast back to short, so values above 32767 come out negative; the long getters below keep
        // them positive.
        return (short) field(0);
    }

    public final short getLeft() {
        return (short) field(1);
    }

    public final short getRight() {
        return (short) field(2);
    }

    public final short getBottom() {
        return (short) field(3);
    }

    public final long getCol1() {
        return field(1);
    }

    public final void setCol1(long col1) {
        setField(1, col1);
    }

    public final long getDx1() {
        return field(2);
    }

    public final void setDx1(long dx1) {
        setField(2, dx1);
    }

    public final long getRow1() {
        return field(3);
    }

    public final void setRow1(long row1) {
        setField(3, row1);
    }

    public final long getDy1() {
        return field(4);
    }

    public final void setDy1(long dy1) {
        setField(4, dy1);
    }

    public final long getCol2() {
        return field(5);
    }

    public final void setCol2(long col2) {
        setField(5, col2);
    }

    public final long getDx2() {
        return field(6);
    }

    public final void setDx2(long dx2) {
        setField(6, dx2);
    }

    public final long getRow2() {
        return field(7);
    }

    public final void setRow2(long row2) {
        setField(7, row2);
    }

    public final long getDy2() {
        return field(8);
    }

    public final void setDy2(long dy2) {
        setField(8, dy2);
    }

    @Override
    protected int bodySize() {
        return data.length;
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        out.put(data);
    }

    @Override
    protected void fillFields(byte[] bytes, int offset, int length) {
        data = new byte[length];
        System.arraycopy(bytes, offset, data, 0, length);
    }
}
