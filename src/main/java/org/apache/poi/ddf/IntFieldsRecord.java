/*
 * Gives records a fixed-size int array whose length sets the body size and whose index order is
 * the read and write order.
 */
package org.apache.poi.ddf;

import java.nio.ByteBuffer;

/** A record whose body is a fixed number of 32-bit fields; missing ones read as 0. */
abstract class IntFieldsRecord extends EscherRecord {

    protected final int[] fields;

    IntFieldsRecord(int count) {
        fields = new int[count];
    }

    @Override
    protected int bodySize() {
        // Always four bytes per field, for example 16 for a four-field record, whatever the values
        // are.
        return 4 * fields.length;
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        for (int field : fields) {
            out.putInt(field);
        }
    }

    @Override
    protected void fillFields(byte[] data, int offset, int length) {
        ByteBuffer in = wrap(data, offset, length);
        for (int i = 0; i < fields.length; i++) {
            // Every slot is overwritten, so a short body fills the remaining slots with zero
            // instead of keeping old values; bytes past the last field are ignored.
            fields[i] = in.remaining() >= 4 ? in.getInt() : 0;
        }
    }
}
