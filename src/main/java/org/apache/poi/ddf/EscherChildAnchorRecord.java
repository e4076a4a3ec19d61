/*
 * Uses the four int fields of IntFieldsRecord as left, top, right and bottom, in that order; they
 * are read only, with no setters here.
 */
package org.apache.poi.ddf;

/** The place of a shape inside its group (0xF00F), in the group's coordinates. */
public class EscherChildAnchorRecord extends IntFieldsRecord {

    public EscherChildAnchorRecord() {
        super(4);
    }

    public final int getLeft() {
        return fields[0];
    }

    public final int getTop() {
        return fields[1];
    }

    public final int getRight() {
        return fields[2];
    }

    public final int getBottom() {
        return fields[3];
    }
}
