/*
 * Binds a four-byte int to a fixed, non-negative offset in a caller's byte array, read through
 * EscherShapeUtils.readLittleEndian. Field and array change together only through setValue;
 * assigning the public value directly leaves the array as it was.
 */
package unnamed;

public final class IntValue {
    private final int offset;
    public int value;

    public IntValue(int offset2) {
        if (offset2 < 0) {
            throw new ArrayIndexOutOfBoundsException("negative offset");
        }
        offset = offset2;
    }

    public IntValue(int offset2, int intValue, byte[] data) {
        this(offset2);
        setValue(intValue, data);
    }

    public IntValue(int offset2, byte[] data) {
        this(offset2);
        value = (int) EscherShapeUtils.readLittleEndian(data, offset, 4);
    }

    public final void setValue(int intValue, byte[] data) {
        value = intValue;
        EscherShapeUtils.writeIntAt(data, offset, value);
    }

    public final String toString() {
        return String.valueOf(value);
    }
}
