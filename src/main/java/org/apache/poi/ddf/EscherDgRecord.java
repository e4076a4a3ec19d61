/*
 * Two int fields, the shape count and then the last shape id, are held by IntFieldsRecord; the
 * drawing id is not among them but comes from the header's instance.
 */
package org.apache.poi.ddf;

/** A drawing (0xF008): its shape count and last shape id; the instance is the drawing id. */
public class EscherDgRecord extends IntFieldsRecord {

    public EscherDgRecord() {
        super(2);
    }

    public final short getDrawingId() {
        return getInstance();
    }

    public final int getNumShapes() {
        return fields[0];
    }

    public final void setNumShapes(int numShapes) {
        fields[0] = numShapes;
    }

    public final void setLastShapeId(int lastShapeId) {
        fields[1] = lastShapeId;
    }
}
