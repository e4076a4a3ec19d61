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
        return 2 * index + 2 <= data.length ? wrap(data, 2 * index, 2).getShort() & 0xFFFF : 0;
    }

    private void setField(int index, long value) {
        if (2 * index + 2 <= data.length) {
            wrap(data, 2 * index, 2).putShort((short) value);
        }
    }

    public final short b_3() {
        return (short) field(0);
    }

    public final short c() {
        return (short) field(1);
    }

    public final short d() {
        return (short) field(2);
    }

    public final short e() {
        return (short) field(3);
    }

    public final long b_4() {
        return field(1);
    }

    public final void a(long col1) {
        setField(1, col1);
    }

    public final long f() {
        return field(2);
    }

    public final void e(long dx1) {
        setField(2, dx1);
    }

    public final long e_3() {
        return field(3);
    }

    public final void d(long row1) {
        setField(3, row1);
    }

    public final long g() {
        return field(4);
    }

    public final void f(long dy1) {
        setField(4, dy1);
    }

    public final long c_3() {
        return field(5);
    }

    public final void b(long col2) {
        setField(5, col2);
    }

    public final long h() {
        return field(6);
    }

    public final void g(long dx2) {
        setField(6, dx2);
    }

    public final long d_3() {
        return field(7);
    }

    public final void c(long row2) {
        setField(7, row2);
    }

    public final long i() {
        return field(8);
    }

    public final void h(long dy2) {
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
