package unnamed;

import java.io.ByteArrayInputStream;

/**
 * Byte input stream whose backing array can be read directly, without copying.
 */
public final class ExposedByteInputStream extends ByteArrayInputStream {

    /**
     * Constructor.
     *
     * @param buffer source byte array
     */
    public ExposedByteInputStream(final byte[] buffer) {
        super(buffer);
    }

    /**
     * Gets internal buffer.
     *
     * @return internal buffer
     */
    public final byte[] getBuffer() {
        // Returns the live array, so writes to it change what this stream reads next.
        return this.buf;
    }
}
