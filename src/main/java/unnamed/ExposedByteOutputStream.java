package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * Byte output stream whose backing array can be shared, without copying it out.
 */
public final class ExposedByteOutputStream extends ByteArrayOutputStream {

    /**
     * Initial buffer size for the output stream.
     */
    private static final int INITIAL_BUFFER_SIZE = 32 * 1024; // 32k

    /**
     * Constructor.
     */
    public ExposedByteOutputStream() {
    }

    /**
     * Constructor with a preallocated buffer of 32k.
     *
     * @param byteDummy unused, only selects this constructor
     */
    public ExposedByteOutputStream(final byte byteDummy) {
        // Preallocating 32k spares the early regrowth steps for typical serialized objects.
        super(INITIAL_BUFFER_SIZE);
    }

    /**
     * Gets internal buffer.
     *
     * @return internal buffer
     */
    public final byte[] getBuffer() {
        // Returns the live array; it may be longer than size(), and regrowth replaces it.
        return this.buf;
    }
}
