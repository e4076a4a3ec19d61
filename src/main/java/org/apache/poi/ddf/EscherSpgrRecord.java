/*
 * Keeps a group's rectangle as four 32-bit fields in left, top, right, bottom order. The getters
 * and setters index the shared fields array directly, so that order is also the order of the
 * values in the record body.
 */
package org.apache.poi.ddf;

/** A group's coordinate space (0xF009): the rectangle its children are placed in. */
public class EscherSpgrRecord extends IntFieldsRecord {

    public EscherSpgrRecord() {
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

    public final void setLeft(int left) {
        fields[0] = left;
    }

    public final void setTop(int top) {
        fields[1] = top;
    }

    public final void setRight(int right) {
        fields[2] = right;
    }

    public final void setBottom(int bottom) {
        fields[3] = bottom;
    }
}
