/*
 * Holds one byte at a fixed offset of a caller's buffer. The buffer constructor reads
 * buffer[offset], and setValue updates both the field and the buffer.
 */
package unnamed;

public final class ByteValue {
    private final int offset;
    private byte value;

    /**
     * The unused byte only gives this constructor its own signature; negative offsets are rejected
     * here.
     */
    private ByteValue(int offset, byte dummy) {
        if (offset < 0) {
            throw new ArrayIndexOutOfBoundsException("offset cannot be negative");
        }
        this.offset = offset;
        value = 0;
    }

    public ByteValue(int offset) {
        this(offset, (byte) 0);
    }

    public ByteValue(int offset, byte[] buffer) {
        this(offset);
        value = buffer[this.offset];
    }

    public final void setValue(byte newValue, byte[] buffer) {
        value = newValue;
        buffer[offset] = value;
    }

    public final String toString() {
        return String.valueOf(value);
    }
}
