/*
 * Holds a shape record body as two 32-bit fields, the shape id in slot 0 and the flags in slot 1,
 * which IntFieldsRecord reads and writes in that order.
 */
package org.apache.poi.ddf;

/** A shape (0xF00A): its id and flags; the instance is the shape type. */
public class EscherSpRecord extends IntFieldsRecord {

    public EscherSpRecord() {
        super(2);
    }

    public final int getShapeId() {
        return fields[0];
    }

    public final void setShapeId(int shapeId) {
        fields[0] = shapeId;
    }

    /** The flags: 0x1 group, 0x2 child, 0x4 patriarch, 0x40 flipped horizontally, 0x80 vertically. */
    public final int getFlags() {
        return fields[1];
    }

    public final void setFlags(int flags) {
        fields[1] = flags;
    }
}
