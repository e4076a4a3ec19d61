/*
 * Binds a short to a fixed, non-negative offset in a caller's byte array, read with
 * EscherShapeUtils.readLittleShort and written with writeShortValue. Only setValue keeps field and
 * array in step.
 */
package unnamed;

public final class ShortValue {
    private final int offset;
    public short value;

    public ShortValue(int offset2) {
        if (offset2 < 0) {
            throw new ArrayIndexOutOfBoundsException("Illegal offset: " + offset2);
        }
        offset = offset2;
    }

    public ShortValue(int offset2, short shortValue, byte[] data) {
        this(offset2);
        setValue(shortValue, data);
    }

    public ShortValue(int offset2, byte[] data) {
        this(offset2);
        value = EscherShapeUtils.readLittleShort(data, offset);
    }

    public final void setValue(short shortValue, byte[] data) {
        value = shortValue;
        EscherShapeUtils.writeShortValue(data, offset, value);
    }

    public final String toString() {
        return String.valueOf(value);
    }
}
