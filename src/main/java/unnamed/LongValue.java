/*
 * A value at offset 0 of a byte array: one constructor reads eight bytes from data, the other
 * writes a fixed constant into data, its byte argument only selecting that constructor.
 */
package unnamed;

public final class LongValue {
    private final int offset;
    public long value;

    private LongValue() {
        offset = 0;
    }

    public LongValue(byte[] data) {
        this();
        value = EscherShapeUtils.readLittleEndian(data, 0, 8);
    }

    public LongValue(byte[] data, byte b) {
        this();
        value = -2226271756974174256L;
        EscherShapeUtils.writeLongLE(data, value);
    }

    public final String toString() {
        return String.valueOf(value);
    }
}
