package org.apache.poi.ddf;

/** A drawing (0xF008): its shape count and last shape id; the instance is the drawing id. */
public class EscherDgRecord extends IntFieldsRecord {

    public EscherDgRecord() {
        super(2);
    }

    public final short b_4() {
        return getInstance();
    }

    public final int b_3() {
        return fields[0];
    }

    public final void a_9(int numShapes) {
        fields[0] = numShapes;
    }

    public final void b(int lastShapeId) {
        fields[1] = lastShapeId;
    }
}
