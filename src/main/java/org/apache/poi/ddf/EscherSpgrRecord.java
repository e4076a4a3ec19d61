package org.apache.poi.ddf;

/** A group's coordinate space (0xF009): the rectangle its children are placed in. */
public class EscherSpgrRecord extends IntFieldsRecord {

    public EscherSpgrRecord() {
        super(4);
    }

    public final int b_3() {
        return fields[0];
    }

    public final int c() {
        return fields[1];
    }

    public final int d() {
        return fields[2];
    }

    public final int e() {
        return fields[3];
    }

    public final void a_8(int left) {
        fields[0] = left;
    }

    public final void c(int top) {
        fields[1] = top;
    }

    public final void b(int right) {
        fields[2] = right;
    }

    public final void d(int bottom) {
        fields[3] = bottom;
    }
}
