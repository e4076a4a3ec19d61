/*
 * Its body is nothing but child records. bodySize sums the children's full sizes and serializeBody
 * writes them in list order, so the written length always matches the bytes. fillFields parses the
 * body with createRecords, so nested containers are read recursively.
 */
package org.apache.poi.ddf;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** A record whose body is a sequence of records (version 0xF). */
public class EscherContainerRecord extends EscherRecord {

    private List<EscherRecord> children = new ArrayList<EscherRecord>();

    /** The child records, live. */
    public final List getChildRecords() {
        return children;
    }

    public final void setChildRecords(List children) {
        // The given list is held, not copied, and becomes the live list that getChildRecords
        // returns.
        this.children = children;
    }

    public final void addChildRecord(EscherRecord child) {
        children.add(child);
    }

    public final EscherRecord getChild(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list.
        return children.get(index);
    }

    /** The first child of the given type, or null. */
    public final EscherRecord getChildById(short recordId) {
        for (EscherRecord child : children) {
            // Compares signed shorts, so callers pass ids such as 0xF00A cast to short, as
            // getShapeRecord does.
            if (child.getRecordId() == recordId) {
                return child;
            }
        }
        return null;
    }

    /** The shape record (0xF00A) among the children, or null. */
    public final EscherSpRecord getShapeRecord() {
        return (EscherSpRecord) getChildById((short) 0xF00A);
    }

    @Override
    protected int bodySize() {
        int size = 0;
        for (EscherRecord child : children) {
            size += child.getRecordSize();
        }
        return size;
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        for (EscherRecord child : children) {
            child.serialize(out);
        }
    }

    @Override
    protected void fillFields(byte[] data, int offset, int length) {
        children = createRecords(data, offset, offset + length);
    }
}
